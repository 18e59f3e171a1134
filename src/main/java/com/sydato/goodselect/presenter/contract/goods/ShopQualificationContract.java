/*
 * View contract that receives a single ShopQualification, which ShopQualificationPresenter passes
 * on after a status-200 response.
 */
package com.sydato.goodselect.presenter.contract.goods;

import com.sydato.goodselect.bean.goods.ShopQualification;
import com.sydato.goodselect.presenter.base.ICallback;

public interface ShopQualificationContract {
    interface View extends ICallback<ShopQualification> {
    }
}
