/*
 * Gson model that reads the user record from the userInfo key into the nested Data class. Most of
 * its fields are nullable Strings, and the numeric level is a nullable Int.
 */
package com.sydato.goodselect.bean.mine

import com.google.gson.annotations.SerializedName

/**
 * data is declared non-null, but Gson sets fields reflectively, so it can still be null when
 * userInfo is missing from the JSON.
 */
class MineUserBean(
    @SerializedName("userInfo")
    val data: Data
) {
    /**
     * integral, orderTotal and money are Strings, so any arithmetic on them needs parsing.
     */
    class Data(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("nickname")
        val nickname: String? = null,
        @SerializedName("avatarUrl")
        val avatarUrl: String? = null,

        @SerializedName("level")
        val level: Int? = 0,
        //会员当前等级名称
        @SerializedName("levelName")
        val levelName: String? = null,
        @SerializedName("integral")
        val integral: String? = null,
        //用户消费总额
        @SerializedName("orderTotal")
        val orderTotal: String? = null,

        @SerializedName("upGrade")
        val upGrade: String? = null,

        @SerializedName("binding")
        val binding: String? = null,
        @SerializedName("logo")
        var logo: String? = null,
        @SerializedName("updateTime")
        var updateTime: String? = null,
        @SerializedName("upGradeImage")
        var upGradeImage: String? = null,
        @SerializedName("money")
        var money: String? = null
    )
}
