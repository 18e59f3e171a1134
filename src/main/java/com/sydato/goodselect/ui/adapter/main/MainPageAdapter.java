/*
 * Binds each row of a home-page multi-type list. The constructor maps every view-type constant to
 * a layout. convert then reads the item's type, casts WrapItemData.data to the payload that type
 * expects, and hands it to one helper per type. The two carousel helpers share the expAdIds map,
 * so each carousel ad reports its exposure once for the life of this adapter. Clicks on carousel
 * pages and magic image cells go to SourceServerApi.setButtonTypeActivity, which picks the
 * destination. Goods rows build price, income and sold-count text from the Goods fields.
 */
package com.sydato.goodselect.ui.adapter.main;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sydato.bgabanner.BGABanner;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.api.request.banner.SourceServerApi;
import com.sydato.goodselect.bean.goods.Goods;
import com.sydato.goodselect.bean.mainpage.IndexBean;
import com.sydato.goodselect.model.WrapItemData;
import com.sydato.goodselect.ui.activity.goods.GoodsDetailActivity;
import com.sydato.goodselect.ui.adapter.BaseMultiItemAdapter;
import com.sydato.goodselect.ui.view.mainpage.MainPageCateLayout;
import com.sydato.goodselect.utils.ArrayUtils;
import com.sydato.goodselect.utils.sensors.USensorsDataUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页适配器
 *
 */
public class MainPageAdapter extends BaseMultiItemAdapter<WrapItemData> {

    /**
     * Records which carousel ads have already sent an exposure event. Keys are "banner"+id or
     * "subBanner"+id, and only their presence is checked; the stored 1 is never read. The prefixes
     * keep the same id in the two carousels apart. Nothing in this class removes entries, so
     * re-binding or scrolling back never sends a second exposure for the same key.
     */
    private Map<String, Integer> expAdIds = new HashMap<>();

    /**
     * These values must match what WrapItemData.getItemType() returns, because convert switches on
     * them. Types 11 to 15 are image-grid cells whose number is the count of image slots in the
     * layout.
     */
    public static final int VIEW_TYPE_BANNER = 0;//banner
    public static final int VIEW_TYPE_CATE = 1;//cate
    public static final int VIEW_TYPE_ADS = 2;//ads
    public static final int VIEW_TYPE_GOODS = 3;//goods
    public static final int VIEW_TYPE_TITLE = 4;
    public static final int VIEW_TYPE_MOGIC_01 = 11;//一张图
    public static final int VIEW_TYPE_MOGIC_02 = 12;//二张图
    public static final int VIEW_TYPE_MOGIC_03 = 13;//三张图
    public static final int VIEW_TYPE_MOGIC_04 = 14;//四张图
    public static final int VIEW_TYPE_MOGIC_05 = 15;//五张图


    /**
     * Registers one layout per view type. The switch in convert handles the same ten types, so a
     * new type needs both an entry here and a case there before its row gets any data.
     */
    public MainPageAdapter(List<WrapItemData> data) {
        super(data);
        addItemType(VIEW_TYPE_BANNER, R.layout.item_main_page_banner);
        addItemType(VIEW_TYPE_CATE, R.layout.item_main_page_cate_layout);
        addItemType(VIEW_TYPE_ADS, R.layout.item_main_page_ads);
        addItemType(VIEW_TYPE_GOODS, R.layout.item_fragment_shop_goods);
        addItemType(VIEW_TYPE_TITLE, R.layout.item_main_page_title);
        addItemType(VIEW_TYPE_MOGIC_01, R.layout.item_main_page_magic_01);
        addItemType(VIEW_TYPE_MOGIC_02, R.layout.item_main_page_magic_02);
        addItemType(VIEW_TYPE_MOGIC_03, R.layout.item_main_page_magic_03);
        addItemType(VIEW_TYPE_MOGIC_04, R.layout.item_main_page_magic_04);
        addItemType(VIEW_TYPE_MOGIC_05, R.layout.item_main_page_magic_05);
    }

