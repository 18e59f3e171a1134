/*
 * View contract for the shopping cart, which receives the full list of ShopCar entries through
 * showData.
 */
package com.sydato.goodselect.presenter.contract.mine;

import com.sydato.goodselect.base.IBaseView;
import com.sydato.goodselect.bean.mainpage.ShopCar;

import java.util.ArrayList;

public interface ShopCarContract {
    interface View extends IBaseView {
        void showData(ArrayList<ShopCar> datas);

    }
}
