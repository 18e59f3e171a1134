/*
 * Fetches the four sections of the user's profile page and pushes each result to the attached
 * view. Every load method follows one pattern: show loading, register a single JSON parameter
 * under a string key together with the bean class to parse into, send it through a fresh
 * UserService, then read the parsed bean back by the same key. A non-null bean goes to that
 * section's success callback, and a null bean sends the response message to showNetError.
 */
package com.sydato.goodselect.presenter.mine;

import com.sydato.goodselect.api.UserService;
import com.sydato.goodselect.api.request.BaseRequest;
import com.sydato.goodselect.api.request.RequestParam;
import com.sydato.goodselect.api.request.ResponseData;
import com.sydato.goodselect.api.request.mine.MineService;
import com.sydato.goodselect.base.BasePresenter;
import com.sydato.goodselect.bean.mine.MemberLevelBean;
import com.sydato.goodselect.bean.mine.MineDataBean;
import com.sydato.goodselect.bean.mine.MineOtherBean;
import com.sydato.goodselect.bean.mine.MineUserBean;
import com.sydato.goodselect.presenter.contract.mine.MineListView;

public class MinePresenter extends BasePresenter<MineListView.View> {

    /**
     * Returned by getRequest for the base presenter, while the load methods below send their
     * requests through their own UserService instances.
     */
    private MineService service = new MineService();

    public void loadMineList(){
        mView.showLoading();
        RequestParam param = new RequestParam();
        param.addJsonParam(new RequestParam.JsonParam("30023", MineDataBean.class));
        new UserService().setResetParam(param, (ResponseData data) -> {
            // A null response ends the callback without any view call, so whatever loading state
            // showLoading set is left unchanged.
            if (data == null) return;
            // The key must match the one registered on the parameter above, or the lookup yields
            // null and the error branch runs.
            MineDataBean feedBean = (MineDataBean) data.get("30023");
            if (feedBean != null){
                mView.loadSuccess(feedBean);
            }else {
                mView.showNetError(data.getMsg());
            }
        });
    }

    public void loadMember() {
        mView.showLoading();
        RequestParam param = new RequestParam();
        param.addJsonParam(new RequestParam.JsonParam("30022", MemberLevelBean.class));
        new UserService().setResetParam(param, (ResponseData data) -> {
            if (data == null) return;
            MemberLevelBean feedBean = (MemberLevelBean) data.get("30022");
            if (feedBean != null){
                mView.loadMemberSuccess(feedBean);
            }else {
                mView.showNetError(data.getMsg());
            }
        });
    }

    public void loadUser() {
        mView.showLoading();
        RequestParam param = new RequestParam();
        param.addJsonParam(new RequestParam.JsonParam("30021", MineUserBean.class));
        new UserService().setResetParam(param, (ResponseData data) -> {
            if (data == null) return;
            MineUserBean feedBean = (MineUserBean) data.get("30021");
            if (feedBean != null){
                // Unlike the other loaders, this one unwraps the bean and hands the view only its
                // inner data.
                mView.loadMineUserSuccess(feedBean.getData());
            }else {
                mView.showNetError(data.getMsg());
            }
        });
    }

    public void loadOther() {
        mView.showLoading();
        RequestParam param = new RequestParam();
        param.addJsonParam(new RequestParam.JsonParam("30024", MineOtherBean.class));
        new UserService().setResetParam(param, (ResponseData data) -> {
            if (data == null) return;
            MineOtherBean feedBean = (MineOtherBean) data.get("30024");
            if (feedBean != null){
                mView.loadMineOtherSuccess(feedBean);
            }else {
                mView.showNetError(data.getMsg());
            }
        });
    }

    @Override
    public BaseRequest getRequest() {
        return service;
    }
}