    @Override
    protected void convert(BaseViewHolder helper, WrapItemData item) {
        // Each case does an unchecked cast of item.data. The payload must be the type named in
        // that case, for example Goods for VIEW_TYPE_GOODS, or binding throws ClassCastException.
        // A type with no case binds nothing.
        int type = item.getItemType();
        switch (type) {
            case VIEW_TYPE_BANNER:
                convertViewTypeBanner(helper, (List<IndexBean.Banner>) item.data);
                break;
            case VIEW_TYPE_CATE:
                converViewTypeCate(helper, (ArrayList<IndexBean.Cate>) item.data);
                break;
            case VIEW_TYPE_ADS:
                converViewTypeAds(helper, (List<IndexBean.Ads>) item.data);
                break;
            case VIEW_TYPE_GOODS:
                converViewTypeGoods(helper, (Goods) item.data);
                break;
            case VIEW_TYPE_TITLE:
                converViewTypeTitle(helper, (String) item.data);
                break;
            case VIEW_TYPE_MOGIC_01:
                converViewTypeMagic01(helper, (IndexBean.Magic) item.data);
                break;
            case VIEW_TYPE_MOGIC_02:
                converViewTypeMagic02(helper, (IndexBean.Magic) item.data);
                break;
            case VIEW_TYPE_MOGIC_03:
                converViewTypeMagic03(helper, (IndexBean.Magic) item.data);
                break;
            case VIEW_TYPE_MOGIC_04:
                converViewTypeMagic04(helper, (IndexBean.Magic) item.data);
                break;
            case VIEW_TYPE_MOGIC_05:
                converViewTypeMagic05(helper, (IndexBean.Magic) item.data);
                break;
        }
    }

    //convert ViewType Banner
    private void convertViewTypeBanner(BaseViewHolder helper, List<IndexBean.Banner> data) {
        // Binds the top carousel. Its pages take the Banner objects themselves as models, and the
        // image URLs are built per page in the adapter below.
        final BGABanner bga = helper.getView(R.id.banner_main_alpha);
        List<String> tipList = new ArrayList<>();
        // tipList is only used to test for emptiness and count. If the list is empty, the carousel
        // is not touched at all and keeps whatever it showed before.
        for (IndexBean.Banner banner : data) {
            tipList.add(banner.getImageAndroid());
        }
        if (!ArrayUtils.isEmpty(tipList)) {
            // A single banner does not auto-scroll. Two or more banners cycle automatically.
            if (tipList.size() == 1) {
                bga.setAutoPlayAble(false);
            } else
                bga.setAutoPlayAble(true);
            // Called for each carousel page. It appends AppManager.thumb960 as the query string,
            // so an image URL u becomes "u?"+thumb960.
            bga.setAdapter((banner, itemView, model, position) -> {
                SimpleDraweeView iv = itemView.findViewById(R.id.sdv_main_page_view);
                IndexBean.Banner mAds = (IndexBean.Banner) model;
                iv.setImageURI(String.format("%s?%s", mAds.getImageAndroid(), AppManager.thumb960));
                // The exposure event fires the first time a page with a non-empty id is filled.
                // After that, expAdIds blocks repeats even across re-binds. Pages with an empty id
                // are never tracked.
                String expViewKey = "banner" + mAds.getId();
                if (!TextUtils.isEmpty(mAds.getId()) && !expAdIds.containsKey(expViewKey)) {
                    USensorsDataUtils.trackHPBannerExP(mAds.getId(), mAds.getButtonType());
                    expAdIds.put(expViewKey, 1);
                }
            });
            // The Banner list is passed as the page models, so the lambdas above and below can
            // cast model back to IndexBean.Banner.
            bga.setData(R.layout.item_main_page_banner_image, data, null);
            // A tap first opens the destination for the banner's button type, then records a click
            // with the same id and button type used for exposure.
            bga.setOnItemClickListener((banner, itemView, model, position) -> {
                IndexBean.Banner mAds = (IndexBean.Banner) model;
                SourceServerApi api = new SourceServerApi();
                api.setButtonTypeActivity(mContext, mAds);
                USensorsDataUtils.trackHPBannerClk(mAds.getId(), mAds.getButtonType());
            });
        }
    }

