/*
 * Binds store search results, one row per StoreBean. Each row shows a logo, a name, a goods count
 * and a strip of goods thumbnails with prices. convert clears the strip and then inflates one
 * thumbnail view per goods item. Each thumbnail gets its image, a price in which the part after
 * "¥" is enlarged, and a click that opens the goods detail screen. Only the first eight thumbnails
 * are attached. The browse button opens the store's goods screen by store id.
 */
package com.sydato.goodselect.ui.adapter.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sydato.goodselect.R;
import com.sydato.goodselect.bean.store.StoreBean;
import com.sydato.goodselect.ui.activity.goods.GoodsDetailActivity;
import com.sydato.goodselect.ui.activity.shop.ShopGoodsActivity;
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SearchStoreAdapter extends BaseSingleAdapter<StoreBean> {

    private Context context;

    /**
     * The context passed here is used for inflating goods views and for the browse click.
     */
    public SearchStoreAdapter(@Nullable Context context) {
        super(R.layout.item_search_store_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StoreBean item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.simple_item_search_store_photo);
        TextView storeName = helper.getView(R.id.tv_item_search_store_name);
        TextView storeNum = helper.getView(R.id.tv_item_search_store_num);
        TextView storeSold = helper.getView(R.id.tv_item_search_store_soldnum);
        TextView storeBrowse = helper.getView(R.id.tv_item_search_store_browse);
        LinearLayout storeGoods = helper.getView(R.id.ll_item_search_store_store_goods);
        // Rows are recycled, so without this the previous store's thumbnails would stay and new
        // ones would pile up behind them.
        storeGoods.removeAllViews();

        simpleDraweeView.setImageURI(Uri.parse(item.getLogo()));
        storeName.setText(item.getName());
        storeSold.setText(item.getGoodsCount());

        // A view is inflated and bound for every goods item, but the check at the end of the loop
        // attaches only indices 0 to 7.
        for (int i = 0; i < item.goodsList.size(); i++) {
            View goods = LayoutInflater.from(context).inflate(R.layout.item_search_store_goods_layout, null);
            SimpleDraweeView storeGoodssdv = goods.findViewById(R.id.sdv_search_store_goods_img);
            TextView storeGoodstv = goods.findViewById(R.id.tv_search_store_goods_price);
            storeGoodssdv.setImageURI(Uri.parse(item.goodsList.get(i).getCoverPic()));
            String text = "¥" + String.format(item.goodsList.get(i).getPpPrice());
            SpannableString spannableString = new SpannableString(text);
            // The size is 18 and the true flag makes it dip rather than pixels; the span starts at
            // index 1, so "¥" keeps the default size. Example: "¥12.50" enlarges only "12.50".
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18, true);
            spannableString.setSpan(absoluteSizeSpan, 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            storeGoodstv.setText(spannableString);
            // A final copy of i, because the click lambda can only capture effectively final
            // locals.
            final int j = i;
            goods.setOnClickListener(v -> {
                mContext.startActivity(new Intent(GoodsDetailActivity.getIdIntent(mContext, item.goodsList.get(j).getGoodsId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // At most eight thumbnails show per store.
            if (i < 8)
                storeGoods.addView(goods);
        }
        storeBrowse.setOnClickListener(v -> {
            // If item is null, the click only records tracking and opens nothing.
            if (null != item)
                context.startActivity(ShopGoodsActivity.getShopIntent(context, item.getId()));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
