/*
 * Binds the refund list's recycler, multi-status layout and refresh layout into a
 * RefundListFragment and clears them again. Each lookup is by id with a cast to the field's type,
 * so a missing or wrongly typed view fails at construction. unbind nulls the target reference
 * before the fields, so calling it twice throws.
 */
package com.sydato.goodselect.ui.fragment.refund;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.sydato.goodselect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class RefundListFragment_ViewBinding implements Unbinder {
  private RefundListFragment target;

  @UiThread
  public RefundListFragment_ViewBinding(RefundListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_refund_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.pui_layoyut_refund_list, "field 'mLayout'", PUIMultiStatusLayout.class);
    // Bound as the concrete SmartRefreshLayout class, not the RefreshLayout interface used in the
    // order list binding.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refund_list, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RefundListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayout = null;
    target.mRefreshLayout = null;
  }
}
