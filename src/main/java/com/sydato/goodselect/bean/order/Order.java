/*
 * Holds one order as Gson fills it from JSON: ids, status, prices, shipping, timestamps, address,
 * the auto-confirm and auto-cancel timers, its goods lines and its applied discounts. Every value
 * arrives as a string. A few getters swap null or empty for "", or "0" for the postage, and the
 * rest return null for missing keys. getOrderStatusInt is the only numeric view, used for
 * comparison with the ORDER_STATUS_ codes. The order is Serializable along with its OrderGoods and
 * Discount lists.
 */
package com.sydato.goodselect.bean.order;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Order implements Serializable {


    /**
     * The known status values are static ints that are not final. An assignment anywhere would
     * change what every comparison sees, and because they are not compile-time constants they
     * cannot be used as switch case labels.
     */
    public static int ORDER_STATUS_11 = 11;
    public static int ORDER_STATUS_20 = 20;
    public static int ORDER_STATUS_30 = 30;
    public static int ORDER_STATUS_40 = 40;
    public static int ORDER_STATUS_50 = 50;
    public static int ORDER_STATUS_60 = 60;
    public static int ORDER_STATUS_0 = 0;

    @SerializedName("storeId")
    private String storeId;  //	小程序ID
    @SerializedName("mchId")
    private String mchId;  //	店铺ID
    @SerializedName("mchName")
    private String mchName;  //	所属店铺
    @SerializedName("orderNo")
    private String orderNo;  //	订单号
    @SerializedName("userId")
    private String userId;  //	用户ID
    @SerializedName("userName")
    private String userName;  //	用户名称
    @SerializedName("id")
    private String id;
    @SerializedName("orderStatus")
    private String orderStatus;  //	订单状态
    @SerializedName("totalPrice")
    private String totalPrice;  //	总金额
    @SerializedName("goodsPrice")
    private String goodsPrice;  //	商品金额
    @SerializedName("mchTotalPrice")
    private String mchTotalPrice;  //	店铺总金额 (这个总金额没有运费)
    @SerializedName("mchGoodsPrice")
    private String mchGoodsPrice;  //	店铺商品金额 (这个商品总金额没有运费)
    @SerializedName("expressSn")
    private String expressSn;  //	快递单号
    @SerializedName("expressCode")
    private String expressCode;  //	快递公司代码
    @SerializedName("expressName")
    private String expressName;  //	快递公司名称
    @SerializedName("expressPrice")
    private String expressPrice;  //	运费 (为0代表是包邮)
    @SerializedName("postageRulesId")
    private String postageRulesId;  //	运费规则id
    @SerializedName("payTime")
    private String payTime;  //	付款时间
    @SerializedName("isTransfer")
    private String isTransfer;
    @SerializedName("transferTime")
    private String transferTime;
    @SerializedName("sendTime")
    private String sendTime;  //	发货时间
    @SerializedName("confirmTime")
    private String confirmTime;  //	确认收货时间
    @SerializedName("getInfoUserType")
    private String getInfoUserType;  //	确认收货方式 0系统默认  1小程序  2公众号
    @SerializedName("addTime")
    private String addTime;  //	添加时间(时间戳)
    @SerializedName("addTimeDateString")
    private String addTimeDateString;  //	添加时间(格式化)
    @SerializedName("cancelTime")
    private String cancelTime;  //	取消订单时间
    @SerializedName("userLeaveMsg")
    private String userLeaveMsg;    //用户留言
    @SerializedName("mchRemark")
    private String mchRemark;   //商家留言
    @SerializedName("addressId")
    private String addressId;   //地址ID
    @SerializedName("consignee")
    private String consignee;   //收货人
    @SerializedName("regionName")
    private String regionName;  //所属区域
    @SerializedName("regionDetail")
    private String regionDetail;    //区域编码
    @SerializedName("addressDetails")
    private String addressDetails;  //详细地址
    @SerializedName("mobile")
    private String mobile;          //手机号码
    @SerializedName("autoConfirmTime")
    private String autoConfirmTime;  //	自动确认收货(时间秒)
    @SerializedName("autoConfirmTimeDate")
    private String autoConfirmTimeDate; //	自动确认收货(时间格式)
    @SerializedName("lastAutoConfirmTime")
    private String lastAutoConfirmTime; //	离自动确认收货 (时间秒)
    @SerializedName("autoCancelTime")
    private String autoCancelTime;  //	自动取消订单(时间秒)
    @SerializedName("lastAutoCancelTime")
    private String lastAutoCancelTime;  //	离取消订单 (时间秒)
    @SerializedName("autoCancelTimeDate")
    private String autoCancelTimeDate;  //	自动取消订单(时间格式)
    @SerializedName("orderSource")
    private String orderSource;  //	订单来源 1=购买 2=拼团
    @SerializedName("baseGoodsAllPrice")
    private String baseGoodsAllPrice;  //	所有商品原价
    @SerializedName("goodsList")
    private ArrayList<OrderGoods> goodsList;   //商品列表
    @SerializedName("discountList")
    private ArrayList<Discount> discountList;   //活动列表
    @SerializedName("isSync")
    private String isSync;   //	是否同步



    public String getId() {
        return id;
    }

    /**
     * Returns "" rather than null when the order number is missing, so the result can be
     * concatenated or displayed without a null check.
     */
    public String getOrderNo() {
        if(TextUtils.isEmpty(orderNo))return "";
        return orderNo;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getMchId() {
        return mchId;
    }

    /**
     * Like the order number, the shop name and the user name below fall back to "".
     */
    public String getMchName() {
        if(TextUtils.isEmpty(mchName))return "";
        return mchName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        if(TextUtils.isEmpty(userName))return "";

        return userName;
    }


    /**
     * The raw status text; use getOrderStatusInt to compare it with the ORDER_STATUS_ codes.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Returns -1 for a missing or empty status, a value none of the ORDER_STATUS_ codes use. "20"
     * gives 20 and matches ORDER_STATUS_20, while non-numeric text such as "11a" makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getOrderStatusInt() {
        if(TextUtils.isEmpty(orderStatus))return -1;
        return Integer.parseInt(orderStatus);
    }

    public String getOrderStatusString(){
        return "等待付款";
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getMchTotalPrice() {
        return mchTotalPrice;
    }

    public String getMchGoodsPrice() {
        return mchGoodsPrice;
    }

    /**
     * Missing postage reads as "0", which the field note says means free shipping, so an absent
     * value and free postage look the same.
     */
    public String getExpressPrice() {
        if (TextUtils.isEmpty(expressPrice))
            return "0";
        return expressPrice;
    }

    public String getIsTransfer() {
        return isTransfer;
    }

    public String getTransferTime() {
        return transferTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAddTimeDateString() {
        // The formatted add time falls back to "", while getAddTime passes null through.
        if(TextUtils.isEmpty(addTimeDateString))return "";
        return addTimeDateString;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getUserLeaveMsg() {
        return userLeaveMsg;
    }

    public String getMchRemark() {
        return mchRemark;
    }

    public String getAddressId() {
        return addressId;
    }

    /**
     * The consignee, address details and mobile all return "" for null or empty. regionName and
     * regionDetail pass null through unchanged.
     */
    public String getConsignee() {
        if(TextUtils.isEmpty(consignee))return "";
        return consignee;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegionDetail() {
        return regionDetail;
    }

    public String getAddressDetails() {
        if(TextUtils.isEmpty(addressDetails))return "";
        return addressDetails;
    }

    public String getMobile() {
        if(TextUtils.isEmpty(mobile))return "";
        return mobile;
    }

    public String getPostageRulesId() {
        return postageRulesId;
    }


    public String getExpressCode() {
        return expressCode;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressSn() {
        return expressSn;
    }

    public String getAutoConfirmTime() {
        return autoConfirmTime;
    }

    public String getAutoConfirmTimeDate() {
        return autoConfirmTimeDate;
    }

    public String getLastAutoConfirmTime() {
        return lastAutoConfirmTime;
    }

    public String getAutoCancelTime() {
        return autoCancelTime;
    }

    public String getLastAutoCancelTime() {
        return lastAutoCancelTime;
    }

    public String getAutoCancelTimeDate() {
        return autoCancelTimeDate;
    }


    public String getGetInfoUserType() {
        return getInfoUserType;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public String getIsSync() {
        return isSync;
    }

    public String getBaseGoodsAllPrice() {
        return baseGoodsAllPrice;
    }

    /**
     * Returns the stored list itself, or null when the payload had no "goodsList", so check it
     * before iterating.
     */
    public ArrayList<OrderGoods> getGoodsList() {
        return goodsList;
    }

    /**
     * Declared as List but returns the ArrayList field itself, which is null when "discountList"
     * was absent.
     */
    public List<Discount> getDiscountList() {
        return discountList;
    }



}
