/*
 * Handles phone login by SMS code or by password. requestGetCode asks for a code with purpose
 * "sms_login". On success the view gets the limit and token, then starts its countdown. Both login
 * calls turn the returned NewUser into a User, track the login, and call onLoginSuccess. The
 * presenter keeps no state besides its UserService, so the view must hold the code token between
 * calls. This presenter never calls onSwitchLoginType.
 */
package com.sydato.goodselect.presenter.user

import com.sydato.bridge.ui.base.mvp.IBasePresenter
import com.sydato.bridge.ui.base.mvp.IBaseView
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.UserService
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.bean.user.NewUser
import com.sydato.goodselect.bean.user.PhoneCode
import com.sydato.goodselect.bean.user.User
import com.sydato.goodselect.utils.sensors.USensorsDataUtils

class MultiLoginContract {
    interface IView : IBaseView {
        fun onSwitchLoginType(isLoginByCode: Boolean)

        fun onGetCodeSuccess(limitCount: String?, codeToken: String)

        fun onTimeDownStart()

        fun onLoginSuccess(user: User)
    }

    class Presenter(view: IView) : IBasePresenter<IView>(view) {
        /**
         * One UserService instance serves all three requests.
         */
        var mService: UserService = UserService()

        fun requestGetCode(phone: String?) {
            // Each request shows the dialog first, and each callback dismisses it as its first
            // step. So the dialog closes whatever the outcome.
            mView.showLoadingDialog("加载中，请稍后...")
            mService.getPhoneCode(phone, "sms_login", object : ApiListener<PhoneCode> {
                override fun onResponse(result: Result<PhoneCode>) {
                    mView.dismissLoadingDialog()
                    if (!result.statusSuccess()) {
                        mView.showToast(result.msg)
                    } else if (!result.statusSuccess()) {
                        mView.showToast(result.msg)
                    } else {
                        // The view gets the token before the countdown starts. The same token is
                        // the value later passed as codeToken to requestLoginByCode.
                        mView.onGetCodeSuccess(result.data.limit, result.data.token)
                        mView.onTimeDownStart()
                    }
                }
            })
        }

        fun requestLoginByCode(phone: String?, code: String, codeToken: String?) {
            mView.showLoadingDialog("加载中，请稍候...")
            // codeToken is forwarded unchanged, together with phone and code.
            mService.loginByCode(phone, code, codeToken, object : ApiListener<NewUser> {
                override fun onResponse(result: Result<NewUser>) {
                    mView.dismissLoadingDialog()
                    if (!result.statusSuccess()) {
                        mView.showToast(result.msg)
                        return
                    }

                    val newUser = result.data
                    // If data is null, nothing happens after the dialog closes: no toast, no
                    // tracking and no callback.
                    newUser?.let {
                        // The login is tracked with the returned id before the view is notified.
                        USensorsDataUtils.trackLogin(newUser.id)
                        // Only seven fields are copied into a new User, and every other User field
                        // keeps its default. A field added to NewUser must be copied here, in
                        // requestLoginByPwd and in RegisterContract.
                        val userInfo = User()
                        userInfo.accessToken = newUser.accessToken
                        userInfo.nickname = newUser.nickname
                        userInfo.avatarUrl = newUser.avatarUrl
                        userInfo.id = newUser.id
                        userInfo.money = newUser.money
                        userInfo.binding = newUser.binding
                        userInfo.level = newUser.level

                        mView.onLoginSuccess(userInfo)
                    }
                }
            })
        }

        fun requestLoginByPwd(phone: String?, password: String) {
            mView.showLoadingDialog("加载中，请稍候...")
            // Same steps as requestLoginByCode, but it sends a password instead of a code and
            // needs no token.
            mService.loginByPwd(phone, password, object : ApiListener<NewUser> {
                override fun onResponse(result: Result<NewUser>) {
                    mView.dismissLoadingDialog()
                    if (!result.statusSuccess()) {
                        mView.showToast(result.msg)
                        return
                    }

                    val newUser = result.data
                    // A null data object again ends the callback silently.
                    newUser?.let {
                        USensorsDataUtils.trackLogin(newUser.id)
                        val userInfo = User()
                        userInfo.accessToken = newUser.accessToken
                        userInfo.nickname = newUser.nickname
                        userInfo.avatarUrl = newUser.avatarUrl
                        userInfo.id = newUser.id
                        userInfo.money = newUser.money
                        userInfo.binding = newUser.binding
                        userInfo.level = newUser.level

                        mView.onLoginSuccess(userInfo)
                    }
                }
            })
        }
    }
}
