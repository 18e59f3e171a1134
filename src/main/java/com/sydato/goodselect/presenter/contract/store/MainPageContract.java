/*
 * View contract for the main page feed, where showData and showMoreData both take WrapItemData
 * lists whose type field picks the layout of each row.
 */
package com.sydato.goodselect.presenter.contract.store;

import com.sydato.goodselect.base.IBaseView;
import com.sydato.goodselect.model.WrapItemData;

import java.util.ArrayList;

public interface MainPageContract {
    interface View extends IBaseView {
        void showData(ArrayList<WrapItemData> datas);

        void showMoreData(ArrayList<WrapItemData> datas);

    }
}
