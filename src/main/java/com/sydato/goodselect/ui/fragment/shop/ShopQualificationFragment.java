/*
 * Shows which of three shop qualification documents exist for the shop id read from
 * ShopGoodsActivity.mchId. initViews hides all three rows and then asks GoodsService for a
 * ShopQualification under the request code "10005". The callback shows each row whose flag is
 * true. It shows the empty layout when no flag is set and the content layout otherwise.
 */
package com.sydato.goodselect.ui.fragment.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.sydato.goodselect.R;
import com.sydato.goodselect.api.request.RequestParam;
import com.sydato.goodselect.api.request.goods.GoodsService;
import com.sydato.goodselect.base.BaseFragment;
import com.sydato.goodselect.bean.goods.ShopQualification;
import com.sydato.goodselect.ui.activity.shop.ShopGoodsActivity;

public class ShopQualificationFragment extends BaseFragment {

    @BindView(R.id.pull_layout_qualification)
    PUIMultiStatusLayout mPullLayout;
    @BindView(R.id.rl_qualification_license)
    RelativeLayout mRllicense;
    @BindView(R.id.iv_qualification_license)
    ImageView mIvlicense;
    @BindView(R.id.rl_qualification_authorization)
    RelativeLayout mRlauthorization;
    @BindView(R.id.iv_qualification_authorization)
    ImageView mIvauthorization;
    @BindView(R.id.rl_qualification_report)
    RelativeLayout mRlreport;
    @BindView(R.id.iv_qualification_report)
    ImageView mIvreport;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_shop_qualification;
    }

    @Override
    protected void initViews() {

        // All rows start hidden, so a row appears only when the response confirms that document.
        mRllicense.setVisibility(View.GONE);
        mRlauthorization.setVisibility(View.GONE);
        mRlreport.setVisibility(View.GONE);

        loadShopQualification(ShopGoodsActivity.mchId);
    }

    private void loadShopQualification(String mchid) {

        RequestParam param = new RequestParam();
        // The same code names the request and reads the result from the returned map, so both uses
        // must stay the same.
        RequestParam.JsonParam jsonParam = new RequestParam.JsonParam("10005", ShopQualification.class);
        jsonParam.addParam("mchId", mchid);
        param.addJsonParam(jsonParam);

        new GoodsService().getGoodsService(param, data ->
        {
            // Null data or a missing result leaves all rows hidden and does not switch the
            // multi-status layout at all.
            if (data != null) {
                ShopQualification result = (ShopQualification) data.get("10005");
                if (result != null) {

                    if (result.getLicenseSymbol()) {
                        mRllicense.setVisibility(View.VISIBLE);
                    }
                    if (result.getCertificateSymbol()) {
                        mRlauthorization.setVisibility(View.VISIBLE);
                    }
                    if (result.getQualitySymbol()) {
                        mRlreport.setVisibility(View.VISIBLE);
                    }

                    // For example, flags false, true, false show only the authorization row with
                    // the content layout. All three false show the empty layout.
                    if (!result.getLicenseSymbol() && !result.getCertificateSymbol() && !result.getQualitySymbol()) {

                        mPullLayout.showEmptyLayout();
                    } else {
                        mPullLayout.showContentLayout();
                    }
                }
            }

        });

    }

}
