/*
 * Serializable Gson model of one order entry with display text and an icon. Its total and its
 * isShow flag are both held as Strings.
 */
package com.sydato.goodselect.bean.mine

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MineUserOrder(
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("isShow")
    var isShow: String? = null,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("total")
    var total: String? = null
) : Serializable
