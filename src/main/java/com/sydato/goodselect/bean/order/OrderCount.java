/*
 * Maps the per-status order counts of an order-list response, one OrderStatus per status key, with
 * "status-1" holding all orders. When a key was missing, its getter returns a new empty
 * OrderStatus, whose getTotal yields "0". A caller can therefore chain a status getter with
 * getTotal() without null checks. The fallback is a fresh object on every call, so nothing set on
 * it is kept.
 */
package com.sydato.goodselect.bean.order;

import com.google.gson.annotations.SerializedName;

/**
 * @FileName: com.sydato.goodselect.bean.order.OrderCount
 */

public class OrderCount {

    @SerializedName("status11")
    private OrderStatus statusWaitPay;  //  待付款

    @SerializedName("status0")
    private OrderStatus statusCancel;  //  已取消

    @SerializedName("status20")
    private OrderStatus statusSendGoods;  //  待发货

    @SerializedName("status30")
    private OrderStatus statusReceiveGoods;  //   待收货

    @SerializedName("status40")
    private OrderStatus statusSuccess;  //   已完成

    /**
     * A Java field cannot be named "status-1", so the hyphenated key is mapped here through
     * SerializedName.
     */
    @SerializedName("status-1")
    private OrderStatus statusAll;  //   全部

    @SerializedName("status50")
    private OrderStatus statusFreezeWaitSend;  //   冻结待发货

    @SerializedName("status60")
    private OrderStatus statusFreezeReceive;  //   冻结待收货


    /**
     * With no "status-1" key in the payload, getStatusAll().getTotal() gives "0".
     */
    public OrderStatus getStatusAll() {
        if(statusAll==null)return new OrderStatus();
        return statusAll;
    }

    public OrderStatus getStatusCancel() {
        if(statusCancel==null)return new OrderStatus();
        return statusCancel;
    }

    public OrderStatus getStatusWaitPay() {
        if(statusWaitPay==null)return new OrderStatus();
        return statusWaitPay;
    }

    public OrderStatus getStatusSendGoods() {
        if(statusSendGoods==null)return new OrderStatus();
        return statusSendGoods;
    }

    public OrderStatus getStatusReceiveGoods() {
        if(statusReceiveGoods==null)return new OrderStatus();
        return statusReceiveGoods;
    }

    public OrderStatus getStatusSuccess() {
        if(statusSuccess==null)return new OrderStatus();
        return statusSuccess;
    }

    public OrderStatus getStatusFreezeWaitSend() {
        if(statusFreezeWaitSend==null)return new OrderStatus();
        return statusFreezeWaitSend;
    }

    public OrderStatus getStatusFreezeReceive() {
        if(statusFreezeReceive==null)return new OrderStatus();
        return statusFreezeReceive;
    }
}
