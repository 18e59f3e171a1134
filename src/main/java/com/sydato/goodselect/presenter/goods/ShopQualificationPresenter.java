/*
 * Loads a merchant's qualification data through GoodsService. It shows loading, passes the
 * ShopQualification to the view on status 200, and reports a network error or any other status
 * through showNetError with the response message.
 */
package com.sydato.goodselect.presenter.goods;

import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.request.BaseRequest;
import com.sydato.goodselect.api.request.goods.GoodsService;
import com.sydato.goodselect.base.BasePresenter;
import com.sydato.goodselect.presenter.contract.goods.ShopQualificationContract;

public class ShopQualificationPresenter extends BasePresenter<ShopQualificationContract.View> {

    private GoodsService service;


    public ShopQualificationPresenter() {
        service = new GoodsService();
    }


    public void loadShopQualification(String mchId) {
        mView.showLoading();
        service.getShopQualification(mchId, data -> {
            // Checked before the status, so a failed call never reaches loadSuccess.
            if (data.hasNetError()) mView.showNetError(data.getMsg());
            else {
                // Delivers getData directly, with no unwrapping, unlike the list-based presenters.
                if (data.getStatus() == Result.STATUS_CODE_200) mView.loadSuccess(data.getData());
                else mView.showNetError(data.getMsg());
            }
        });
    }

    @Override
    public BaseRequest getRequest() {
        return service;
    }
}
