/*
 * Gson model holding a contact phone, a uDesk value that defaults to an empty string, and a
 * nullable Int refuteNum.
 */
package com.sydato.goodselect.bean.mine

import com.google.gson.annotations.SerializedName

class MineOtherBean(
    @SerializedName(value = "contactTel")
    val contactTel: String? = null,
    @SerializedName(value = "uDesk")
    var uDesk: String? = "",
    @SerializedName(value = "refuteNum")
    val refuteNum: Int? = null
)
