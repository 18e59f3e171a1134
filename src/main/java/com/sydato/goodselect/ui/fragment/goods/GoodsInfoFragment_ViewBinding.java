/*
 * Binds every view field that GoodsInfoFragment uses. The constructor looks up each field by id in
 * the inflated root and casts it to the field's type, and unbind sets the same eighteen fields
 * back to null, so none of them still points at a view.
 */
package com.sydato.goodselect.ui.fragment.goods;

import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydato.bgabanner.BGABanner;
import com.sydato.goodselect.R;

public class GoodsInfoFragment_ViewBinding implements Unbinder {
  private GoodsInfoFragment target;

  @UiThread
  public GoodsInfoFragment_ViewBinding(GoodsInfoFragment target, View source) {
    // The target is kept only so unbind can reach the fragment, and a null target marks the
    // binding as already cleared.
    this.target = target;

    // Each lookup is required: an id missing from the layout, or a view of a different type,
    // throws IllegalStateException naming the field, so the layout and the field types must change
    // together.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.goods_detail_image_banner, "field 'mBanner'", BGABanner.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_fragment_good_detail_describe, "field 'mTvDescribe'", TextView.class);
    target.mTvMembersPrice = Utils.findRequiredViewAsType(source, R.id.tv_fragment_good_detail_members_price, "field 'mTvMembersPrice'", TextView.class);
    target.mTvMembresText = Utils.findRequiredViewAsType(source, R.id.tv_fragment_good_detail_members_text, "field 'mTvMembresText'", TextView.class);
    target.mTvOptimizationPrice = Utils.findRequiredViewAsType(source, R.id.tv_fragment_good_detail_optimization_price, "field 'mTvOptimizationPrice'", TextView.class);
    target.mSdPhoto = Utils.findRequiredViewAsType(source, R.id.simple_drawee_good_detail_photo, "field 'mSdPhoto'", SimpleDraweeView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_store_name, "field 'mTvStoreName'", TextView.class);
    target.mTvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_goods_num, "field 'mTvGoodsNum'", TextView.class);
    target.mTvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_sold_num, "field 'mTvSaleNum'", TextView.class);
    target.mTvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_sold_browse, "field 'mTvBrowse'", TextView.class);
    // mLlGradient is the container that setHorizontalScroll adds tier items to, and mHsvgradient
    // is the scroll row whose visibility the toggle changes.
    target.mLlGradient = Utils.findRequiredViewAsType(source, R.id.ll_fragment_good_detail_gradient, "field 'mLlGradient'", LinearLayout.class);
    target.mTvMaxEarnings = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_max_earnings, "field 'mTvMaxEarnings'", TextView.class);
    target.mRlEarningsBg = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail_earnings_bg, "field 'mRlEarningsBg'", RelativeLayout.class);
    target.mTvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_earnings, "field 'mTvEarnings'", TextView.class);
    target.mLLDirection = Utils.findRequiredViewAsType(source, R.id.ll_fragment_good_detail_gradient_price, "field 'mLLDirection'", LinearLayout.class);
    target.mIvDirection = Utils.findRequiredViewAsType(source, R.id.iv_fragment_good_detail_direction, "field 'mIvDirection'", ImageView.class);
    target.mHsvgradient = Utils.findRequiredViewAsType(source, R.id.hsv_fragment_good_detail_gradient, "field 'mHsvgradient'", HorizontalScrollView.class);
    // web_goods_detail is bound as a WebView here, while GoodsDetailFragment binds the same id
    // name as a TextView, so each fragment's own layout decides the view type.
    target.mDetailWeb = Utils.findRequiredViewAsType(source, R.id.web_goods_detail, "field 'mDetailWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoFragment target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields the constructor set, so the fragment holds none of these views
    // after unbind.
    target.mBanner = null;
    target.mTvDescribe = null;
    target.mTvMembersPrice = null;
    target.mTvMembresText = null;
    target.mTvOptimizationPrice = null;
    target.mSdPhoto = null;
    target.mTvStoreName = null;
    target.mTvGoodsNum = null;
    target.mTvSaleNum = null;
    target.mTvBrowse = null;
    target.mLlGradient = null;
    target.mTvMaxEarnings = null;
    target.mRlEarningsBg = null;
    target.mTvEarnings = null;
    target.mLLDirection = null;
    target.mIvDirection = null;
    target.mHsvgradient = null;
    target.mDetailWeb = null;
  }
}
