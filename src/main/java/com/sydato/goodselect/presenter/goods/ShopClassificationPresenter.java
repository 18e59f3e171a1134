/*
 * Fetches a merchant's category list through GoodsService and hands the view the plain list taken
 * out of the response. Unlike the other presenters here, it shows no loading state before the
 * call. Network errors and non-200 statuses both go to showNetError with the response message.
 */
package com.sydato.goodselect.presenter.goods;

import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.request.BaseRequest;
import com.sydato.goodselect.api.request.goods.GoodsService;
import com.sydato.goodselect.base.BasePresenter;
import com.sydato.goodselect.bean.WrapData;
import com.sydato.goodselect.bean.goods.ShopClassification;
import com.sydato.goodselect.presenter.contract.goods.ShopClassificationContract;

import java.util.ArrayList;

public class ShopClassificationPresenter extends BasePresenter<ShopClassificationContract.View> {

    private GoodsService service;


    public ShopClassificationPresenter() {
        service = new GoodsService();

    }

    public void loadShopClassification(String mchId) {
        service.getShopClassification(mchId, data -> {
            // Read before the error checks, but its list field is dereferenced only in the
            // status-200 branch, so a failed response never touches it.
            WrapData<ArrayList<ShopClassification>> wrapData = data.getData();
            if (data.hasNetError()) mView.showNetError(data.getMsg());
            else {
                // Delivers wrapData.list, not the WrapData wrapper around it.
                if (data.getStatus() == Result.STATUS_CODE_200) mView.loadSuccess(wrapData.list);
                else mView.showNetError(data.getMsg());
            }
        });
    }

    @Override
    public BaseRequest getRequest() {
        return service;
    }
}
