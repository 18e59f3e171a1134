package com.sydato.goodselect.presenter.goods;

import com.sydato.goodselect.bean.goods.ShopQualification;

/**
 * Receives the qualification data, or the error message when loading fails.
 */
public interface IShopQualificationView {

    void loadSuccess(ShopQualification data);

    void loadError(String message);

}
