/*
 * Builds order requests and starts them through the BaseRequest helpers. The order list and cancel
 * calls send a GET with their fields as query parameters and parse the reply into a typed Result
 * through JsonParse. The cart call posts a multi-cmd RequestParam and lets JsonParseMap split the
 * reply by cmd.
 */
package com.sydato.goodselect.api;

import com.sydato.goodselect.api.request.ApiListener;
import com.sydato.goodselect.api.request.BaseRequest;
import com.sydato.goodselect.api.request.IApiListener;
import com.sydato.goodselect.api.request.JsonParse;
import com.sydato.goodselect.api.request.JsonParseMap;
import com.sydato.goodselect.api.request.RequestParam;
import com.sydato.goodselect.bean.order.Order;
import com.sydato.goodselect.bean.order.OrderWrapData;

import java.util.ArrayList;

public class OrderService extends BaseRequest {

    /**
     * 获取订单列表
     *
     * @param limit
     * @param page
     * @param listener
     */
    public void loadOrderList(String accessToken, int status, int limit, int page, ApiListener<OrderWrapData<ArrayList<Order>>> listener) {
        // The token is sent as the access_token query field, and status, limit and page are passed
        // through without range checks.
        RequestParam param = new RequestParam("api/order/order-list");
        param.put("access_token", accessToken);
        param.put("status", status);
        param.put("limit", limit);
        param.put("page", page);

        get(param, listener).execute(new JsonParse<OrderWrapData<ArrayList<Order>>>(listener) {
        });
    }

    /**
     * 取消订单
     *
     * @param orderId
     * @param listener
     */
    public void cancelOrder(String orderId, ApiListener<Boolean> listener) {
        RequestParam param = new RequestParam("api/order/revoke");
        param.put("orderId", orderId);

        get(param, listener).execute(new JsonParse<Boolean>(listener) {
        });
    }

    /**
     * 拉取购物车商品信息 返回了多个cmd
     */
    public void loadShopCarList(RequestParam param, IApiListener listener) {
        // Uses the one-argument post, which first copies each cmd's fields into data[index][name]
        // entries of param.
        post(param).execute(new JsonParseMap(param, listener) {
        });

    }


}
