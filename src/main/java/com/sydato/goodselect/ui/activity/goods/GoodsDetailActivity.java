/*
 * Shows one product's detail page. It reads a goods id from the launching intent, asks a presenter
 * to load it, and renders the returned Goods into banner images, prices, tier prices, an HTML
 * description, earnings and shop info. loadSuccess calls setView, which stores the Goods in
 * mGoodsBean, and then sends an analytics event. The cart, add-goods, shop and copy actions do
 * nothing until mGoodsBean is set. Cart, add-goods and sync first require a logged-in user and
 * open the login screen otherwise. Sync sends its own request and opens the sync screen only when
 * both the overall status and the per-command status are 200.
 */
package com.sydato.goodselect.ui.activity.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.toast.ToastUtils;
import com.velvafen.pui.widget.PUIObservableScrollView;
import com.sydato.bgabanner.BGABanner;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.request.RequestParam;
import com.sydato.goodselect.api.request.Status;
import com.sydato.goodselect.api.request.goods.GoodsService;
import com.sydato.goodselect.base.BaseMvpActivity;
import com.sydato.goodselect.bean.goods.Goods;
import com.sydato.goodselect.bean.user.User;
import com.sydato.goodselect.presenter.contract.goods.GoodsDetailContract;
import com.sydato.goodselect.presenter.goods.GoodsDetailPresenter;
import com.sydato.goodselect.ui.activity.shop.ShopGoodsActivity;
import com.sydato.goodselect.ui.dialog.goods.AddCartDialog;
import com.sydato.goodselect.utils.ArrayUtils;
import com.sydato.goodselect.utils.ClipbordUtil;
import com.sydato.goodselect.utils.DeviceUtil;
import com.sydato.goodselect.utils.GetWebContent;
import com.sydato.goodselect.utils.arouter.ARouterProxy;
import com.sydato.goodselect.utils.imageload.ImageProxy;
import com.sydato.goodselect.utils.sensors.USensorsDataUtils;
import com.sydato.goodselect.view.topbar.view.TopbarGoodMessageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * Acts as its own banner adapter, click listener and presenter view, so one instance fills all
 * three roles.
 */
