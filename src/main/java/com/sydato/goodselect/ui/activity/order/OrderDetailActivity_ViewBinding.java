/*
 * Binds OrderDetailActivity's order screen: 25 view fields covering status, express, address,
 * goods, price and order-number views, plus six operation buttons. Seven clickable views all
 * forward to one onViewClick handler. Each clickable view is also kept in a binder field so unbind
 * can detach its listener after nulling the activity's fields. The constructor must run after the
 * layout is set, and unbind works only once.
 */
package com.sydato.goodselect.ui.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.sydato.goodselect.view.topbar.view.Topbar;

public final class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * This field and the six after it keep each clickable view for unbind. The activity's own fields
   * are nulled before listeners are removed, and the copy view has no activity field at all.
   */
  private View mApplyRefundView;

  private View mRefundView;

  private View mCancelOrderView;

  private View mPayView;

  private View mConfirmView;

  private View mCheckExpressView;

  private View mOrderNoCopyView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The decor view covers the content set by setContentView, so call this only after the layout
    // is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another class. A layout change that drops or retypes any of these ids therefore
    // fails here at bind time.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", Topbar.class);
    target.mOrderStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mOrderStatusTv'", TextView.class);
    target.mExpressCompanyTv = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'mExpressCompanyTv'", TextView.class);
    target.mExpressNoTv = Utils.findRequiredViewAsType(source, R.id.tv_express_no, "field 'mExpressNoTv'", TextView.class);
    // Bound as a plain View with no cast, so the layout may use any view class for this id.
    target.mExpressInfoContainerRl = Utils.findRequiredView(source, R.id.rl_express_info_container, "field 'mExpressInfoContainerRl'");
    target.mConsigneeTv = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'mConsigneeTv'", TextView.class);
    target.mAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_address_details, "field 'mAddressDetailTv'", TextView.class);
    target.mMchNamTv = Utils.findRequiredViewAsType(source, R.id.tv_mch_name, "field 'mMchNamTv'", TextView.class);
    target.mGoodsContainerLl = Utils.findRequiredViewAsType(source, R.id.ll_goods_container, "field 'mGoodsContainerLl'", LinearLayout.class);
    target.mGoodsAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_base_price, "field 'mGoodsAllPrice'", TextView.class);
    target.mGoodsNumTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mGoodsNumTv'", TextView.class);
    target.mFreightPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_freight_price, "field 'mFreightPriceTv'", TextView.class);
    target.mDiscountPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mDiscountPriceTv'", TextView.class);
    target.mDiscountPriceContainerLl = Utils.findRequiredView(source, R.id.ll_discount_price_container, "field 'mDiscountPriceContainerLl'");
    target.mOrderPayPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_price, "field 'mOrderPayPriceTv'", TextView.class);
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNoTv'", TextView.class);
    target.mOrderCrateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'mOrderCrateTimeTv'", TextView.class);
    View view;
    // One lookup serves both the field, through castView, which checks that the view is a
    // TextView, and the click listener. The description names both uses in any error.
    view = Utils.findRequiredView(source, R.id.tv_operate_apply_refund, "field 'mOperateApplyRefundTv' and method 'onViewClick'");
    target.mOperateApplyRefundTv = Utils.castView(view, R.id.tv_operate_apply_refund, "field 'mOperateApplyRefundTv'", TextView.class);
    mApplyRefundView = view;
    // All DebouncingOnClickListener instances share one flag. After a click, further clicks on any
    // debounced view are ignored until the main thread runs the re-enable step that click posted,
    // so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button forwards the clicked view to the same handler, so any per-button behaviour
        // must be chosen inside onViewClick from that view.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_refund, "field 'mOperateRefundTv' and method 'onViewClick'");
    target.mOperateRefundTv = Utils.castView(view, R.id.tv_operate_refund, "field 'mOperateRefundTv'", TextView.class);
    mRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_cancel_order, "field 'mOperateCancelOrderTv' and method 'onViewClick'");
    target.mOperateCancelOrderTv = Utils.castView(view, R.id.tv_operate_cancel_order, "field 'mOperateCancelOrderTv'", TextView.class);
    mCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_pay, "field 'mOperatePayOrderTv' and method 'onViewClick'");
    target.mOperatePayOrderTv = Utils.castView(view, R.id.tv_operate_pay, "field 'mOperatePayOrderTv'", TextView.class);
    mPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_confirm, "field 'mOperateConfirmTv' and method 'onViewClick'");
    target.mOperateConfirmTv = Utils.castView(view, R.id.tv_operate_confirm, "field 'mOperateConfirmTv'", TextView.class);
    mConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_check_express, "field 'mOperateCheckExpressTv' and method 'onViewClick'");
    target.mOperateCheckExpressTv = Utils.castView(view, R.id.tv_operate_check_express, "field 'mOperateCheckExpressTv'", TextView.class);
    mCheckExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // If any id is missing, the exception stops binding there and leaves the later fields and
    // listeners unset.
    target.mOrderBtmOperateContainerLl = Utils.findRequiredView(source, R.id.ll_order_btm_operate_container, "field 'mOrderBtmOperateContainerLl'");
    target.mOrderTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'mOrderTotalPriceTv'", TextView.class);
    // The copy view gets no activity field, only the click handler, so mOrderNoCopyView is the
    // binder's only reference to it.
    view = Utils.findRequiredView(source, R.id.tv_order_no_copy, "method 'onViewClick'");
    mOrderNoCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that this binder no longer references the activity,
    // even if a later step throws.
    this.target = null;

    target.mTopBar = null;
    target.mOrderStatusTv = null;
    target.mExpressCompanyTv = null;
    target.mExpressNoTv = null;
    target.mExpressInfoContainerRl = null;
    target.mConsigneeTv = null;
    target.mAddressDetailTv = null;
    target.mMchNamTv = null;
    target.mGoodsContainerLl = null;
    target.mGoodsAllPrice = null;
    target.mGoodsNumTv = null;
    target.mFreightPriceTv = null;
    target.mDiscountPriceTv = null;
    target.mDiscountPriceContainerLl = null;
    target.mOrderPayPriceTv = null;
    target.mOrderNoTv = null;
    target.mOrderCrateTimeTv = null;
    target.mOperateApplyRefundTv = null;
    target.mOperateRefundTv = null;
    target.mOperateCancelOrderTv = null;
    target.mOperatePayOrderTv = null;
    target.mOperateConfirmTv = null;
    target.mOperateCheckExpressTv = null;
    target.mOrderBtmOperateContainerLl = null;
    target.mOrderTotalPriceTv = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity.
    // Only then is the binder's own view reference cleared.
    mApplyRefundView.setOnClickListener(null);
    mApplyRefundView = null;
    mRefundView.setOnClickListener(null);
    mRefundView = null;
    mCancelOrderView.setOnClickListener(null);
    mCancelOrderView = null;
    mPayView.setOnClickListener(null);
    mPayView = null;
    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
    mCheckExpressView.setOnClickListener(null);
    mCheckExpressView = null;
    mOrderNoCopyView.setOnClickListener(null);
    mOrderNoCopyView = null;
  }
}
