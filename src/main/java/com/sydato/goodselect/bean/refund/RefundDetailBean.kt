/*
 * Holds one refund's detail record as Gson maps it from JSON. Each constructor property reads the
 * JSON key of the same name. Each is nullable, so a JSON null can replace its empty-string or zero
 * default. Times such as addTime, mchAgreeTime and overtime are raw Long values that the code
 * never converts. The two list properties in the body take their values from JSON keys that differ
 * from their Kotlin names.
 */
package com.sydato.goodselect.bean.refund

import com.google.gson.annotations.SerializedName

/*
退货详情
 */
class RefundDetailBean(
        @SerializedName(value = "refundId")
        var refundId: String? = "",

        @SerializedName(value = "orderId")
        var orderId: String? = "",

        @SerializedName(value = "flowStatus")
        var flowStatus: String? = "",

        @SerializedName(value = "flowStatusName")
        var flowStatusName: String? = "",

        @SerializedName(value = "addTime")
        var addTime: Long? = 0,

        @SerializedName(value = "orderAddTime")
        var orderAddTime: Long? = 0,


        @SerializedName(value = "mchAgreeTime")
        var mchAgreeTime: Long? = 0,  //商家同意时间

        @SerializedName(value = "mchDisagreeTime")
        var mchDisagreeTime: Long? = 0,  //商家不同意时间

        @SerializedName(value = "returnGoodsType")
        var returnGoodsType: Int? = 0,
        @SerializedName(value = "userName")
        var userName: String? = "",   //客户名字
        @SerializedName(value = "mchName")
        var mchName: String? = "",
        @SerializedName(value = "refundNo")
        var refundNo: String? = "",
        @SerializedName(value = "refundType")
        var refundType: String? = "",
        @SerializedName(value = "refundFee")
        var refundFee: String? = "",
        @SerializedName(value = "refundReasonTypeContent")
        var refundReasonTypeContent: String? = "",
        @SerializedName(value = "proofType")          //凭证类型
        var proofType: String? = "",
        @SerializedName(value = "proofReason")        //凭证信息
        var proofReason: String? = "",
        @SerializedName(value = "overtime")
        var overtime: Long? = 0,
        @SerializedName(value = "flowStatusRemarks")
        var flowStatusRemarks: String? = "",
        @SerializedName(value = "arbitrationId")
        var arbitrationId: String? = "",
        @SerializedName(value = "uDesk")
        var uDesk: String? = "",
        @SerializedName(value = "orderSource")
        var orderSource: String? = ""
) {
    // Filled from the JSON "proofImages" string array. Because the annotation fixes the key,
    // renaming this property leaves the parsing unchanged.
    @SerializedName(value = "proofImages")
    var imagesArray: ArrayList<String> = ArrayList()

    // Filled from the JSON "refundGoods" array, one GoodsImagesBean per element. It starts empty,
    // so a response without that key gives an empty list.
    @SerializedName(value = "refundGoods")
    var goodsImagesArray: ArrayList<GoodsImagesBean> = ArrayList()
}
