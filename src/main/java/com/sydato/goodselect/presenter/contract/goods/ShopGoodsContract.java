/*
 * View contract that receives a list of Goods, which ShopGoodsPresenter delivers after taking it
 * out of WrapData.
 */
package com.sydato.goodselect.presenter.contract.goods;

import com.sydato.goodselect.bean.goods.Goods;
import com.sydato.goodselect.presenter.base.ICallback;

import java.util.ArrayList;

public interface ShopGoodsContract {
    interface View extends ICallback<ArrayList<Goods>> {
    }
}
