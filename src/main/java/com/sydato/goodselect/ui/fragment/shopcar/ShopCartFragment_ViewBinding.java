/*
 * Binds the shopping-cart fragment's views from a source view and routes clicks on four of them
 * (edit, select-all checkbox, submit and move-to-collection) to the fragment's single onViewClick,
 * which has to branch on the view's id. Each clickable view is also kept in a field of this
 * binding so that unbind can detach its listener. The move-to-collection view has no fragment
 * field and is reachable only through mMoveCollectView. unbind clears the fragment fields first,
 * then the listeners, and throws on a second call.
 */
package com.sydato.goodselect.ui.fragment.shopcar;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.sydato.goodselect.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class ShopCartFragment_ViewBinding implements Unbinder {
  private ShopCartFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View mEditView;

  private View mAllGoodsSelectedView;

  private View mSubmitView;

  private View mMoveCollectView;

  @UiThread
  public ShopCartFragment_ViewBinding(final ShopCartFragment target, View source) {
    this.target = target;

    View view;
    target.mMultiStatusLayout = Utils.findRequiredViewAsType(source, R.id.multistatuslayout, "field 'mMultiStatusLayout'", PUIMultiStatusLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView returns a plain View, so the same reference is cast for the field and
    // reused for both the listener and mEditView.
    view = Utils.findRequiredView(source, R.id.tv_shop_car_edit, "field 'mEditTv' and method 'onViewClick'");
    target.mEditTv = Utils.castView(view, R.id.tv_shop_car_edit, "field 'mEditTv'", TextView.class);
    mEditView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous debounced
    // click has been handled on the main thread, so rapid taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_select_goods, "field 'mAllGoodsSelectedCb' and method 'onViewClick'");
    target.mAllGoodsSelectedCb = Utils.castView(view, R.id.cb_select_goods, "field 'mAllGoodsSelectedCb'", CheckBox.class);
    mAllGoodsSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_goods_price, "field 'mTotalPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmitTv' and method 'onViewClick'");
    target.mSubmitTv = Utils.castView(view, R.id.tv_submit, "field 'mSubmitTv'", TextView.class);
    mSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Only a listener is attached here; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_move_collect, "method 'onViewClick'");
    mMoveCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiStatusLayout = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEditTv = null;
    target.mAllGoodsSelectedCb = null;
    target.mTotalPriceTv = null;
    target.mSubmitTv = null;

    // Listener removal needs the views stored in this binding, because the fragment fields above
    // are already null.
    mEditView.setOnClickListener(null);
    mEditView = null;
    mAllGoodsSelectedView.setOnClickListener(null);
    mAllGoodsSelectedView = null;
    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
    mMoveCollectView.setOnClickListener(null);
    mMoveCollectView = null;
  }
}
