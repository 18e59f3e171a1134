/*
 * Contract for the goods detail screen, whose View receives the Goods loaded by
 * GoodsDetailPresenter.
 */
package com.sydato.goodselect.presenter.contract.goods;

import com.sydato.goodselect.base.IBaseView;
import com.sydato.goodselect.bean.goods.Goods;

public interface GoodsDetailContract {
    interface View extends IBaseView{
        void loadSuccess(Goods t);
    }

}
