/*
 * Binds OrderPayActivity's top bar and four count and price TextViews, and sends clicks on the
 * commit view to onViewClick. unbind nulls the fields and detaches the listener.
 */
package com.sydato.goodselect.ui.activity.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.sydato.goodselect.view.topbar.view.Topbar;

public final class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  /**
   * This field is the only reference to the commit view and is kept solely so unbind can remove
   * its listener.
   */
  private View mSubmitView;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", Topbar.class);
    target.mGoodsNumTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mGoodsNumTv'", TextView.class);
    target.mBaseGoodsAllPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_base_goods_all_price, "field 'mBaseGoodsAllPriceTv'", TextView.class);
    // The field is bound to the id tv_express_price. A rename on either side must keep this
    // pairing, or binding throws.
    target.mFreightTv = Utils.findRequiredViewAsType(source, R.id.tv_express_price, "field 'mFreightTv'", TextView.class);
    target.mOrderPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_price, "field 'mOrderPriceTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_order_pay_commit, "method 'onViewClick'");
    mSubmitView = view;
    // The debounce flag is shared by all such listeners, so repeated taps on commit before the
    // main thread runs the re-enable step reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mGoodsNumTv = null;
    target.mBaseGoodsAllPriceTv = null;
    target.mFreightTv = null;
    target.mOrderPriceTv = null;

    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
  }
}
