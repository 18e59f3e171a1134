/*
 * Loads the details of one goods item by SKU id through GoodsService and sends the result to the
 * bound view. Loading is shown first. The callback then reports a network error, delivers the
 * Goods on status 200, or turns any other status into an error message.
 */
package com.sydato.goodselect.presenter.goods;

import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.request.BaseRequest;
import com.sydato.goodselect.api.request.goods.GoodsService;
import com.sydato.goodselect.base.BasePresenter;
import com.sydato.goodselect.presenter.contract.goods.GoodsDetailContract;

public class GoodsDetailPresenter extends BasePresenter<GoodsDetailContract.View> {

    /**
     * The same service instance is returned by getRequest.
     */
    private GoodsService goodsService;

    public GoodsDetailPresenter() {
        goodsService = new GoodsService();
    }

    public void loadGoodsDetail(String skuId) {
        mView.showLoading();
        goodsService.loadGoodsDateil(skuId, data -> {
            // Network failure is checked before the status, so getStatus is read only for a
            // response that actually arrived.
            if (data.hasNetError()) mView.showNetError(data.getMsg());
            else {
                if (data.getStatus() == Result.STATUS_CODE_200) mView.loadSuccess(data.getData());
                else mView.showNetError(data.getMsg());
            }
        });
    }

    @Override
    public BaseRequest getRequest() {
        return goodsService;
    }
}
