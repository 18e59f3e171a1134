/*
 * Searches a shop's goods by building a JSON request under the key "60001", sending it through
 * GoodsService and passing the Goods list to the view. The TypeToken records the full generic type
 * WrapData<ArrayList<Goods>> for that key's data, which is what the callback's cast of
 * data.get("60001") depends on. Loading is shown before the request is sent.
 */
package com.sydato.goodselect.presenter.goods;

import com.google.gson.reflect.TypeToken;
import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.request.BaseRequest;
import com.sydato.goodselect.api.request.RequestParam;
import com.sydato.goodselect.api.request.goods.GoodsService;
import com.sydato.goodselect.base.BasePresenter;
import com.sydato.goodselect.bean.WrapData;
import com.sydato.goodselect.bean.goods.Goods;
import com.sydato.goodselect.presenter.contract.goods.ShopGoodsContract;

import java.util.ArrayList;

public class ShopGoodsPresenter extends BasePresenter<ShopGoodsContract.View> {

    private GoodsService goodsService;

    public ShopGoodsPresenter() {
        goodsService = new GoodsService();
    }


    /**
     * keyword, mchId and both category ids are sent as strings, while page, limit, sort and
     * sortType are sent as ints.
     */
    public void loadShopGoods(String keyword, String mchId, String sysCategoryId, String skuCatId, int page, int limit, int sort, int sortType) {
        mView.showLoading();
        RequestParam requestParam = new RequestParam();
        // The callback must use this same key to read the result back.
        RequestParam.JsonParam param = new RequestParam.JsonParam("60001",
                new TypeToken<WrapData<ArrayList<Goods>>>() {
                }.getType());
        param.addParam("keyword", keyword);
        param.addParam("mchId", mchId);
        param.addParam("sysCatId", sysCategoryId);
        param.addParam("catId", skuCatId);
        param.addParam("page", page);
        param.addParam("limit", limit);
        // sort 3 is sent to the server as 4
        if(sort==3){
            param.addParam("sort", 4);
        }else {
            param.addParam("sort", sort);
        }
        param.addParam("sortType", sortType);
        requestParam.addJsonParam(param);
        goodsService.getGoodsService(requestParam, data -> {
            // Only the status is checked here, so any non-200 status goes to showNetError with the
            // response message.
            if (data.getStatus() == Result.STATUS_CODE_200) {
                // Unchecked cast that holds only if the response for this key was parsed with the
                // TypeToken given above.
                WrapData<ArrayList<Goods>> wrapData = (WrapData<ArrayList<Goods>>) data.get("60001");

                mView.loadSuccess(wrapData.list);
            } else
                mView.showNetError(data.getMsg());
        });
    }

    @Override
    public BaseRequest getRequest() {
        return goodsService;
    }
}
