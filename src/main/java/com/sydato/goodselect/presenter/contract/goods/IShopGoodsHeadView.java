/*
 * Callbacks for shop header loading, giving a ShopBean on success or a message on failure.
 */
package com.sydato.goodselect.presenter.contract.goods;

import com.sydato.goodselect.bean.goods.ShopBean;

public interface IShopGoodsHeadView {

    void loadSuccess(ShopBean shopBean);

    void loadError(String message);
}
