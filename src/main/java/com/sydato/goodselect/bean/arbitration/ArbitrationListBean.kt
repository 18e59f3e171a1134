/*
 * Holds one row of an arbitration list as parsed by Gson. Unlike the detail bean, its fields are
 * declared non-nullable, with empty or zero defaults.
 */
package com.sydato.goodselect.bean.arbitration

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ArbitrationListBean(
    @SerializedName("arbitrationId")
    var arbitrationId: String = "",

    @SerializedName("refundId")
    var refundId: String = "",

    @SerializedName("addTime")
    var addTime: Long = 0,

    @SerializedName("refundFee")
    var refundFee: String = "",

    @SerializedName("mchName")
    var mchName: String = ""
) :Serializable {
    /**
     * This field lives outside the constructor and starts empty, holding one string per
     * order-goods cover picture.
     */
    @SerializedName("orderGoodsCoverPicList")
    var orderGoodsCoverPicList = ArrayList<String>()
}
