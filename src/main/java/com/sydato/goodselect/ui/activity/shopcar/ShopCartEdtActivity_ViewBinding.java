package com.sydato.goodselect.ui.activity.shopcar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydato.goodselect.R;
import com.sydato.goodselect.view.topbar.view.Topbar;

/**
 * Binds ShopCartEdtActivity's fields and routes the submit click to onViewClick.
 */
public final class ShopCartEdtActivity_ViewBinding implements Unbinder {
  private ShopCartEdtActivity target;

  private View mTvSubmitView;

  @UiThread
  public ShopCartEdtActivity_ViewBinding(ShopCartEdtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCartEdtActivity_ViewBinding(final ShopCartEdtActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", Topbar.class);
    target.mGradientPriceContainerLl = Utils.findRequiredViewAsType(source, R.id.ll_gradient_price_container, "field 'mGradientPriceContainerLl'", LinearLayout.class);
    target.mGoodsPriceContainer = Utils.findRequiredView(source, R.id.ll_goods_price_container, "field 'mGoodsPriceContainer'");
    target.mGoodsPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mGoodsPriceTv'", TextView.class);
    target.mSkuEdtContainreLl = Utils.findRequiredViewAsType(source, R.id.ll_sku_edt_container, "field 'mSkuEdtContainreLl'", LinearLayout.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTv'", TextView.class);
    target.mGoodsConverSdv = Utils.findRequiredViewAsType(source, R.id.sdv_goods_conver, "field 'mGoodsConverSdv'", SimpleDraweeView.class);
    target.mGoodsTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mGoodsTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    mTvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopCartEdtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mGradientPriceContainerLl = null;
    target.mGoodsPriceContainer = null;
    target.mGoodsPriceTv = null;
    target.mSkuEdtContainreLl = null;
    target.mTotalPriceTv = null;
    target.mGoodsConverSdv = null;
    target.mGoodsTitleTv = null;

    mTvSubmitView.setOnClickListener(null);
    mTvSubmitView = null;
  }
}
