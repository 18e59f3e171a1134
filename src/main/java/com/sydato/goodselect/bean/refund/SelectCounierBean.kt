package com.sydato.goodselect.bean.refund

import com.google.gson.annotations.SerializedName

/*
* 快递公司
* */
class SelectCounierBean(
        @SerializedName(value = "name")
        var name: String? = "",
        @SerializedName(value = "id")
        var id: String? = "",
        @SerializedName(value = "code")
        var code: String? = "",
        var select: Boolean = false
)
