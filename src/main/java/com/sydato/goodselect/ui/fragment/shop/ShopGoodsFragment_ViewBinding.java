/*
 * Binds the four sort tabs, their container, the goods grid, the refresh layout and the
 * multi-status layout into a ShopGoodsFragment, and nulls them in unbind. Each view is found by id
 * and cast to its field's type, so a missing or wrongly typed view fails when the binding is
 * created. The refresh layout is bound as the concrete SmartRefreshLayout, which the fragment uses
 * to register its refresh and load-more listeners. The class is not final and unbind is
 * @CallSuper, so a subclass that overrides unbind must call this one.
 */
package com.sydato.goodselect.ui.fragment.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.sydato.goodselect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopGoodsFragment_ViewBinding implements Unbinder {
  private ShopGoodsFragment target;

  @UiThread
  public ShopGoodsFragment_ViewBinding(ShopGoodsFragment target, View source) {
    this.target = target;

    // The screening container is bound even though the fragment only works with the four tabs
    // inside it.
    target.mLLScreening = Utils.findRequiredViewAsType(source, R.id.ll_fragment_shop_goods_screening, "field 'mLLScreening'", LinearLayout.class);
    target.mTvNew = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_goods_new, "field 'mTvNew'", TextView.class);
    target.mTvDifference = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_goods_difference, "field 'mTvDifference'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_goods_price, "field 'mTvPrice'", TextView.class);
    target.mTvSales = Utils.findRequiredViewAsType(source, R.id.tv_fragment_shop_goods_sales, "field 'mTvSales'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.pull_recycler_shop_goods, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_shop_goods, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLyout = Utils.findRequiredViewAsType(source, R.id.pulayout_recycler_shop_goods, "field 'mLyout'", PUIMultiStatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGoodsFragment target = this.target;
    // The target reference marks whether binding is active. Clearing it before the fields makes a
    // second unbind fail instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLScreening = null;
    target.mTvNew = null;
    target.mTvDifference = null;
    target.mTvPrice = null;
    target.mTvSales = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mLyout = null;
  }
}
