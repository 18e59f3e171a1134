/*
 * Connects GoodsDetailActivity's view fields to views looked up by id under a layout root, and
 * releases them again. Either constructor fills every field in one pass. unbind then nulls the
 * same fields in the same order. unbind works only once per instance, because it clears its own
 * target reference first and throws on a second call. Every lookup is required, so a layout
 * missing one of these ids, or holding one with a different view class, fails during construction
 * instead of leaving a field null.
 */
package com.sydato.goodselect.ui.activity.goods;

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
import com.velvafen.pui.widget.PUIObservableScrollView;
import com.sydato.bgabanner.BGABanner;
import com.sydato.goodselect.R;
import com.sydato.goodselect.view.topbar.view.TopbarGoodMessageView;

/**
 * Holds the activity between binding and unbinding; a null value marks the bindings as cleared.
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout, and the activity's content must already be set when this runs.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each id under source and assigns it to the matching field. Each description string,
   * such as field 'mTopbar', only feeds the error message when a lookup fails.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException if the id is absent under source
    // or the view cannot be cast to the given class, so construction stops at the first bad id.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar_good_message, "field 'mTopbar'", TopbarGoodMessageView.class);
    target.mTopScrollView = Utils.findRequiredViewAsType(source, R.id.my_scroll_good_detail_top, "field 'mTopScrollView'", PUIObservableScrollView.class);
    target.mLlSynchronous = Utils.findRequiredViewAsType(source, R.id.ll_good_detail_synchronous, "field 'mLlSynchronous'", LinearLayout.class);
    target.mBtnAddCart = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_add_cart, "field 'mBtnAddCart'", TextView.class);
    target.mBtnAddGoods = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_add_goods, "field 'mBtnAddGoods'", TextView.class);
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
    target.mLlGradient = Utils.findRequiredViewAsType(source, R.id.ll_fragment_good_detail_gradient, "field 'mLlGradient'", LinearLayout.class);
    target.mTvMaxEarnings = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_max_earnings, "field 'mTvMaxEarnings'", TextView.class);
    target.mRlEarningsBg = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail_earnings_bg, "field 'mRlEarningsBg'", RelativeLayout.class);
    target.mTvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_earnings, "field 'mTvEarnings'", TextView.class);
    target.mTvTitleBg = Utils.findRequiredViewAsType(source, R.id.tv_title_bg, "field 'mTvTitleBg'", TextView.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web_goods_detail, "field 'mWeb'", WebView.class);
    target.mIvDirection = Utils.findRequiredViewAsType(source, R.id.iv_fragment_good_detail_direction, "field 'mIvDirection'", ImageView.class);
    target.mHsvgradient = Utils.findRequiredViewAsType(source, R.id.hsv_fragment_good_detail_gradient, "field 'mHsvgradient'", HorizontalScrollView.class);
    target.mLlBottomContent = Utils.findRequiredViewAsType(source, R.id.goods_detail_bottom_content, "field 'mLlBottomContent'", LinearLayout.class);
    target.mCopyTv = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mCopyTv'", TextView.class);
    target.mSoldout = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_soldout, "field 'mSoldout'", TextView.class);
    target.mSynchronous = Utils.findRequiredViewAsType(source, R.id.rl_good_detail_synchronous, "field 'mSynchronous'", RelativeLayout.class);
    target.mLLDirection = Utils.findRequiredViewAsType(source, R.id.ll_fragment_good_detail_gradient_price, "field 'mLLDirection'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second call lands here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree, so the views can be
    // reclaimed after teardown; code that reads these fields afterwards gets null.
    target.mTopbar = null;
    target.mTopScrollView = null;
    target.mLlSynchronous = null;
    target.mBtnAddCart = null;
    target.mBtnAddGoods = null;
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
    target.mTvTitleBg = null;
    target.mWeb = null;
    target.mIvDirection = null;
    target.mHsvgradient = null;
    target.mLlBottomContent = null;
    target.mCopyTv = null;
    target.mSoldout = null;
    target.mSynchronous = null;
    target.mLLDirection = null;
  }
}
