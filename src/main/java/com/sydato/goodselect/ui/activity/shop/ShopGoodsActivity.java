/*
 * Shows a shop's home page. A header holds the background, logo, name and goods count, and a
 * three-tab pager holds goods, categories and qualifications. onCreate reads the shop id from the
 * launch intent into a static field, builds the tabs, and then asks ShopGoodsHeadPresenter to load
 * the header. The result comes back through loadSuccess or loadError. A price-sort icon stays
 * hidden until setmIvPrice(true). Clicking it flips sortType and calls setPrice on the goods tab.
 */
package com.sydato.goodselect.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.toast.ToastUtils;
import com.sydato.goodselect.R;
import com.sydato.goodselect.base.BaseMvpActivity;
import com.sydato.goodselect.bean.goods.ShopBean;
import com.sydato.goodselect.presenter.contract.goods.IShopGoodsHeadView;
import com.sydato.goodselect.presenter.goods.ShopGoodsHeadPresenter;
import com.sydato.goodselect.ui.adapter.BaseFragmentPagerAdapter;
import com.sydato.goodselect.ui.fragment.shop.ShopClassificationFragment;
import com.sydato.goodselect.ui.fragment.shop.ShopGoodsFragment;
import com.sydato.goodselect.ui.fragment.shop.ShopQualificationFragment;
import com.sydato.goodselect.ui.view.PagerSlidingTabStrip;
import com.sydato.goodselect.utils.imageload.ImageProxy;
import com.sydato.goodselect.utils.sensors.USensorsDataUtils;
import com.sydato.goodselect.view.topbar.view.Topbar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class ShopGoodsActivity extends BaseMvpActivity<ShopGoodsHeadPresenter> implements IShopGoodsHeadView {
    /**
     * getShopIntent stores the shop id under this key, and onCreate reads it back.
     */
    private static String MCH_ID = "mch_id";
    private static String SYSCAT_ID = "syscat_id";
    /**
     * This field is static, so each onCreate overwrites it for all instances. It is null when the
     * intent carried no id.
     */
    public static String mchId;
    @BindView(R.id.topbar_shop_goods)
    Topbar mTopbar;
    @BindView(R.id.vp_fragment_shop_goods)
    ViewPager mViewPager;
    @BindView(R.id.pstab_fragment_shop_goods)
    PagerSlidingTabStrip mPagerTab;
    // 顶部
    @BindView(R.id.iv_shop_goods_head_bg)
    ImageView mIvHeadBg;
    @BindView(R.id.sdv_shop_goods_photo)
    SimpleDraweeView mPhoto;
    @BindView(R.id.tv_shop_goods_name)
    TextView mShopName;
    @BindView(R.id.tv_shop_goods_num)
    TextView mShopNum;
    // 价格
    @BindView(R.id.iv_fragment_shop_goods_price)
    ImageView mIvPrice;
    private BaseFragmentPagerAdapter fragmentPagerAdapter;
    private String[] mTitles = {"全部商品", "商品分类", "店铺资质"};
    /**
     * Maps tab position to fragment. Keys 0 to 2 line up with the entries of mTitles.
     */
    private HashMap<Integer, Fragment> mFragments = new HashMap<>();

    private  ShopGoodsHeadPresenter shopGoodsHeadPresenter;
    /**
     * A null or empty id is left out of the intent, so onCreate reads null and passes null to
     * loadShopGoodsHead.
     */
    public static Intent getShopIntent(Context context, String id){
        Intent intent = new Intent(context,ShopGoodsActivity.class);
        if (!TextUtils.isEmpty(id)){
            intent.putExtra(MCH_ID,id);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemWindows(false);
        setBarDarkTheme(false);
        mTopbar.setCenterContent(" ");
        mTopbar.setLeftImage(R.mipmap.goods_back_icon_bg);
        mchId = getIntent().getStringExtra(MCH_ID);
        initView();
        shopGoodsHeadPresenter = new ShopGoodsHeadPresenter(this,this);
        if (shopGoodsHeadPresenter != null){
            shopGoodsHeadPresenter.loadShopGoodsHead(mchId);
        }

    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_shop_goods;
    }
    // 价格排序状态，点击切换 0 / 1
    private int sortType=0;
    /**
     * 初始化View
     */
    private void initView() {
        mIvPrice.setVisibility(View.GONE);
        // Tab 0 reuses the shopGoodsFragment instance, which is created when the activity object
        // is constructed, before onCreate. The price click below therefore reaches the same
        // fragment shown in the first tab.
        mFragments.put(0, shopGoodsFragment);
        mFragments.put(1, new ShopClassificationFragment());
        mFragments.put(2, new ShopQualificationFragment());
        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(),
                mFragments, mTitles);
        // With three tabs, a limit of 3 keeps every other page alive, so switching tabs never
        // destroys a fragment.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(fragmentPagerAdapter);
        mPagerTab.setViewPager(mViewPager);
        // Relies on the tab strip's first child being a LinearLayout whose children are all
        // TextViews. setTextSize(12) is measured in scaled pixels.
        LinearLayout view = (LinearLayout) mPagerTab.getChildAt(0);
        for (int i = 0; i < view.getChildCount(); i++) {
            TextView textView = (TextView) view.getChildAt(i);
            textView.setTextSize(12);
        }

        mIvPrice.setOnClickListener(v -> {
            // From 0 a click moves to 1 and shows the left icon. From 1 it moves back to 0 and
            // shows the right icon, so two clicks restore the start state.
            if (sortType ==0){
                sortType = 1;
                mIvPrice.setBackgroundResource(R.mipmap.icon_order_sorting_left);
            }else {
                sortType = 0;
                mIvPrice.setBackgroundResource(R.mipmap.icon_order_sorting_right);
            }
            if (shopGoodsFragment != null){
                shopGoodsFragment.setPrice();
            }
            // The click is reported to the analytics helper after the sort state and the fragment
            // have been updated.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    ShopGoodsFragment shopGoodsFragment = new ShopGoodsFragment();
    /**
     * Within this class this is the only path that shows the icon, which initView hides at first.
     */
    public void setmIvPrice(boolean visible){
        if (visible){
            mIvPrice.setVisibility(View.VISIBLE);
        }else {
            mIvPrice.setVisibility(View.GONE);
        }
    }

    /**
     * The loading and network-error callbacks do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError(String error) {

    }

    @Override
    public void loadSuccess(ShopBean shopBean) {
        // The background is loaded through ImageProxy, while the logo string is parsed unchanged
        // into a Uri for the SimpleDraweeView.
        ImageProxy.with(this).load(shopBean.getHeaderBg())
                .into(mIvHeadBg);
        Uri url = Uri.parse(shopBean.getLogo());
        mPhoto.setImageURI(url);
        mShopName.setText(shopBean.getName());
        // For a goods count of 25 this shows 商品：25. %s formats any value type.
        mShopNum.setText(String.format("商品：%s",shopBean.getGoodsNum()));
        USensorsDataUtils.trackStoreHomePage(shopBean.getId(),shopBean.getName());
    }

    @Override
    public void loadError(String error) {
        // On failure only a toast with the message appears, and the header keeps whatever it
        // showed before.
        ToastUtils.show(error);
    }
}
