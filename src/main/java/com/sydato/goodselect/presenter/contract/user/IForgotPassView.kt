/*
 * View contract adding one callback that receives a PhoneCode when fetching it succeeds.
 */
package com.sydato.goodselect.presenter.contract.user

import com.sydato.goodselect.base.IBaseView
import com.sydato.goodselect.bean.user.PhoneCode

interface IForgotPassView :IBaseView{
    fun getPhoneCodeSuccess(phoneCode: PhoneCode)
}
