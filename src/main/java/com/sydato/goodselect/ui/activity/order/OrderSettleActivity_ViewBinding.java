/*
 * Binds OrderSettleActivity's checkout screen: top bar, address views, merchant container and
 * total price. Three clickable views, the address picker, the consignee address block and submit,
 * all send clicks to onViewClick. Two of them are also stored in activity fields as plain Views.
 * unbind nulls the eight fields, then detaches and drops the three listeners.
 */
package com.sydato.goodselect.ui.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.sydato.goodselect.view.topbar.view.Topbar;

public final class OrderSettleActivity_ViewBinding implements Unbinder {
  private OrderSettleActivity target;

  /**
   * This field and the next two keep the clickable views for unbind. The activity's own fields are
   * nulled before listeners are removed, and submit has no activity field.
   */
  private View mAddressSelectView;

  private View mConsigneeAddressView;

  private View mSubmitView;

  @UiThread
  public OrderSettleActivity_ViewBinding(OrderSettleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSettleActivity_ViewBinding(final OrderSettleActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", Topbar.class);
    View view;
    // Stored as a plain View with no cast, so the container may be any view class in the layout.
    view = Utils.findRequiredView(source, R.id.ll_select_address_container, "field 'mAddressSelectContainer' and method 'onViewClick'");
    target.mAddressSelectContainer = view;
    mAddressSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consignee_address, "field 'mConsigneeAddressContainer' and method 'onViewClick'");
    target.mConsigneeAddressContainer = view;
    mConsigneeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mConsigneeTv = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'mConsigneeTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address_details, "field 'mAddressTv'", TextView.class);
    target.mAddressArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'mAddressArrowIv'", ImageView.class);
    // The id ll_mch_containre must match the resource name exactly as spelled, or this lookup
    // throws.
    target.mMchContainerLl = Utils.findRequiredViewAsType(source, R.id.ll_mch_containre, "field 'mMchContainerLl'", LinearLayout.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'mTotalPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    mSubmitView = view;
    // The same debounce flag covers all three views. A tap on submit right after a tap on an
    // address view, before the main thread re-enables clicks, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderSettleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mAddressSelectContainer = null;
    target.mConsigneeAddressContainer = null;
    target.mConsigneeTv = null;
    target.mAddressTv = null;
    target.mAddressArrowIv = null;
    target.mMchContainerLl = null;
    target.mTotalPriceTv = null;

    mAddressSelectView.setOnClickListener(null);
    mAddressSelectView = null;
    mConsigneeAddressView.setOnClickListener(null);
    mConsigneeAddressView = null;
    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
  }
}
