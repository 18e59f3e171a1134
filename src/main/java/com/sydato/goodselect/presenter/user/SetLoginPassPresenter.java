/*
 * Submits a registration with the chosen password pair and reports success or failure to the
 * set-password view.
 */
package com.sydato.goodselect.presenter.user;

import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.UserService;
import com.sydato.goodselect.api.request.BaseRequest;
import com.sydato.goodselect.base.BasePresenter;
import com.sydato.goodselect.base.IBaseView;
import com.sydato.goodselect.presenter.contract.user.SetLoginPassContract;

public class SetLoginPassPresenter extends BasePresenter<SetLoginPassContract.View> {


    private IBaseView iBaseView;

    private UserService service = new UserService();

    /**
     * All six arguments go to setRegister unchanged, and pwdFirst and pwdSecond are not compared
     * here.
     */
    public void UserRegister(String username, String checkCode, String pwdFirst, String pwdSecond, String inviteCode, String loginKey) {
        service.setRegister(username, checkCode, pwdFirst, pwdSecond, inviteCode, loginKey, result -> {
            // A network error and a non-200 status both end in setPassError with the message, and
            // only status 200 passes the result data to setPassSuccess.
            if (result.hasNetError()) {
                mView.setPassError(result.getMsg());
            } else {
                if (result.getStatus() == Result.STATUS_CODE_200) {
                    mView.setPassSuccess(result.getData());
                } else {
                    mView.setPassError(result.getMsg());
                }
            }
        });
    }

    @Override
    public BaseRequest getRequest() {
        return service;
    }
}
