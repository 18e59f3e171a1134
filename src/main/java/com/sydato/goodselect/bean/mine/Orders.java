/*
 * Holds the label text, icon and total for each order status, one public Status for each JSON key
 * from "status_0" to "status_7". There are no defaults, so any status missing from the payload
 * reads as null and must be checked before use.
 */
package com.sydato.goodselect.bean.mine;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @FileName: com.sydato.goodselect.bean.mine.Orders
 * @Description: 各状态订单数量
 */

public class Orders implements Serializable{
    // [0待付款,1待发货,2待收货,3待评论,7仲裁中,4售后中,5已取消,6已退款]


    @SerializedName("status_0")
    public Status statusWaitPay;        //待付款

    @SerializedName("status_1")
    public Status statusWaitSendGoods;  //待发货

    @SerializedName("status_2")
    public Status statusWaitReceive;    //待收货

    @SerializedName("status_3")
    public Status statusWaitComplete;   //待评论

    @SerializedName("status_4")
    public Status statusWaitaFterSales; //售后中

    @SerializedName("status_5")
    public Status statusWaitaCancel;    //已取消

    @SerializedName("status_6")
    public Status statusWaitaRefund;    //已退款

    @SerializedName("status_7")
    public Status statusArbitration;    //仲裁中



    /**
     * A static nested class, so Gson can build it without an enclosing Orders instance. total
     * stays a string exactly as received.
     */
    public static class Status {
        @SerializedName("text")
        public String text;
        @SerializedName("icon")
        public String icon;
        @SerializedName("total")
        public String total;

    }


}
