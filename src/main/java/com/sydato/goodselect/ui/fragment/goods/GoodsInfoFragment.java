/*
 * Shows one product. The Goods object given to newInstance is read back from the arguments in
 * initViews and passed to loadSuccess, which fills in the name, income, member and regular prices,
 * image banner, shop block, tiered price row and an HTML detail WebView. The fragment also serves
 * as the banner adapter, loading each image URL into its page, and as the click listener for the
 * shop link and the tier-row toggle. initViews uses the bound view fields at once, so they must
 * already be bound.
 */
package com.sydato.goodselect.ui.fragment.goods;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydato.bgabanner.BGABanner;
import com.sydato.goodselect.R;
import com.sydato.goodselect.base.BaseFragment;
import com.sydato.goodselect.bean.goods.Goods;
import com.sydato.goodselect.ui.activity.shop.ShopGoodsActivity;
import com.sydato.goodselect.utils.ArrayUtils;
import com.sydato.goodselect.utils.GetWebContent;
import com.sydato.goodselect.utils.imageload.ImageProxy;
import com.sydato.goodselect.utils.web.MessageSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class GoodsInfoFragment extends BaseFragment implements BGABanner.Adapter, View.OnClickListener {

    /**
     * This argument key is shared by newInstance and initViews, and the goods only arrive if both
     * use it.
     */
    private final static String GOODS_MODEL = "goods_model";
    @BindView(R.id.web_goods_detail)    //商品详情 web
            WebView mDetailWeb;
    @BindView(R.id.goods_detail_image_banner)    //商品详情 图片轮播图
            BGABanner mBanner;
    @BindView(R.id.tv_fragment_good_detail_describe) //商品详情 描述
            TextView mTvDescribe;
    @BindView(R.id.tv_fragment_good_detail_members_price) //商品详情 会员价
            TextView mTvMembersPrice;
    @BindView(R.id.tv_fragment_good_detail_members_text) //商品详情 会员价标题
            TextView mTvMembresText;
    @BindView(R.id.tv_fragment_good_detail_optimization_price)    //商品详情 原价
            TextView mTvOptimizationPrice;
    @BindView(R.id.tv_goods_detail_max_earnings)    //最高收益
            TextView mTvMaxEarnings;
    @BindView(R.id.rl_goods_detail_earnings_bg)    //收益
            RelativeLayout mRlEarningsBg;
    @BindView(R.id.tv_goods_detail_earnings)
    TextView mTvEarnings;
    @BindView(R.id.simple_drawee_good_detail_photo)    //店铺头像
            SimpleDraweeView mSdPhoto;
    @BindView(R.id.tv_good_detail_store_name)    //店铺名称
            TextView mTvStoreName;
    @BindView(R.id.tv_good_detail_goods_num)    //商品数量
            TextView mTvGoodsNum;
    @BindView(R.id.tv_good_detail_sold_num)    //商品已售数量
            TextView mTvSaleNum;
    @BindView(R.id.tv_good_detail_sold_browse)    //进入店铺
            TextView mTvBrowse;
    @BindView(R.id.ll_fragment_good_detail_gradient)    //阶梯价格
            LinearLayout mLlGradient;
    @BindView(R.id.ll_fragment_good_detail_gradient_price)
    LinearLayout mLLDirection;
    @BindView(R.id.iv_fragment_good_detail_direction)
    ImageView mIvDirection;
    @BindView(R.id.hsv_fragment_good_detail_gradient)
    HorizontalScrollView mHsvgradient;

    /**
     * Holds the goods read from the arguments; the shop-link click needs them for the merchant id.
     */
    private Goods goodsDateil;
    /**
     * Starts as false; true means the last click collapsed the tier row.
     */
    private boolean direction;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // As in the detail fragment, code-200 messages must carry a MessageSpan that holds an
            // Object array, or the casts throw.
            if (msg.what == 200) {
                MessageSpan messageSpan = (MessageSpan) msg.obj;
                Object[] spans = (Object[]) messageSpan.getObj();
                for (Object span : spans) {
                    if (span instanceof ImageSpan) {
                    }
                }
            }
        }
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_goods_info;
    }

    @Override
    protected void initViews() {
        // Autoplay is turned off here as well as in setView, so the banner stays still even when
        // setView skips the banner because there are no pictures.
        mBanner.setAutoPlayAble(false);
        mTvBrowse.setOnClickListener(this);
        mLLDirection.setOnClickListener(this);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments nothing is filled in, and goodsDateil stays null.
            goodsDateil = (Goods) args.getSerializable(GOODS_MODEL);
            loadSuccess(goodsDateil);
        }
    }

    public static GoodsInfoFragment newInstance(Goods goods) {
        GoodsInfoFragment goodDetailVideoFragment = new GoodsInfoFragment();
        final Bundle args = new Bundle();
        args.putSerializable(GOODS_MODEL, goods);
        goodDetailVideoFragment.setArguments(args);
        return goodDetailVideoFragment;
    }

    /**
     * Fills each section straight from goods in this order: setView, then the tier row, then the
     * WebView.
     */
    public void loadSuccess(Goods goods) {
        setView(goods);
        // An empty tier list hides the whole scroll row; otherwise the row is shown and one item
        // is built for each tier.
        if (ArrayUtils.isEmpty(goods.getGradientPricelist())) {
            mHsvgradient.setVisibility(View.GONE);
        } else {
            mHsvgradient.setVisibility(View.VISIBLE);
            setHorizontalScroll(goods.getGradientPricelist());
        }
        mDetailWeb.getSettings().setTextZoom(40);
        // The HTML comes from GetWebContent.getHtmlData applied to the detail text, and it is
        // loaded as UTF-8 with a null base URL.
        mDetailWeb.loadDataWithBaseURL(null, GetWebContent.getHtmlData(goods.getDetail(), 20), "text/html", "utf-8", null);
    }

    /**
     * 设置界面数据
     *
     * @param goods
     */
    @SuppressLint("SetTextI18n")
    private void setView(Goods goods) {
        mTvDescribe.setText(goods.getName());
        // Income values are strings, and only the exact text "0" hides the whole earnings
        // background. A value such as "0.00" is still shown, and "35" becomes 最高收益¥35.
        if (goods.entitieList.getMaxIncome().equals("0")) {
            mRlEarningsBg.setVisibility(View.GONE);
        } else {
            mTvMaxEarnings.setText(String.format("最高收益%s%s", "¥", goods.entitieList.getMaxIncome()));
        }
        // Hides only this one income text; the earnings background stays unless the maximum income
        // was "0".
        if (goods.entitieList.getIncome().equals("0")) {
            mTvEarnings.setVisibility(View.GONE);
        } else {
            mTvEarnings.setText(String.format("收益%s%s", "¥", goods.entitieList.getIncome()));
        }
        if (goods.entitieList.getVipPrice().equals("0")) {
            mTvMembersPrice.setVisibility(View.GONE);
            mTvMembresText.setVisibility(View.GONE);
        } else {
            // The member price is parsed as a float and rounded to two places, so "12.5" becomes
            // "12.50". Text that is not a number throws NumberFormatException.
            String priceFloat = String.format("%.2f", Float.valueOf(goods.entitieList.getVipPrice()));
            String string = "¥" + priceFloat;
            SpannableString spannableString = new SpannableString(string);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(24, true);
            // The span starts at index 1, so the leading ¥ keeps the TextView's own size and only
            // the digits are drawn at 24 dip. In "¥12.50", for example, that covers indices 1 to
            // 5.
            spannableString.setSpan(sizeSpan, 1, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvMembersPrice.setText(spannableString);
        }
        // Unlike the member price, the regular price is not rounded: "12.5" shows as ¥12.5, with
        // the digits at 18 dip.
        String string = "¥" + String.format(goods.getPpPrice());
        SpannableString spannableString = new SpannableString(string);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
        spannableString.setSpan(sizeSpan, 1, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvOptimizationPrice.setText(spannableString);

        if (!ArrayUtils.isEmpty(goods.picUrlslist)) {
            mBanner.setAutoPlayAble(false);
            mBanner.setAdapter(this);
            // Each banner page uses item_main_page_bga_image, and the picture URLs serve as the
            // models that fillBannerItem later receives.
            mBanner.setData(R.layout.item_main_page_bga_image, goods.picUrlslist, null);
        }
        mSdPhoto.setImageURI(Uri.parse(goods.shop.getLogo()));
        mTvStoreName.setText(goods.shop.getName());
        mTvGoodsNum.setText(String.format("商品数量：%s", goods.shop.getGoodsNum()));
        mTvSaleNum.setText(String.format("已售：%s", goods.shop.getSaleNum()));
    }


    /**
     * 设置阶梯价格布局
     *
     * @param gradientPricelist
     */
    private void setHorizontalScroll(ArrayList<Goods.GradientPrice> gradientPricelist) {
        // Appends one inflated item for each tier. Children already in mLlGradient are not
        // removed, so each call adds to what earlier calls built.
        for (int i = 0; i < gradientPricelist.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_fragment_good_detail_gradient_layout, null);
            TextView tvNumber = view.findViewById(R.id.tv_item_good_detail_gradient_number);
            TextView tvPrice = view.findViewById(R.id.tv_item_good_detail_gradient_price);
            // For example, quantity 10 and discount 8.5 produce 10件 and ¥8.5.
            tvNumber.setText(gradientPricelist.get(i).getQuantity()+"件");
            tvPrice.setText("¥"+gradientPricelist.get(i).getDiscount());
            mLlGradient.addView(view);
        }
    }
    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        // model is one entry of goods.picUrlslist and is cast to String as an image URL.
        ImageView view = itemView.findViewById(R.id.iv_main_page_view);
        // Skips the load when the fragment has no context, as happens once it is detached.
        if (getContext() != null) {
            ImageProxy.with(getContext()).load((String) model).into(view);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_good_detail_sold_browse:
                // Opens the shop's goods list for the merchant id of the goods read from the
                // arguments.
                startActivity(ShopGoodsActivity.getShopIntent(getActivity(), goodsDateil.getMchId()));
                break;
            case R.id.ll_fragment_good_detail_gradient_price:
                // Flips the flag and then applies it, so clicks alternate: the first click sets it
                // to true and hides the row, and the second sets it to false and shows the row
                // again.
                if (direction) {
                    direction = false;
                } else {
                    direction = true;
                }
                setHorizontalScrollView(direction);
                break;
            default:
                break;
        }
        // This runs after the switch, so every click is reported, including clicks on ids that are
        // not handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    /**
     * 设置阶梯价格布局是否隐藏
     *
     * @param direction
     */
    private void setHorizontalScrollView(boolean direction) {
        // false shows the tier row with the up icon, and true hides it with the down icon.
        if (!direction) {
            mHsvgradient.setVisibility(View.VISIBLE);
            mIvDirection.setBackgroundResource(R.mipmap.good_icon_up);
        } else {
            mHsvgradient.setVisibility(View.GONE);
            mIvDirection.setBackgroundResource(R.mipmap.good_icon_down);
        }
    }
}
