/*
 * Wraps the goods and shop endpoints. Each method builds a RequestParam for one route, adds its
 * query keys, and sends it through BaseRequest's get or post with a JSON parser bound to the
 * caller's listener. Because the one-argument RequestParam constructor adds access_token for a
 * signed-in user, each call carries the token without further work.
 */
package com.sydato.goodselect.api.request.goods;

import com.sydato.goodselect.api.request.ApiListener;
import com.sydato.goodselect.api.request.BaseRequest;
import com.sydato.goodselect.api.request.IApiListener;
import com.sydato.goodselect.api.request.JsonParse;
import com.sydato.goodselect.api.request.JsonParseMap;
import com.sydato.goodselect.api.request.RequestParam;
import com.sydato.goodselect.bean.WrapData;
import com.sydato.goodselect.bean.goods.Goods;
import com.sydato.goodselect.bean.goods.ShopBean;
import com.sydato.goodselect.bean.goods.ShopClassification;
import com.sydato.goodselect.bean.goods.ShopQualification;

import java.util.ArrayList;

public class GoodsService extends BaseRequest {
    public GoodsService() {
        super();
    }

    /**
     * Requests one goods item by id through GET. The trailing {} on the parser makes an anonymous
     * subclass, whose generic superclass keeps the type argument Goods readable by reflection at
     * runtime; the same holds for the other calls here.
     */
    public void loadGoodsDateil(String goodsId, ApiListener<Goods> listener){

        // goods?id=3
        RequestParam requestParam = new RequestParam("api/default/goods");
        requestParam.put("id", goodsId);

        get(requestParam, listener).execute(new JsonParse<Goods>(listener){});

    }

    public void getShopGoodsHead(String mchId, ApiListener<ShopBean> listener) {
        RequestParam requestParam = new RequestParam("api/mch/index/app-shop");
        requestParam.put("mch_id", mchId);
        requestParam.put("tab", "1");

        get(requestParam, listener).execute(new JsonParse<ShopBean>(listener) {
        });

    }

    public void getShopQualification(String mchId, ApiListener<ShopQualification> listener){
        RequestParam requestParam = new RequestParam("api/mch/index/shop-extend");
        // This endpoint is sent by POST with the key mchId, while the neighbouring shop calls use
        // GET and mch_id.
        requestParam.put("mchId", mchId);

        post(requestParam, listener).execute(new JsonParse<ShopQualification>(listener){});
    }

    public void getShopClassification(String mchId, ApiListener<WrapData<ArrayList<ShopClassification>>> listener) {
        RequestParam requestParam = new RequestParam("api/mch/index/shop-cat");
        requestParam.put("mch_id", mchId);

        get(requestParam, listener).execute(new JsonParse<WrapData<ArrayList<ShopClassification>>>(listener) {
        });

    }

    public void getGoodsService(RequestParam requestParam, IApiListener listener) {
        // Sends a caller-built RequestParam by POST without giving the listener to post. Both the
        // request and the listener go to JsonParseMap, so the parser receives the request's
        // JsonParam entries.
        post(requestParam).execute(new JsonParseMap(requestParam, listener){});
    }

}
