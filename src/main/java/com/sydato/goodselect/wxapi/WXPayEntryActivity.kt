/*
 * An Activity that receives WeChat payment results and reports them as order events. onCreate
 * creates the WeChat API and hands it the launching intent, and the SDK then calls back onResp on
 * this handler. A pay response posts an OrderEvent through EventBus, and the activity finishes
 * after any response.
 */
package com.sydato.goodselect.wxapi

import android.app.Activity
import android.os.Bundle

import com.sydato.goodselect.bean.order.OrderBean
import com.sydato.goodselect.event.OrderEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private var mWxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The null check means the API is created only once per activity instance.
        if (mWxApi == null) mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        mWxApi!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        TODO("not implemented")
    }

    override fun onResp(baseResp: BaseResp) {
        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any error code other than ERR_OK, such as a cancel or a failure, posts
            // ORDER_STATUS_11. Only ERR_OK posts ORDER_STATUS_20.
            when (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                true -> EventBus.getDefault().post(OrderEvent(2, OrderBean(orderStatus = OrderBean.ORDER_STATUS_20.toString())))
                false -> EventBus.getDefault().post(OrderEvent(2, OrderBean(orderStatus = OrderBean.ORDER_STATUS_11.toString())))
            }
        }
        // This runs for every response type, not just payments, so the activity always closes once
        // a result arrives.
        finish()
    }
}
