/*
 * Requests a password-reset verification code for a username and reports it to the forgot-password
 * view.
 */
package com.sydato.goodselect.presenter.user;

import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.UserService;
import com.sydato.goodselect.api.request.BaseRequest;
import com.sydato.goodselect.base.BasePresenter;
import com.sydato.goodselect.presenter.contract.user.IForgotPassView;

public class ForgotPassPresenter extends BasePresenter<IForgotPassView> {

    private UserService service = new UserService();


    @Override
    public BaseRequest getRequest() {
        return service;
    }

    public void getForgotPassCode(String username) {
        mView.showLoading();
        //获取验证码
        service.getPhoneCode(username, "forgotpwd", result -> {
            // A network failure and a non-200 status are both reported through showNetError with
            // the server message, so the view cannot tell them apart by callback.
            if (result.hasNetError()) {
                mView.showNetError(result.getMsg());
            } else {
                if (result.getStatus() == Result.STATUS_CODE_200) {
                    mView.getPhoneCodeSuccess(result.getData());
                } else {
                    mView.showNetError(result.getMsg());
                }
            }
        });
    }
}
