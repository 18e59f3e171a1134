/*
 * Deprecated view contract for setting the login password that reports either a LoginUser or an
 * error message.
 */
package com.sydato.goodselect.presenter.contract.user;

import com.sydato.goodselect.base.IBaseView;
import com.sydato.goodselect.bean.user.LoginUser;

@Deprecated
public interface SetLoginPassContract {

    interface View extends IBaseView {

        void setPassError(String errorMsg);

        void setPassSuccess(LoginUser loginUser);

    }

}
