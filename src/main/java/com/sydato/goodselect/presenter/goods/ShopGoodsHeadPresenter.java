/*
 * Loads a shop header by merchant id and reports the outcome to a separate IShopGoodsHeadView,
 * while the loading indicator goes to a plain IBaseView. Both are supplied through the
 * constructor, and GoodsService performs the request.
 */
package com.sydato.goodselect.presenter.goods;

import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.request.BaseRequest;
import com.sydato.goodselect.api.request.goods.GoodsService;
import com.sydato.goodselect.base.BasePresenter;
import com.sydato.goodselect.base.IBaseView;
import com.sydato.goodselect.presenter.contract.goods.IShopGoodsHeadView;
import com.sydato.goodselect.presenter.contract.goods.ShopGoodsContract;

public class ShopGoodsHeadPresenter extends BasePresenter<ShopGoodsContract.View> {

    private IShopGoodsHeadView iShopGoodsHeadView;

    private GoodsService service;
    private IBaseView iBaseView;


    /**
     * Both views are stored and dereferenced on every load, so neither may be null.
     */
    public ShopGoodsHeadPresenter(IBaseView baseView, IShopGoodsHeadView iShopGoodsHeadView) {
        this.iBaseView = baseView;
        this.iShopGoodsHeadView = iShopGoodsHeadView;
        service = new GoodsService();
    }

    public void loadShopGoodsHead(String mchId) {
        // The loading state goes to iBaseView, while success or error goes to iShopGoodsHeadView.
        iBaseView.showLoading();
        service.getShopGoodsHead(mchId, data -> {
            // A network error and a non-200 status both end in loadError with the response
            // message.
            if (data.hasNetError()) iShopGoodsHeadView.loadError(data.getMsg());
            else {
                if (data.getStatus() == Result.STATUS_CODE_200) iShopGoodsHeadView.loadSuccess(data.getData());
                else iShopGoodsHeadView.loadError(data.getMsg());
            }
        });
    }


    @Override
    public BaseRequest getRequest() {
        return service;
    }
}
