/*
 * Binds each goods card in a store's goods list, with image, name, price, earnings and sold count,
 * and opens the goods detail screen on tap. A price or count of "0" hides its label or switches
 * which price is shown.
 */
package com.sydato.goodselect.ui.adapter.goods;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.bean.goods.Goods;
import com.sydato.goodselect.ui.activity.goods.GoodsDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ShopGoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    /**
     * The context given to the constructor, used to start the detail activity.
     */
    private Context context;

    public ShopGoodsAdapter(Context context, @Nullable List<Goods> data) {
        super(R.layout.item_fragment_shop_goods, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        SimpleDraweeView riv_item_fragment_shop_goods_img = helper.getView(R.id.riv_item_fragment_shop_goods_img);
        TextView tv_item_fragment_shop_goods_name = helper.getView(R.id.tv_item_fragment_shop_goods_name);
        TextView tv_item_fragment_shop_goods_pp_price = helper.getView(R.id.tv_item_fragment_shop_goods_pp_price);
        TextView tv_item_fragment_shop_goods_soldNum = helper.getView(R.id.tv_item_fragment_shop_goods_soldNum);
        TextView tv_item_fragment_shop_goods_make_price = helper.getView(R.id.tv_item_fragment_shop_goods_make_price);
        LinearLayout ll_item_fragment_shop_goods = helper.getView(R.id.ll_item_fragment_shop_goods);

        // Both tags hold this row's item, and the casts below read the same item back.
        tv_item_fragment_shop_goods_soldNum.setTag(item);
        tv_item_fragment_shop_goods_make_price.setTag(item);

        // Only the top-left and top-right corners are rounded, with radius 30. The bottom two
        // corners stay square.
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(30, 30, 0, 0);
        riv_item_fragment_shop_goods_img.getHierarchy().setRoundingParams(roundingParams);
        // The cover URL gets AppManager.thumb450 added after a "?", just as for category icons.
        riv_item_fragment_shop_goods_img.setImageURI(Uri.parse(String.format("%s?%s", item.getCoverPic(),
                AppManager.thumb450)));

        Goods make_price_bean = (Goods) tv_item_fragment_shop_goods_make_price.getTag();
        // Visibility is set in both branches because recycled rows keep the state of their last
        // item. An income of "0" hides the earnings label, and anything else shows it.
        if (make_price_bean.entitieList.getIncome().equals("0")) {
            tv_item_fragment_shop_goods_make_price.setVisibility(View.GONE);
        } else {
            tv_item_fragment_shop_goods_make_price.setVisibility(View.VISIBLE);
        }



        // A vip price of "0" means there is none, so the regular price is shown
        if (make_price_bean.entitieList.getVipPrice().equals("0")) {
            // With vipPrice "0" and ppPrice "59", the label reads "优选价¥59". The earnings text is
            // "赚¥" plus the income either way.
            String supprice = String.format("优选价%s%s", "¥", make_price_bean.getPpPrice());
            String make_price = String.format("赚%s%s", "¥",make_price_bean.entitieList.getIncome());
            tv_item_fragment_shop_goods_pp_price.setText(supprice);
            tv_item_fragment_shop_goods_make_price.setText(make_price);
        } else {
            // With a vipPrice of "39", the label reads "会员价¥39", the member price in place of the
            // regular one.
            String supprice = String.format("会员价%s%s", "¥", make_price_bean.entitieList.getVipPrice());
            String make_price = String.format("赚%s%s", "¥",make_price_bean.entitieList.getIncome());
            tv_item_fragment_shop_goods_pp_price.setText(supprice);
            tv_item_fragment_shop_goods_make_price.setText(make_price);
        }

        Goods soldnum_bean = (Goods) tv_item_fragment_shop_goods_soldNum.getTag();
        // A sold count of "0" hides the label. Otherwise "12" shows as "已拍12件". The text is set
        // only while the label is visible.
        if (soldnum_bean.getSoldNum().equals("0")) {
            tv_item_fragment_shop_goods_soldNum.setVisibility(View.GONE);
        } else  {
            tv_item_fragment_shop_goods_soldNum.setVisibility(View.VISIBLE);
            tv_item_fragment_shop_goods_soldNum.setText(String.format("已拍%s件",soldnum_bean.getSoldNum()));
        }

        tv_item_fragment_shop_goods_name.setText(item.getName());

        // The listener is set again on each bind, so a recycled card opens the goods of its
        // current item.
        ll_item_fragment_shop_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent built by getIdIntent for this goods id is copied into a new Intent
                // and started from the constructor's context.
                context.startActivity(new Intent(

                        GoodsDetailActivity.getIdIntent(context, item.getGoodsId())
                ));
                // The tap is reported to Sensors Analytics after the detail screen is started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
