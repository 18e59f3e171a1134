package com.sydato.goodselect.bean.user

import com.google.gson.annotations.SerializedName

/**
 * 新用户的数据
 */
data class NewUser(

        @SerializedName("id")
        var id: String,

        @SerializedName("type")
        var type: String,

        @SerializedName("username")
        var username: String,

        @SerializedName("accessToken")
        var accessToken: String,

        @SerializedName("addtime")
        var addtime: String,

        @SerializedName("addtimeStr")
        var addtimeStr: String,

        @SerializedName("nickname")
        var nickname: String,

        @SerializedName("avatarUrl")
        var avatarUrl: String,

        @SerializedName("storeId")
        var storeId: String,

        @SerializedName("level")
        var level: String,

        @SerializedName("integral")
        var integral: String,

        @SerializedName("money")
        var money: String,

        @SerializedName("binding")
        var binding: String,

        @SerializedName("status")
        var status: String
)
