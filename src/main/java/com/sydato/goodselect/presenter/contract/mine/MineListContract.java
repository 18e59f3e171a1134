/*
 * View contract whose loadSuccess delivers a MineDataBean through the generic ICallback.
 */
package com.sydato.goodselect.presenter.contract.mine;

import com.sydato.goodselect.bean.mine.MineDataBean;
import com.sydato.goodselect.presenter.base.ICallback;

public interface MineListContract {
    interface View extends ICallback<MineDataBean> {
    }
}