    //convert ViewType Cate
    private void converViewTypeCate(BaseViewHolder helper, ArrayList<IndexBean.Cate> data) {
        final MainPageCateLayout layout = helper.getView(R.id.main_page_cate_layout);
        layout.setData(data);
    }


    //convert ViewType Ads
    private void converViewTypeAds(BaseViewHolder helper, List<IndexBean.Ads> data) {
        // Works like the top carousel with different pieces: the banner_ads_alpha view, the ads
        // page layout, the "subBanner" key prefix and the sub-banner tracking calls. Because of
        // the key prefix, an Ads and a Banner with equal ids are tracked separately.
        final BGABanner bga = helper.getView(R.id.banner_ads_alpha);
        List<String> tipList = new ArrayList<>();
        for (IndexBean.Ads banner : data) {
            tipList.add(banner.getImageAndroid());
        }
        if (!ArrayUtils.isEmpty(tipList)) {
            if (tipList.size() == 1) {
                bga.setAutoPlayAble(false);
            } else
                bga.setAutoPlayAble(true);
            bga.setAdapter((banner, itemView, model, position) -> {
                SimpleDraweeView iv = itemView.findViewById(R.id.sdv_main_page_view);
                IndexBean.Ads mAds = (IndexBean.Ads) model;
                iv.setImageURI(String.format("%s?%s", mAds.getImageAndroid(), AppManager.thumb960));
                String expViewKey = "subBanner" + mAds.getId();
                if (!TextUtils.isEmpty(mAds.getId()) && !expAdIds.containsKey(expViewKey)) {
                    USensorsDataUtils.trackHPSubBannerExP(mAds.getId(), mAds.getButtonType());
                    expAdIds.put(expViewKey, 1);
                }
            });
            bga.setData(R.layout.item_main_page_ads_image, data, null);
            bga.setOnItemClickListener((banner, itemView, model, position) -> {
                IndexBean.Ads mAds = (IndexBean.Ads) model;
                SourceServerApi api = new SourceServerApi();
                api.setButtonTypeActivity(mContext, mAds);
                USensorsDataUtils.trackHPSubBannerClk(mAds.getId(), mAds.getButtonType());
            });
        }
    }

