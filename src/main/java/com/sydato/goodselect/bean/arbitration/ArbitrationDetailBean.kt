/*
 * Holds one arbitration case's details, filled by Gson from the JSON keys named in each
 * @SerializedName. It is Serializable, so the whole object, including its proof list, can be
 * written to an object stream.
 */
package com.sydato.goodselect.bean.arbitration

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ArbitrationDetailBean(
    @SerializedName("orderNo")
    var orderNo: String? = "",

    @SerializedName("startUserType")
    var startUserType: String? = "",

    @SerializedName("userName")
    var userName: String? = "",

    @SerializedName("arbitrationId")
    var arbitrationId: String? = "",

    @SerializedName("refundId")
    var refundId: String? = "",

    @SerializedName("addTime")
    var addTime: Long? = 0,

    @SerializedName("mchName")
    var mchName: String? = "",

    @SerializedName("refundFee")
    var refundFee: String? = ""
) : Serializable {
    /**
     * This field is declared in the body rather than the constructor, so it starts as an empty
     * list. Every ProofList in it must also be Serializable for this bean to serialize.
     */
    @SerializedName("proofList")
    var proofList = ArrayList<ProofList>()
}
