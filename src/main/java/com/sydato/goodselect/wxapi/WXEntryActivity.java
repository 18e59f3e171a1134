/*
 * Receives WeChat SDK callbacks. The launching intent or a new intent is passed to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity. onResp turns a
 * successful login authorization into a LoginEvent posted on the default EventBus. It also shows
 * toasts for a successful share, a cancelled login and a denied request. Every branch of onResp
 * finishes the activity.
 */
package com.sydato.goodselect.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.sydato.goodselect.event.LoginEvent;
import com.sydato.goodselect.utils.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    private String mCode = "";

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only app-extend messages are shown, as a toast of their extInfo; null or other messages
        // are ignored.
        if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            ToastUtils.show(obj.extInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same app id string is used to create the API and to register the app.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        Log.d("weixin_token","回调了WXEntryActivity");
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("weixin_token","onReq");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent just passed to the SDK when an
        // existing instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // 处理回调结果
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 发送成功
                if (resp instanceof SendAuth.Resp) {
                    // The whole response, code included, is serialized with Gson; listeners get
                    // that JSON string, with 0 as the event's first argument.
                    mCode = ((SendAuth.Resp) resp).code;
                    Gson gson = new Gson();
                    String mCode0 = gson.toJson(resp);
                    // 返回内容含授权码，不写入日志
                    LogUtil.d("ApiRequest", "返回的jsonStr长度:" + mCode0.length());
                    EventBus.getDefault().post(new LoginEvent(0, mCode0));
                } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    // 分享成功
                    ToastUtils.show("分享成功");
                }

                // Every branch, including unknown error codes in the default case, closes the
                // activity once the result is handled.
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 发送取消
                if (resp instanceof SendAuth.Resp) {
                    // A cancellation toast is shown only for login requests; a cancelled share
                    // closes without a message.
                    Toast.makeText(this, "授权取消！", Toast.LENGTH_SHORT).show();

                }

                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 发送被拒绝
                if (resp instanceof SendAuth.Resp) {
                    ToastUtils.show("用户拒绝授权");
                } else {
                    ToastUtils.show("用户拒绝分享");
                }

                finish();
                break;
            default:
                finish();
                break;
        }

    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

}
