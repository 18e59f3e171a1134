/*
 * Gson-mapped step of a refund process: text content and its numeric add time.
 */
package com.sydato.goodselect.bean.refund

import com.google.gson.annotations.SerializedName

class ProcessBean {

    @SerializedName("content")
    var content: String?=""
    @SerializedName("addTime")
    var addTime: Long?=0L

}