    //ViewType Goods
    private void converViewTypeGoods(BaseViewHolder helper, Goods item) {
        // Fills a goods card: image, name, price, earnings and sold count. Tapping the card opens
        // the goods detail screen.
        SimpleDraweeView riv_img = helper.getView(R.id.riv_item_fragment_shop_goods_img);
        TextView tv_goodsName = helper.getView(R.id.tv_item_fragment_shop_goods_name);
        TextView tv_ppprice = helper.getView(R.id.tv_item_fragment_shop_goods_pp_price);
        TextView tv_sold = helper.getView(R.id.tv_item_fragment_shop_goods_soldNum);
        TextView tv_income = helper.getView(R.id.tv_item_fragment_shop_goods_make_price);
        LinearLayout ll_parent_goods = helper.getView(R.id.ll_item_fragment_shop_goods);
        // Both tags hold this same item. The later reads through getTag() therefore see exactly
        // the Goods passed in.
        tv_sold.setTag(item);
        tv_income.setTag(item);
        // The radii apply in the order top-left, top-right, bottom-right, bottom-left. Only the
        // top corners are rounded, by 30 px.
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(30, 30, 0, 0);
        riv_img.getHierarchy().setRoundingParams(
                roundingParams
        );
        // The parsed Uri is formatted back to its string, with AppManager.thumb450 added as the
        // query.
        riv_img.setImageURI(String.format("%s?%s", Uri.parse(item.getCoverPic()), AppManager.thumb450));
        Goods tag = (Goods) tv_income.getTag();
        // This is an exact string match. Income "0" hides the earnings text, while any other
        // string, such as "0.00", keeps it visible.
        if (tag.entitieList.getIncome().equals("0")){
            tv_income.setVisibility(View.GONE);
        }else {
            tv_income.setVisibility(View.VISIBLE);
        }
        // A vipPrice of exactly "0" means the card shows the ppPrice label, for example "优选价¥59".
        // Any other value shows the member price instead, for example vipPrice "39.9" gives
        // "会员价¥39.9". The earnings text is set in both branches, even when it is hidden.
        if (tag.entitieList.getVipPrice().equals("0")){
            String ppprice = String.format("优选价%s%s","¥",tag.getPpPrice());
            String income = String.format("赚%s%s","¥",tag.entitieList.getIncome());
            tv_ppprice.setText(ppprice);
            tv_income.setText(income);
        }else {
            String vipPrice = String.format("会员价%s%s","¥",tag.entitieList.getVipPrice());
            String income = String.format("赚%s%s","¥",tag.entitieList.getIncome());
            tv_ppprice.setText(vipPrice);
            tv_income.setText(income);
        }
        Goods tag2 = (Goods) tv_sold.getTag();
        // A sold count of "0" hides the view. Otherwise it reads, for example, "已拍12件" for "12".
        // Visibility is set in both branches because a recycled holder may still hold the other
        // state.
        if (tag2.getSoldNum().equals("0")){
            tv_sold.setVisibility(View.GONE);
        }else {
            tv_sold.setVisibility(View.VISIBLE);
            tv_sold.setText(String.format("已拍%s件", tag2.getSoldNum()));
        }
        tv_goodsName.setText(item.getName());
        // The listener captures this row's item. A recycled holder has the listener replaced on
        // each bind, so a tap always opens the goods currently shown.
        ll_parent_goods.setOnClickListener(v -> {
            mContext.startActivity(new Intent(GoodsDetailActivity.getIdIntent(mContext, item.getGoodsId())));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
    //convert ViewType Title
    private void converViewTypeTitle(BaseViewHolder helper, String data) {
        // Null and empty titles both become "". This clears any text a recycled holder still shows
        // from an earlier row.
        if (!TextUtils.isEmpty(data)) {
            helper.setText(R.id.tv_title, data);
        } else {
            helper.setText(R.id.tv_title, "");
        }

    }

    //convert ViewType Magic01 显示一张图的cell
    private void converViewTypeMagic01(BaseViewHolder helper, IndexBean.Magic data) {
        // The slot array sets how many images this cell can show, here one.
        SimpleDraweeView iv_cover01 = helper.getView(R.id.iv_cover01);
        SimpleDraweeView[] mViews = new SimpleDraweeView[]{iv_cover01};
        if (!ArrayUtils.isEmpty(data.getList())) {
            List<IndexBean.MogicCellItem> list = data.getList();
            // The loop stops at whichever is shorter, the item list or the slot array. Extra items
            // are dropped. Slots with no matching item keep their earlier image and listener.
            for (int i = 0; i < list.size() && i < mViews.length; i++) {
                IndexBean.MogicCellItem cell = list.get(i);
                String url = cell.getImage();
                mViews[i].setImageURI(url);
                mViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Each listener holds its own cell from this pass of the loop. The tap is
                        // resolved through SourceServerApi, and the view click is then reported
                        // for tracking.
                        SourceServerApi api = new SourceServerApi();
                        api.setButtonTypeActivity(mContext, cell);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    //convert ViewType Magic02 显示两张图的cell
    private void converViewTypeMagic02(BaseViewHolder helper, IndexBean.Magic data) {
        // Works like the one-image cell, with two slots. A list of three items binds only
        // iv_cover01 and iv_cover02.
        SimpleDraweeView iv_cover01 = helper.getView(R.id.iv_cover01);
        SimpleDraweeView iv_cover02 = helper.getView(R.id.iv_cover02);
        SimpleDraweeView[] mViews = new SimpleDraweeView[]{iv_cover01, iv_cover02};
        if (!ArrayUtils.isEmpty(data.getList())) {
            List<IndexBean.MogicCellItem> list = data.getList();
            for (int i = 0; i < list.size() && i < mViews.length; i++) {
                IndexBean.MogicCellItem cell = list.get(i);
                String url = cell.getImage();
                mViews[i].setImageURI(url);
                mViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Runs for whichever of the two slots was tapped, with that slot's own
                        // cell.
                        SourceServerApi api = new SourceServerApi();
                        api.setButtonTypeActivity(mContext, cell);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    //convert ViewType Magic03 显示三张图的cell
    private void converViewTypeMagic03(BaseViewHolder helper, IndexBean.Magic data) {
        // Works like the one-image cell, with three slots. A two-item list leaves iv_cover03
        // unchanged.
        SimpleDraweeView iv_cover01 = helper.getView(R.id.iv_cover01);
        SimpleDraweeView iv_cover02 = helper.getView(R.id.iv_cover02);
        SimpleDraweeView iv_cover03 = helper.getView(R.id.iv_cover03);
        SimpleDraweeView[] mViews = new SimpleDraweeView[]{iv_cover01, iv_cover02, iv_cover03};
        if (!ArrayUtils.isEmpty(data.getList())) {
            List<IndexBean.MogicCellItem> list = data.getList();
            for (int i = 0; i < list.size() && i < mViews.length; i++) {
                IndexBean.MogicCellItem cell = list.get(i);
                String url = cell.getImage();
                mViews[i].setImageURI(url);
                mViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Runs for whichever of the three slots was tapped, with that slot's own
                        // cell.
                        SourceServerApi api = new SourceServerApi();
                        api.setButtonTypeActivity(mContext, cell);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    //convert ViewType Magic04 显示四张图的cell
    private void converViewTypeMagic04(BaseViewHolder helper, IndexBean.Magic data) {
        // Works like the one-image cell, with four slots filled in order from iv_cover01.
        SimpleDraweeView iv_cover01 = helper.getView(R.id.iv_cover01);
        SimpleDraweeView iv_cover02 = helper.getView(R.id.iv_cover02);
        SimpleDraweeView iv_cover03 = helper.getView(R.id.iv_cover03);
        SimpleDraweeView iv_cover04 = helper.getView(R.id.iv_cover04);
        SimpleDraweeView[] mViews = new SimpleDraweeView[]{iv_cover01, iv_cover02, iv_cover03, iv_cover04};
        if (!ArrayUtils.isEmpty(data.getList())) {
            List<IndexBean.MogicCellItem> list = data.getList();
            for (int i = 0; i < list.size() && i < mViews.length; i++) {
                IndexBean.MogicCellItem cell = list.get(i);
                String url = cell.getImage();
                mViews[i].setImageURI(url);
                mViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Runs for whichever of the four slots was tapped, with that slot's own
                        // cell.
                        SourceServerApi api = new SourceServerApi();
                        api.setButtonTypeActivity(mContext, cell);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    //convert ViewType Magic05 显示五张图的cell
    private void converViewTypeMagic05(BaseViewHolder helper, IndexBean.Magic data) {
        // Works like the one-image cell, with five slots. A three-item list fills iv_cover01 to
        // iv_cover03 and leaves iv_cover04 and iv_cover05 as they were.
        SimpleDraweeView iv_cover01 = helper.getView(R.id.iv_cover01);
        SimpleDraweeView iv_cover02 = helper.getView(R.id.iv_cover02);
        SimpleDraweeView iv_cover03 = helper.getView(R.id.iv_cover03);
        SimpleDraweeView iv_cover04 = helper.getView(R.id.iv_cover04);
        SimpleDraweeView iv_cover05 = helper.getView(R.id.iv_cover05);
        SimpleDraweeView[] mViews = new SimpleDraweeView[]{iv_cover01, iv_cover02, iv_cover03, iv_cover04, iv_cover05};
        if (!ArrayUtils.isEmpty(data.getList())) {
            List<IndexBean.MogicCellItem> list = data.getList();
            for (int i = 0; i < list.size() && i < mViews.length; i++) {
                IndexBean.MogicCellItem cell = list.get(i);
                String url = cell.getImage();
                mViews[i].setImageURI(url);
                mViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Runs for whichever of the five slots was tapped, with that slot's own
                        // cell.
                        SourceServerApi api = new SourceServerApi();
                        api.setButtonTypeActivity(mContext, cell);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

}
