/*
 * Holds one refund reason option, an id and its content text, plus the proofType the reason is
 * linked to.
 */
package com.sydato.goodselect.bean.refund

import com.google.gson.annotations.SerializedName

class RefundReasonBean(
        @SerializedName(value = "id")   var id: String? = "",
        @SerializedName(value = "content")   var content: String? = "",
        @SerializedName(value = "proofType")   var proofType: String? = ""  //凭证类型
)
