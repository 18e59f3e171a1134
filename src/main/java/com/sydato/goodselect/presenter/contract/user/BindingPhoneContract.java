/*
 * View callbacks for phone binding that cover image and phone verification codes, a bound User, a
 * LoginUser from bindingAddWxSuccess, and one error path that carries a message.
 */
package com.sydato.goodselect.presenter.contract.user;

import com.sydato.goodselect.base.IBaseView;
import com.sydato.goodselect.bean.user.ImgCode;
import com.sydato.goodselect.bean.user.LoginUser;
import com.sydato.goodselect.bean.user.PhoneCode;
import com.sydato.goodselect.bean.user.User;

public interface BindingPhoneContract {

    interface View extends IBaseView {

        void bindingError(String message);

        void bindingSuccess(User loginUser);

        /**
         * Takes a LoginUser, unlike bindingSuccess, which takes a User.
         */
        void bindingAddWxSuccess(LoginUser loginUser);

        void getImgCodeSuccess(ImgCode tokenModel);

        void getPhoneCodeSuccess(PhoneCode data);


    }

}
