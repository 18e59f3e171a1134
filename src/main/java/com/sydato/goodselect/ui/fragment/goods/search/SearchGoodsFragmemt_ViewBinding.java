/*
 * Binds the fragment's views and click handlers from its inflated layout, and undoes that on
 * unbind. The constructor looks up each required view by id, checks its type where one is needed,
 * and stores it into the fragment's fields. A missing id fails with a message naming the field or
 * method. The four filter rows get debounced listeners that forward to onViewClick, and the row
 * views are kept so unbind can detach those listeners. unbind nulls every field it set and may run
 * only once.
 */
package com.sydato.goodselect.ui.fragment.goods.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.sydato.goodselect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchGoodsFragmemt_ViewBinding implements Unbinder {
  /**
   * target is non-null from construction until unbind. unbind uses null to detect a second call.
   */
  private SearchGoodsFragmemt target;

  private View llFilterNewView;

  private View llFilterEarnView;

  private View llFilterSaleView;

  private View llFilterPriceView;

  /**
   * Run this on the UI thread with the fragment's root view. Until it runs, the fragment's bound
   * fields are null.
   */
  @UiThread
  public SearchGoodsFragmemt_ViewBinding(final SearchGoodsFragmemt target, View source) {
    this.target = target;

    // view is reused for each clickable filter row in turn.
    View view;
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_search_goods, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.pull_recycler_search_goods, "field 'mRecycler'", RecyclerView.class);
    target.mUiStateLayout = Utils.findRequiredViewAsType(source, R.id.pui_layout_search_goods, "field 'mUiStateLayout'", PUIMultiStatusLayout.class);
    target.mFilterNewTv = Utils.findRequiredViewAsType(source, R.id.tv_filter_new, "field 'mFilterNewTv'", TextView.class);
    target.mFilterNewBtmV = Utils.findRequiredView(source, R.id.v_filter_new, "field 'mFilterNewBtmV'");
    target.mFilterEarnTv = Utils.findRequiredViewAsType(source, R.id.tv_filter_earn, "field 'mFilterEarnTv'", TextView.class);
    target.mFilterEarnBtmV = Utils.findRequiredView(source, R.id.v_filter_earn, "field 'mFilterEarnBtmV'");
    target.mFilterPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_filter_price, "field 'mFilterPriceTv'", TextView.class);
    target.mFilterPriceBtmV = Utils.findRequiredView(source, R.id.v_filter_price, "field 'mFilterPriceBtmV'");
    target.mFilterSortTypeIv = Utils.findRequiredViewAsType(source, R.id.iv_filter_price_sort_type, "field 'mFilterSortTypeIv'", ImageView.class);
    target.mFilterSaleTv = Utils.findRequiredViewAsType(source, R.id.tv_filter_sale, "field 'mFilterSaleTv'", TextView.class);
    target.mFilterSaleBtmV = Utils.findRequiredView(source, R.id.v_filter_sale, "field 'mFilterSaleBtmV'");
    // The description names the handler, so a missing row id is reported against onViewClick.
    view = Utils.findRequiredView(source, R.id.ll_filter_new, "method 'onViewClick'");
    llFilterNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter_earn, "method 'onViewClick'");
    llFilterEarnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter_sale, "method 'onViewClick'");
    llFilterSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter_price, "method 'onViewClick'");
    llFilterPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGoodsFragmemt target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecycler = null;
    target.mUiStateLayout = null;
    target.mFilterNewTv = null;
    target.mFilterNewBtmV = null;
    target.mFilterEarnTv = null;
    target.mFilterEarnBtmV = null;
    target.mFilterPriceTv = null;
    target.mFilterPriceBtmV = null;
    target.mFilterSortTypeIv = null;
    target.mFilterSaleTv = null;
    target.mFilterSaleBtmV = null;

    // The anonymous listeners capture target, so clearing them stops the row views from keeping
    // the fragment reachable.
    llFilterNewView.setOnClickListener(null);
    llFilterNewView = null;
    llFilterEarnView.setOnClickListener(null);
    llFilterEarnView = null;
    llFilterSaleView.setOnClickListener(null);
    llFilterSaleView = null;
    llFilterPriceView.setOnClickListener(null);
    llFilterPriceView = null;
  }
}
