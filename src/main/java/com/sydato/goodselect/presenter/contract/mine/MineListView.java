/*
 * View callbacks for the mine page, one for each kind of result: combined data, user data, other
 * data and member level. Unlike MineListContract, it declares them directly on IBaseView rather
 * than through ICallback.
 */
package com.sydato.goodselect.presenter.contract.mine;

import com.sydato.goodselect.base.IBaseView;
import com.sydato.goodselect.bean.mine.MemberLevelBean;
import com.sydato.goodselect.bean.mine.MineDataBean;
import com.sydato.goodselect.bean.mine.MineOtherBean;
import com.sydato.goodselect.bean.mine.MineUserBean;

public interface MineListView {

    interface View extends IBaseView {
        void loadSuccess(MineDataBean mineDataBean);

        /**
         * Takes the nested Data type rather than the whole MineUserBean.
         */
        void loadMineUserSuccess(MineUserBean.Data data);

        void loadMineOtherSuccess(MineOtherBean mineOtherBean);

        void loadMemberSuccess(MemberLevelBean memberLevelBean);
    }
}
