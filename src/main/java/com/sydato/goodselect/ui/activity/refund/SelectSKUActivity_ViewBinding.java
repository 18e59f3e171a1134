/*
 * Binds the views of a SelectSKUActivity layout to the activity's fields, and clears those fields
 * again. The constructor finds each view by resource id under a root view and assigns it to its
 * field. unbind then sets the same fields to null, and it works only once. Both methods are marked
 * for the UI thread.
 */
package com.sydato.goodselect.ui.activity.refund;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvafen.pui.widget.topbar.PUITopBar;
import com.sydato.goodselect.R;

public final class SelectSKUActivity_ViewBinding implements Unbinder {
  private SelectSKUActivity target;

  @UiThread
  public SelectSKUActivity_ViewBinding(SelectSKUActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSKUActivity_ViewBinding(SelectSKUActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing under source
    // or the view is not of the given class, so a layout change fails here at once.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar_selest_refund, "field 'mTopBar'", PUITopBar.class);
    target.mDetermine = Utils.findRequiredViewAsType(source, R.id.tv_determine, "field 'mDetermine'", TextView.class);
    target.mGoodsConverSdv = Utils.findRequiredViewAsType(source, R.id.sdv_goods_conver, "field 'mGoodsConverSdv'", SimpleDraweeView.class);
    target.mGoodsTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mGoodsTitleTv'", TextView.class);
    target.mGoodsPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mGoodsPriceTv'", TextView.class);
    // This lookup gets a plain View, so no class check is made for the price container.
    target.mGoodsPriceContainer = Utils.findRequiredView(source, R.id.ll_goods_price_container, "field 'mGoodsPriceContainer'");
    target.mSkuEdtContainreLl = Utils.findRequiredViewAsType(source, R.id.ll_sku_edt_container, "field 'mSkuEdtContainreLl'", LinearLayout.class);
    target.mGradientPriceContainerLl = Utils.findRequiredViewAsType(source, R.id.ll_gradient_price_container, "field 'mGradientPriceContainerLl'", LinearLayout.class);
    target.mTvStock = Utils.findRequiredViewAsType(source, R.id.tv_shop_man_num, "field 'mTvStock'", TextView.class);
    target.mTvRefund = Utils.findRequiredViewAsType(source, R.id.tv_shop_select_num, "field 'mTvRefund'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectSKUActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of silently clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mDetermine = null;
    target.mGoodsConverSdv = null;
    target.mGoodsTitleTv = null;
    target.mGoodsPriceTv = null;
    target.mGoodsPriceContainer = null;
    target.mSkuEdtContainreLl = null;
    target.mGradientPriceContainerLl = null;
    target.mTvStock = null;
    target.mTvRefund = null;
  }
}
