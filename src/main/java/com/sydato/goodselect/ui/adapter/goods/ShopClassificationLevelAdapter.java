/*
 * Fills each second-level category cell of a store with its name and icon. Tapping the icon opens
 * a search limited to that category within the store whose mchId was passed to the constructor.
 */
package com.sydato.goodselect.ui.adapter.goods;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.bean.goods.ShopCategory;
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter;
import com.sydato.goodselect.utils.arouter.ARouterProxy;
import com.sydato.goodselect.utils.imageload.ImageProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ShopClassificationLevelAdapter extends BaseSingleAdapter<ShopCategory> {

    /**
     * Store id set once in the constructor and sent with every category click.
     */
    private String mchId;

    public ShopClassificationLevelAdapter(@Nullable List<ShopCategory> data, String mchId) {
        super(R.layout.item_cate_second_level, data);
        this.mchId = mchId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCategory item) {
        helper.setText(R.id.tv_cate_name, item.getName());

        ImageView ivCateLogo = helper.getView(R.id.iv_cate_logo);
        ImageProxy.with(mContext)
                .load(item.getIcon())
                .into(ivCateLogo);

        // An empty icon or "0" means the category has no image
        if (TextUtils.isEmpty(item.getIcon()) || item.getIcon().equals("0")) {
            // Setting the fallback explicitly also replaces any image left on a recycled cell.
            ivCateLogo.setImageResource(R.mipmap.icon_cate_img_default);
        } else {
            ImageProxy.with(mContext)
                    .load(String.format("%s?%s", item.getIcon(), AppManager.thumb450))
                    .into(ivCateLogo);
        }

        // The listener is set on every bind, so a recycled cell always opens the category it now
        // shows.
        ivCateLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category name and id come from this row's item, and mchId from the adapter.
                ARouterProxy.get().startSearchContentActivityByStoreCate(item.getName(), item.getId(), mchId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

}
