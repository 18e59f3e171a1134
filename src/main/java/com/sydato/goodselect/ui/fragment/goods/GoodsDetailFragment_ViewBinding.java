/*
 * Connects GoodsDetailFragment to its inflated view. The constructor finds the required TextView
 * by id and stores it in the fragment's field, and unbind drops that reference again.
 */
package com.sydato.goodselect.ui.fragment.goods;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;

public class GoodsDetailFragment_ViewBinding implements Unbinder {
  private GoodsDetailFragment target;

  @UiThread
  public GoodsDetailFragment_ViewBinding(GoodsDetailFragment target, View source) {
    this.target = target;

    target.mItemWebView = Utils.findRequiredViewAsType(source, R.id.web_goods_detail, "field 'mItemWebView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailFragment target = this.target;
    // A binding can be cleared only once; a second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemWebView = null;
  }
}
