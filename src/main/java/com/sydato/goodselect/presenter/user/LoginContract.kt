/*
 * Runs the WeChat login flow. requestWxAuthData creates and registers an IWXAPI client on first
 * use, then sends a SendAuth request. requestWxLogin sends auth data to UserService and passes the
 * result to the view. The client is kept in mWApi, so registration happens once per presenter.
 * This presenter never calls the view's onWxAuthSuccess.
 */
package com.sydato.goodselect.presenter.user

import android.content.Context
import android.text.TextUtils

import com.sydato.bridge.ui.base.mvp.IBasePresenter
import com.sydato.bridge.ui.base.mvp.IBaseView
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.UserService
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.bean.user.User
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class LoginContract {
    interface IView : IBaseView {
        fun onWxAuthSuccess(authJson: String)

        fun onWxLoginSuccess(userData: User)

        fun onWxNewUser(authKey: String)
    }

    class Presenter(view: IView) : IBasePresenter<IView>(view) {
        var mService: UserService = UserService()
        /**
         * Stays null until the first requestWxAuthData call and is reused after that.
         */
        var mWApi: IWXAPI? = null

        fun requestWxAuthData(context: Context) {
            if (null == mWApi) {
                mWApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
                mWApi!!.registerApp("YOUR_WECHAT_APP_ID")
            }
            // If WeChat is not installed, the presenter shows a toast and returns without sending
            // a request.
            val isWxInstalled = mWApi!!.isWXAppInstalled
            if (!isWxInstalled) {
                mView.showToast("您尚未安装微信，或是您的微信版本过低")
                return
            }
            val req = SendAuth.Req()
            // Asks the WeChat OAuth flow for user-info scope.
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            mWApi!!.sendReq(req)
        }

        fun requestWxLogin(authData: String) {
            mView.showLoadingDialog("正在登录，请稍候...")
            mService.newWxLogin(authData, object : ApiListener<User> {
                override fun onResponse(result: Result<User>) {
                    // The dialog is dismissed before any branch, so it closes on failure and on
                    // success.
                    mView.dismissLoadingDialog()
                    if (!result.statusSuccess()) {
                        mView.showToast(result.msg)
                        return
                    }

                    val data = result.data
                    // An empty or null authFailKey counts as a finished login. A non-empty key
                    // goes to onWxNewUser instead. The !! below cannot fail, because isEmpty has
                    // already ruled out null.
                    val authFail = data.authFailKey
                    if (TextUtils.isEmpty(authFail)) {
                        mView.onWxLoginSuccess(data)
                    } else {
                        mView.onWxNewUser(authFail!!)
                    }
                }
            })
        }
    }
}
