/*
 * Deprecated wx login contract with three outcomes: an error message, a logged-in User, or an
 * openId passed on for phone binding.
 */
package com.sydato.goodselect.presenter.contract.user;

import com.sydato.goodselect.base.IBaseView;
import com.sydato.goodselect.bean.user.User;

@Deprecated
public interface WxLoginContract {

    interface View extends IBaseView {

        void wxLoginError(String errorMsg);

        void wxLoginSuccess(User loginUser);

        void wxLoginBindPhone(String openId);

    }

}
