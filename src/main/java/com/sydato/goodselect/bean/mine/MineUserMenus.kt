/*
 * Serializable Gson model of one menu entry with id, name and icon. Its isShow flag is a String
 * rather than a Boolean, so callers compare its text.
 */
package com.sydato.goodselect.bean.mine

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MineUserMenus (
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("isShow")
    var isShow: String? = null
):
    Serializable
