/*
 * Binds the goods-selection screen's top bar, multi-status layout and list into the activity, and
 * clears them on unbind. Each required lookup throws IllegalStateException naming the field when
 * the id is missing or the view has another type. The constructor therefore either fills all three
 * fields or stops at the first failure, leaving any earlier fields set.
 */
package com.sydato.goodselect.ui.activity.refund;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.velvafen.pui.widget.topbar.PUITopBar;
import com.sydato.goodselect.R;

public final class SelectGoodsActivity_ViewBinding implements Unbinder {
  private SelectGoodsActivity target;

  @UiThread
  public SelectGoodsActivity_ViewBinding(SelectGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGoodsActivity_ViewBinding(SelectGoodsActivity target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar_select_goods, "field 'mTopbar'", PUITopBar.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.pui_select_goods_layout, "field 'mLayout'", PUIMultiStatusLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_select_goods, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, the instance holds no activity, so nothing here keeps it alive.
    this.target = null;

    target.mTopbar = null;
    target.mLayout = null;
    target.mRecyclerView = null;
  }
}
