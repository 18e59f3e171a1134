/*
 * Gson model for a list of member grades read from the gradeList key; each grade carries its
 * level, logo, integral bounds, name, promotion image and next limit.
 */
package com.sydato.goodselect.bean.mine

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class MemberLevelBean (

    @SerializedName("gradeList")
    var gradeArrayList: ArrayList<GradeList> = ArrayList()

) {
    /**
     * minIntegral is an Int that defaults to 0, while maxIntegral and nextLimit arrive as Strings,
     * so comparing them needs a conversion first.
     */
    class GradeList(
        @SerializedName("level")
         val level: String? = null,
        @SerializedName("logo")
         val logo: String? = null,
        @SerializedName("maxIntegral")
         val maxIntegral: String? = null,
        @SerializedName("minIntegral")
         var minIntegral: Int = 0,
        @SerializedName("name")
         val name: String? = null,
        @SerializedName("promotionImage")
         val promotionImage: String? = null,
        @SerializedName("nextLimit")
         val nextLimit: String? = null

    )

}
