/*
 * An activity that accepts WeChat SDK callbacks but acts on none: it supplies no layout resource,
 * and its onReq and onResp are empty.
 */
package com.sydato.goodselect.wxapi;

import android.view.View;

import com.sydato.goodselect.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity0 extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {
    @Override
    public int attachLayoutRes() {
        return 0;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks are only passed to the Sensors Data tracker; no other action is taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }
}
