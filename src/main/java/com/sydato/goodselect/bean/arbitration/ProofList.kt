/*
 * Holds one proof entry of an arbitration detail, parsed by Gson and kept Serializable so it can
 * travel inside ArbitrationDetailBean.
 */
package com.sydato.goodselect.bean.arbitration

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ProofList(
    @SerializedName("proofId")
    var proofId: String? = "",

    @SerializedName("userType")
    var userType: Int? = 0,

    @SerializedName("addTime")
    var addTime: Long? = 0,

    @SerializedName("reason")
    var reason: String? = "",

    var name: String? = ""
) : Serializable {

    /**
     * This field starts as an empty list of strings.
     */
    @SerializedName("proofJson")
    var proofJson = ArrayList<String>()

}
