/*
 * View contract whose loadSuccess receives the list of ShopClassification, which
 * ShopClassificationPresenter takes out of the response's WrapData.
 */
package com.sydato.goodselect.presenter.contract.goods;

import com.sydato.goodselect.bean.goods.ShopClassification;
import com.sydato.goodselect.presenter.base.ICallback;

import java.util.ArrayList;

public interface ShopClassificationContract {
    interface View extends ICallback<ArrayList<ShopClassification>> {
    }
}
