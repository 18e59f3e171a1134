/*
 * Deprecated view contract for login that reports either a LoginUser on success or an error
 * message.
 */
package com.sydato.goodselect.presenter.contract.user;

import com.sydato.goodselect.base.IBaseView;
import com.sydato.goodselect.bean.user.LoginUser;

@Deprecated
public interface LoginContract {

    interface View extends IBaseView {

        void loginError(String message);

        void loginSuccess(LoginUser loginUser);

    }

}
