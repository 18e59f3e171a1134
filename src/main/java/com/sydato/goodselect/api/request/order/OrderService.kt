/*
 * Builds order requests. Each method creates a RequestParam for a fixed api/order path, adds its
 * fields with put, and sends it with get or post. The reply is parsed by a JsonParse typed to the
 * expected bean, and the listener is passed to both the request and the parser. Order lists are
 * paged with a fixed limit. Id lists are sent either as a comma-joined string or as a JSON array
 * made by Gson. Optional fields are added only when they are non-null or non-blank.
 */
package com.sydato.goodselect.api.request.order

import com.google.gson.Gson
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.api.request.BaseRequest
import com.sydato.goodselect.api.request.JsonParse
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.bean.WrapData
import com.sydato.goodselect.bean.order.ExpressBean
import com.sydato.goodselect.bean.order.OrderBean
import com.sydato.goodselect.bean.order.OrderCreateBean
import com.sydato.goodselect.bean.order.OrderSettleBean
import com.sydato.goodselect.bean.order.OrderWrapData
import com.sydato.goodselect.bean.order.PayBean
import java.util.ArrayList

class OrderService : BaseRequest() {

    //分页每页展示条目
    private val PAGE_LIMIT_COUNT = 10


    /**
     * 获取订单列表
     */
    fun loadOrderList(
        page: Int,
        status: Int,
        listener: ApiListener<OrderWrapData<List<OrderBean>>>
    ) {
        val param = RequestParam("api/order/order-list")
        param.put("page", page)
        param.put("status", status)
        param.put("limit", PAGE_LIMIT_COUNT)
        val dl = get(param, listener)
        dl.execute(object : JsonParse<OrderWrapData<List<OrderBean>>>(listener) {})
    }


    /**
     * 获取订单列表
     */
    fun loadOrderList(
        page: Int,
        status: Int,
        keywordType: String?,
        keyword: String?,
        listener: ApiListener<OrderWrapData<List<OrderBean>>>
    ) {
        val param = RequestParam("api/order/order-list")
        param.put("page", page)
        param.put("status", status)
        param.put("limit", PAGE_LIMIT_COUNT)
        // keywordType and keyword are each added only when non-null, so a null leaves that field
        // out instead of sending an empty value.
        keywordType?.let {
            param.put("keywordType", it)
        }
        keyword?.let {
            param.put("keyword", it)
        }
        val dl = get(param, listener)
        dl.execute(object : JsonParse<OrderWrapData<List<OrderBean>>>(listener) {})
    }

    /**
     * 获取订单结算详情
     */
    fun loadOrderSettleData(
        goodsIds: java.util.ArrayList<String>,
        addressId: String,
        listener: ApiListener<OrderSettleBean>
    ) {
        val param = RequestParam("api/order/order-settlement")
        val builder = StringBuilder()
        // Appends a comma after every id. For example, ["a","b"] builds "a,b,", which the
        // substring below trims to "a,b".
        for (i in goodsIds) {
            builder.append(i).append(",")
        }
        //去除最后一个逗号
        var goodsIdStr = ""
        // The size check keeps an empty list from calling substring(0, -1). In that case
        // goodsIdStr stays empty and is still sent.
        if (goodsIds.size > 0) {
            goodsIdStr = builder.substring(0, builder.length - 1)
        }
        param.put("goodsIdStr", goodsIdStr)
        // A blank addressId is left out, so the request then has no addressId field.
        if (!addressId.isBlank()) {
            param.put("addressId", addressId)
        }
        val dl = get(param, listener)
        dl.execute(object : JsonParse<OrderSettleBean>(listener) {})
    }

    /**
     * 提交订单数据
     */
    fun submitOrderData(
        goodsIds: ArrayList<String>,
        addressId: String,
        userMsg: String,
        listener: ApiListener<OrderCreateBean>
    ) {
        val param = RequestParam("api/order/submit-order")
        // Unlike settlement, the ids go as a JSON array string, e.g. ["a","b"].
        param.put("goodsIdList", Gson().toJson(goodsIds))
        param.put("addressId", addressId)
        // addressId is always sent, even when blank, while ext is added only when userMsg is not
        // blank.
        if (!userMsg.isBlank()) {
            param.put("ext", userMsg)
        }
        post(param, listener).execute(object : JsonParse<OrderCreateBean>(listener) {})
    }

    /**
     * 获取订单数据
     */
    fun loadOrderData(orderId: String, listener: ApiListener<WrapData<OrderBean>>) {
        val param = RequestParam("api/order/detail")
        // This key is order_id, unlike the camelCase keys used by the list and settlement calls.
        param.put("order_id", orderId)
        val dl = get(param, listener)
        dl.execute(object : JsonParse<WrapData<OrderBean>>(listener) {})
    }

    /**
     * 取消订单
     */
    fun cancelOrderData(orderId: String, listener: ApiListener<Any>) {
        val param = RequestParam("api/order/revoke")
        param.put("order_id", orderId)
        // Cancel uses post while confirm below uses get, and both parse the reply as Any.
        val dl = post(param, listener)
        dl.execute(object : JsonParse<Any>(listener) {})
    }

    /**
     * 确认订单
     */
    fun confirmOrder(orderId: String, listener: ApiListener<Any>) {
        val param = RequestParam("api/order/confirm")
        param.put("order_id", orderId)
        val dl = get(param, listener)
        dl.execute(object : JsonParse<Any>(listener) {})

    }

    /**
     * 获取订单支付数据
     */
    fun loadOrderPayData(orderIds: List<String>, listener: ApiListener<PayBean>) {
        val param = RequestParam("api/order/pay-order")
        param.put("orderIdList", Gson().toJson(orderIds))
        // The pay type is fixed, so every pay request asks for "wechatPay". The order ids go as a
        // JSON array, as in submitOrderData.
        param.put("payType", "wechatPay")
        val dl = get(param, listener)
        dl.execute(object : JsonParse<PayBean>(listener) {})
    }

    /**
     * 获取订单物流详情
     */
    fun loadOrderExpressData(orderId: String, listener: ApiListener<ExpressBean>) {
        val param = RequestParam("api/order/express-detail")
        param.put("order_id", orderId)
        val dl = get(param, listener)
        dl.execute(object : JsonParse<ExpressBean>(listener) {})
    }

}
