/*
 * Binds the eight view fields of ShopGoodsActivity from its layout and clears them again. The
 * constructor looks up each view by id under the given root, which defaults to the window decor
 * view, and casts it to the field's class. unbind sets target and every field to null and throws
 * on a second call. The class is open to subclassing.
 */
package com.sydato.goodselect.ui.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.view.PagerSlidingTabStrip;
import com.sydato.goodselect.view.topbar.view.Topbar;

public class ShopGoodsActivity_ViewBinding implements Unbinder {
  private ShopGoodsActivity target;

  @UiThread
  public ShopGoodsActivity_ViewBinding(ShopGoodsActivity target) {
    // The decor view holds the activity's content, so binding must come after the layout is
    // attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopGoodsActivity_ViewBinding(ShopGoodsActivity target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar_shop_goods, "field 'mTopbar'", Topbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment_shop_goods, "field 'mViewPager'", ViewPager.class);
    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.pstab_fragment_shop_goods, "field 'mPagerTab'", PagerSlidingTabStrip.class);
    target.mIvHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_shop_goods_head_bg, "field 'mIvHeadBg'", ImageView.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.sdv_shop_goods_photo, "field 'mPhoto'", SimpleDraweeView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_goods_name, "field 'mShopName'", TextView.class);
    target.mShopNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_goods_num, "field 'mShopNum'", TextView.class);
    // The price icon must exist in the layout even while the activity hides it, because a missing
    // id throws here.
    target.mIvPrice = Utils.findRequiredViewAsType(source, R.id.iv_fragment_shop_goods_price, "field 'mIvPrice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGoodsActivity target = this.target;
    // Target is cleared before the fields, so a repeated unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mViewPager = null;
    target.mPagerTab = null;
    target.mIvHeadBg = null;
    target.mPhoto = null;
    target.mShopName = null;
    target.mShopNum = null;
    target.mIvPrice = null;
  }
}