public class GoodsDetailActivity extends BaseMvpActivity<GoodsDetailPresenter>
        implements BGABanner.Adapter, View.OnClickListener, GoodsDetailContract.View {

    /**
     * Intent extra key for the goods id: getIdIntent writes it, and both onCreate and the sync
     * step read it back.
     */
    private static final String GOODS_ID = "goods_id";

    /**
     * Static, so all instances share it. It holds the id from whichever screen ran onCreate last.
     */
    public static String goodsId;


    @BindView(R.id.goods_detail_image_banner)
    BGABanner mBanner;
    @BindView(R.id.my_scroll_good_detail_top)
    PUIObservableScrollView mTopScrollView;
    @BindView(R.id.web_goods_detail)
    WebView mWeb;

    /**
     * 悬浮条
     */
    @BindView(R.id.topbar_good_message)
    TopbarGoodMessageView mTopbar;
    @BindView(R.id.tv_title_bg)
    TextView mTvTitleBg;


    @BindView(R.id.tv_fragment_good_detail_members_price)
    TextView mTvMembersPrice;
    @BindView(R.id.tv_fragment_good_detail_optimization_price)
    TextView mTvOptimizationPrice;
    @BindView(R.id.tv_fragment_good_detail_members_text)
    TextView mTvMembresText;

    /**
     * 梯度价格
     */
    @BindView(R.id.ll_fragment_good_detail_gradient_price)
    LinearLayout mLLDirection;
    @BindView(R.id.iv_fragment_good_detail_direction)
    ImageView mIvDirection;

    @BindView(R.id.hsv_fragment_good_detail_gradient)
    HorizontalScrollView mHsvgradient;

    @BindView(R.id.ll_fragment_good_detail_gradient)
    LinearLayout mLlGradient;

    /**
     * 赚多少
     */
    @BindView(R.id.rl_goods_detail_earnings_bg)
    RelativeLayout mRlEarningsBg;
    @BindView(R.id.tv_goods_detail_max_earnings)
    TextView mTvMaxEarnings;
    @BindView(R.id.tv_goods_detail_earnings)
    TextView mTvEarnings;


    @BindView(R.id.tv_fragment_good_detail_describe)
    TextView mTvDescribe;
    @BindView(R.id.tv_copy)
    TextView mCopyTv;

    /**
     * 供应商
     */
    @BindView(R.id.simple_drawee_good_detail_photo)
    SimpleDraweeView mSdPhoto;
    @BindView(R.id.tv_good_detail_store_name)
    TextView mTvStoreName;
    @BindView(R.id.tv_good_detail_goods_num)
    TextView mTvGoodsNum;
    @BindView(R.id.tv_good_detail_sold_num)
    TextView mTvSaleNum;
    @BindView(R.id.tv_good_detail_sold_browse)
    TextView mTvBrowse;
    /**
     * 操作面板
     */
    @BindView(R.id.tv_good_detail_soldout)
    TextView mSoldout;
    // 一键同步布局
    @BindView(R.id.rl_good_detail_synchronous)
    RelativeLayout mSynchronous;
    // 一键同步
    @BindView(R.id.ll_good_detail_synchronous)
    LinearLayout mLlSynchronous;
    @BindView(R.id.tv_good_detail_add_cart)
    TextView mBtnAddCart;
    @BindView(R.id.tv_good_detail_add_goods)
    TextView mBtnAddGoods;

    @BindView(R.id.goods_detail_bottom_content)
    LinearLayout mLlBottomContent;


    /**
     * Created and attached in onCreate; load results come back through the
     * GoodsDetailContract.View methods below.
     */
    private GoodsDetailPresenter presenter;

    /**
     * Null until the detail loads; setView replaces it.
     */
    private Goods mGoodsBean;

    private boolean mScrollState = true;

    /**
     * True while the tier price strip is collapsed; each tap on the tier row flips it, and
     * setHorizontalScrollView applies the new state.
     */
    private boolean direction = true;
    private int imageHeight;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView and initTopbar below dereference the @BindView fields, so those fields must
        // already be bound when they run.
        setSystemWindows(false);
        //初始化控件
        initView();
        //初始化标题栏
        initTopbar();

        // Null if the launcher passed no GOODS_ID extra; getIdIntent builds an intent that sets
        // it.
        goodsId = getIntent().getStringExtra(GOODS_ID);

        presenter = new GoodsDetailPresenter();
        // The view is attached before the load starts, so the presenter has a view to report the
        // result to.
        presenter.attachView(this);
        if (presenter != null) {
            presenter.loadGoodsDetail(goodsId);
        }
    }


    /**
     * 创建Intent
     *
     * @param context context
     * @param goodsId 商品id
     * @return Intent
     */
    public static Intent getIdIntent(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        return intent;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_good_detail;
    }

    private void initView() {

        // The sold-out label starts hidden; setView shows it when the stock count is the string
        // "0".
        mSoldout.setVisibility(View.GONE);

        mLlSynchronous.setOnClickListener(this);
        mBtnAddCart.setOnClickListener(this);
        mBtnAddGoods.setOnClickListener(this);
        // Autoplay is turned off here, and again in setView before the banner data is set.
        mBanner.setAutoPlayAble(false);



        mTvBrowse.setOnClickListener(this);
        mLLDirection.setOnClickListener(this);
        mCopyTv.setOnClickListener(this);





    }

    private void initTopbar() {
        // The center view may be absent, hence the null check. Its zero alpha and the transparent
        // bar background give the top bar a see-through starting look.
        if (mTopbar.getCenterView() != null) {
            mTopbar.getCenterView().setAlpha(0);
        }
        mTopbar.setBackgroundColor(getResources().getColor(R.color.transparent));

        mTopbar.showStore(new TopbarGoodMessageView.MenuItemListener() {
            @Override
            public void onShop() {
                // Does nothing until the detail has loaded, because the shop id comes from
                // mGoodsBean.
                if (mGoodsBean != null){
                    startActivity(ShopGoodsActivity.getShopIntent(GoodsDetailActivity.this, mGoodsBean.getMchId()));
                }
            }

            @Override
            public void onShare() {

            }

            @Override
            public void onReport() {

            }
        });

        // The top bar's back action closes this screen.
        mTopbar.addOnBackClickListener(this::finish);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void loadSuccess(Goods goods) {
        // setView runs first so that mGoodsBean is set before the analytics block; from here on,
        // goods and mGoodsBean are the same object.
        setView(goods);
        if (mGoodsBean != null && mGoodsBean.shop != null){
            String price;
            // The reported price is the VIP price unless that is the string "0", in which case
            // ppPrice is sent; for example, VIP "0" with ppPrice "39.90" reports "39.90".
            if (!goods.entitieList.getVipPrice().equals("0")){
                price = goods.entitieList.getVipPrice();
            }else {
                price = goods.getPpPrice();
            }
            // The event fires only when the goods has a shop, because the shop id and name are
            // part of it.
            USensorsDataUtils.trackProductDetailSPage(
                    mGoodsBean.getGoodsId(),
                    mGoodsBean.getName(),
                    mGoodsBean.shop.getId(), goods.shop.getName(),
                    goods.getSysCatName(), price);
        }

    }


    /**
     * 设置界面
     *
     * @param mGoodsBean goodsBean
     */
    @SuppressLint("SetTextI18n")
    private void setView(Goods mGoodsBean) {
        // Stored for the click handlers and the top bar shop action, which check it for null.
        this.mGoodsBean = mGoodsBean;

        // With no tier prices, both the tier row and the strip are hidden. Otherwise the row is
        // shown, the strip starts collapsed to match direction being true, and setHorizontalScroll
        // fills it.
        if (ArrayUtils.isEmpty(mGoodsBean.getGradientPricelist())) {
            mHsvgradient.setVisibility(View.GONE);
            mLLDirection.setVisibility(View.GONE);

        } else {
            mHsvgradient.setVisibility(View.GONE);
            mLLDirection.setVisibility(View.VISIBLE);
            setHorizontalScroll(mGoodsBean.getGradientPricelist());
        }
        // Text zoom is pinned at 100 percent so the system font scale does not resize the HTML.
        // The detail is wrapped by GetWebContent and loaded with no base URL.
        mWeb.getSettings().setTextZoom(100);
        String html = mGoodsBean.getDetail();
        mWeb.loadDataWithBaseURL(null, GetWebContent.getHtmlData(html, 100),
                "text/html", "utf-8", null);

        mTvDescribe.setText(mGoodsBean.getName());

        // Amounts arrive as strings, and the string "0" means none. A zero amount hides its view;
        // any other value is shown with a ¥ prefix, so income "5" shows 收益¥5.
        if (mGoodsBean.entitieList.getMaxIncome().equals("0")) {
            mRlEarningsBg.setVisibility(View.GONE);
        } else {
            mRlEarningsBg.setVisibility(View.VISIBLE);
            mTvMaxEarnings.setText(String.format("最高收益%s%s", "¥", mGoodsBean.entitieList.getMaxIncome()));
        }

        if (mGoodsBean.entitieList.getIncome().equals("0")) {
            mTvEarnings.setVisibility(View.GONE);
        } else {
            mTvEarnings.setVisibility(View.VISIBLE);
            mTvEarnings.setText(String.format("收益%s%s", "¥", mGoodsBean.entitieList.getIncome()));
        }

        // A VIP price of "0" hides both the member price and its label.
        if (mGoodsBean.entitieList.getVipPrice().equals("0")) {
            mTvMembersPrice.setVisibility(View.GONE);
            mTvMembresText.setVisibility(View.GONE);
        } else {
            // The VIP price is parsed as a float and printed with two decimals, so "12.5" becomes
            // "¥12.50".
            String mb = "¥"+String.format("%.2f", Float.valueOf(mGoodsBean.entitieList.getVipPrice()));
            SpannableString mbSpan = new SpannableString(mb);
            // The span runs from index 1 to the end. In "¥12.50" (length 6) the characters at
            // indexes 1 to 5 are drawn at 24dp, while the ¥ keeps the view's own size.
            mbSpan.setSpan(new AbsoluteSizeSpan(24, true), 1, mb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvMembersPrice.setText(mbSpan);

        }
        // The ppPrice string is shown without rounding and gets an 18dp span from index 1, the
        // same way as the VIP price.
        String op = "¥"+String.format(mGoodsBean.getPpPrice());
        SpannableString opSpan = new SpannableString(op);
        opSpan.setSpan(new AbsoluteSizeSpan(18, true), 1, op.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvOptimizationPrice.setText(opSpan);


        // The banner is filled only when there are pictures; each entry in picUrlslist later
        // reaches fillBannerItem as its model.
        if (!ArrayUtils.isEmpty(mGoodsBean.picUrlslist)) {
            mBanner.setAutoPlayAble(false);
            mBanner.setAdapter(this);
            mBanner.setData(R.layout.item_main_page_bga_image, mGoodsBean.picUrlslist, null);
        }


        // The shop logo, name, goods count and sold count all need shop; without it, these views
        // keep their layout defaults.
        if (mGoodsBean.shop != null) {
            mSdPhoto.setImageURI(Uri.parse(mGoodsBean.shop.getLogo()));
            mTvStoreName.setText(mGoodsBean.shop.getName());
            mTvGoodsNum.setText(String.format("商品数量：%s", mGoodsBean.shop.getGoodsNum()));

            mTvSaleNum.setText(String.format("已售：%s", mGoodsBean.shop.getSaleNum()));
        }


        // A stock count of "0" shows the sold-out label and hides the sync row. Otherwise only the
        // label is hidden, and the sync row keeps its current visibility.
        if (mGoodsBean.getGoodsNum().equals("0")) {
            mSoldout.setVisibility(View.VISIBLE);
            mSynchronous.setVisibility(View.GONE);
        } else {
            mSoldout.setVisibility(View.GONE);
        }


    }

    /**
     * Inflates one tier cell per entry and appends each to mLlGradient in list order.
     */
    private void setHorizontalScroll(ArrayList<Goods.GradientPrice> gradientPricelist) {
        for (int i = 0; i < gradientPricelist.size(); i++) {
            Goods.GradientPrice gradientPriceBean = gradientPricelist.get(i);
            View inflate = LayoutInflater.from(GoodsDetailActivity.this)
                    .inflate(R.layout.include_shop_cart_edit_gradient_price, null, false);
            TextView mTvQuantity = inflate.findViewById(R.id.tv_quantity);
            TextView mTvPrice = inflate.findViewById(R.id.tv_price);
            mTvPrice.setText(String.format("¥%s",gradientPriceBean.getPrice()));
            // A max quantity of "0" marks an open-ended tier: quantity 10 shows "10件以上", while a
            // max of 49 would show "10 - 49件".
            if (gradientPriceBean.getQuantityMax().equals("0")) {
                mTvQuantity.setText(String.format("%s件以上", gradientPriceBean.getQuantity()));
            } else {
                mTvQuantity.setText(String.format("%s - %s件",
                        gradientPriceBean.getQuantity(), gradientPriceBean.getQuantityMax()));
            }
            // Each cell gets a fixed width from DeviceUtil.dipToPx(this, 120) and a height that
            // wraps its content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtil.dipToPx(this, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
            mLlGradient.addView(inflate, layoutParams);
        }
    }

    @Override
    public void showNetError(String error) {
        // Load errors appear only as a toast; the page keeps whatever it showed before.
        ToastUtils.show(error);
    }


    @Override
    public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
        ImageView imageView = itemView.findViewById(R.id.iv_main_page_view);
        // The model is a picture entry from picUrlslist, with AppManager.thumb960 appended as a
        // query, so model "a.jpg" loads "a.jpg?" followed by that value.
        String readyUrl = String.format("%s?%s", model, AppManager.thumb960);
        ImageProxy.with(this).load(readyUrl).into(imageView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fragment_good_detail_gradient_price:
                // Flips direction: starting from true, the first tap gives false, which shows the
                // strip with the up icon; the next tap hides it again.
                if (direction) {
                    direction = false;
                } else {
                    direction = true;
                }
                setHorizontalScrollView(direction);
                break;
            case R.id.ll_good_detail_synchronous:
                // Sync needs a logged-in user but not a loaded detail.
                if (ensureLoggedIn()) {
                    getSynchronousPermissions();
                }
                break;
            // Cart and add-goods open the same dialog; the third argument is false for cart and
            // true for add-goods.
            case R.id.tv_good_detail_add_cart:
                if (ensureLoggedIn()) {
                    if (mGoodsBean != null) {
                        new AddCartDialog(this, mGoodsBean, false).show();
                    }
                }
                break;
            case R.id.tv_good_detail_add_goods:
                if (ensureLoggedIn()) {
                    if (mGoodsBean != null) {
                        new AddCartDialog(this, mGoodsBean, true).show();
                    }

                }
                break;
            // Tapping the browse count opens the shop's goods list, the same screen as the top bar
            // shop action.
            case R.id.tv_good_detail_sold_browse:
                if (mGoodsBean != null) {
                    startActivity(ShopGoodsActivity.getShopIntent(this, mGoodsBean.getMchId()));
                }
                break;

                // Copies the goods name and confirms with a toast; nothing happens before the
                // detail loads or when the name is null.
                case R.id.tv_copy:
                    if(mGoodsBean != null && mGoodsBean.getName() != null){
                        ClipbordUtil.copyText2Clipbord(this,mGoodsBean.getName());
                        ToastUtils.show("复制成功");
                    }


                    break;
            default:
                break;
        }
        // Runs after the switch for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns true when AppManager holds a user. Otherwise it opens the login screen and returns
     * false, so the caller just stops.
     */
    private boolean ensureLoggedIn() {
        User user = AppManager.getInstance().getUser();
        if (user == null) {
            ARouterProxy.get().startLoginActivity();
            return false;
        }
        return true;
    }

    /**
     * False means expanded, with the strip visible and the up icon; true collapses the strip and
     * shows the down icon.
     */
    private void setHorizontalScrollView(boolean direction) {
        if (!direction) {
            mHsvgradient.setVisibility(View.VISIBLE);
            mIvDirection.setBackgroundResource(R.mipmap.good_icon_up);
        } else {
            mHsvgradient.setVisibility(View.GONE);
            mIvDirection.setBackgroundResource(R.mipmap.good_icon_down);
        }
    }

    /**
     * 一键同步
     */
    private void getSynchronousPermissions() {
        // The user is checked again here, and the login screen opens if there is none.
        User user = AppManager.getInstance().getUser();
        if (user == null) {
            ARouterProxy.get().startLoginActivity();
        } else {
            // Builds a single JSON command, keyed "60009" and parsed as Status, that carries the
            // user id.
            RequestParam requestParam = new RequestParam();
            RequestParam.JsonParam jsonParam = new RequestParam
                    .JsonParam("60009", Status.class);
            jsonParam.addParam("userId", user.getId());
            requestParam.addJsonParam(jsonParam);
            GoodsService goodService = new GoodsService();
            goodService.getGoodsService(requestParam, data -> {
                // Both levels must report STATUS_CODE_200: first the whole response, then the
                // status for the same command key. A null response or a missing command status
                // shows nothing.
                if (data != null) {
                    if (data.getStatus() == Result.STATUS_CODE_200) {
                        Status status = data.getStatusByCmd("60009");
                        if (status != null) {
                            if (status.getStatus() == Result.STATUS_CODE_200) {
                                // Passes the id from this screen's own intent.
                                startActivity(SynchronousGoodsActivity.getGoodsIdIntent(GoodsDetailActivity.this, getIntent().getStringExtra(GOODS_ID)));
                            } else {
                                // A rejected command shows its own message.
                                ToastUtils.show(status.getMsg());
                            }
                        }
                    } else {
                        // A failed overall response shows the response-level message instead.
                        ToastUtils.show(data.getMsg());
                    }
                }
            });
        }

    }


}
