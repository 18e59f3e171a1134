/*
 * Gson-mapped entry in a refund consultation history: one status step with its code, readable
 * name, update time and remarks.
 */
package com.sydato.goodselect.bean.refund

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-arg constructor for Gson, and
 * keys missing from the JSON keep these defaults while explicit nulls become null.
 */
class ConsultationRecordBean(@SerializedName("id")
                             var id: String? = "",
                             @SerializedName("flowStatus")
                             var flowStatus: String? = "",
                             @SerializedName("updateTime")
                             var updateTime: Long? = 0,
                             @SerializedName("flowStatusName")
                             var flowStatusName: String? = "",
                             @SerializedName("remarks")
                             var remarks: String? = "") {

}
