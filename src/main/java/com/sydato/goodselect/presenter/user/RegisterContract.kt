/*
 * Registers a user by phone and SMS code. requestGetCode asks for a code with purpose "register",
 * then gives the view the limit and token and starts the countdown. requestRegister sends the
 * phone, code and token. It turns the returned NewUser into a User, tracks the event and calls
 * onRegisterSuccess. Each request shows a loading dialog, and its callback closes it first.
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

class RegisterContract {
    interface IView : IBaseView {
        fun onGetCodeSuccess(limitCount: String?, codeToken: String)

        fun onTimeDownStart()

        fun onRegisterSuccess(user: User)
    }

    class Presenter(view: IView) : IBasePresenter<IView>(view) {
        /**
         * Declared val, so the service cannot be replaced for the life of the presenter.
         */
        val mService = UserService()

        fun requestGetCode(phone: String?) {
            mView.showLoadingDialog("加载中，请稍候...")
            // The purpose "register" is what sets this code request apart from the login one.
            mService.getPhoneCode(phone, "register", object : ApiListener<PhoneCode> {
                override fun onResponse(result: Result<PhoneCode>) {
                    mView.dismissLoadingDialog()
                    if (!result.statusSuccess()) {
                        mView.showToast(result.msg)
                    } else {
                        // The limit and token are delivered before onTimeDownStart, so the view
                        // has the token before the countdown begins.
                        mView.onGetCodeSuccess(result.data.limit, result.data.token)
                        mView.onTimeDownStart()
                    }
                }
            })
        }

        /**
         * codeToken is non-null here, whereas the login path accepts null.
         */
        fun requestRegister(phone: String?, code: String?, codeToken: String) {
            mView.showLoadingDialog("加载中，请稍候...")
            mService.requestRegister(phone, code, codeToken, object : ApiListener<NewUser> {
                override fun onResponse(result: Result<NewUser>) {
                    mView.dismissLoadingDialog()
                    if (!result.statusSuccess()) {
                        mView.showToast(result.msg)
                        return
                    }

                    val newUser = result.data
                    // A null result leaves the view untouched apart from the dismissed dialog.
                    newUser?.let {
                        // Registration is recorded through trackLogin, the same call that
                        // successful logins use.
                        USensorsDataUtils.trackLogin(newUser.id)
                        // Seven fields are copied by hand, the same way as in MultiLoginContract,
                        // so the two copies must be kept in step.
                        val userInfo = User()
                        userInfo.accessToken = newUser.accessToken
                        userInfo.nickname = newUser.nickname
                        userInfo.avatarUrl = newUser.avatarUrl
                        userInfo.id = newUser.id
                        userInfo.money = newUser.money
                        userInfo.binding = newUser.binding
                        userInfo.level = newUser.level

                        mView.onRegisterSuccess(userInfo)
                    }
                }
            })
        }
    }
}
