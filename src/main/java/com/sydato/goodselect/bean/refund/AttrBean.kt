/*
 * Gson-mapped, Java-serializable record of one spec in refund data, with counts that start at
 * zero.
 */
package com.sydato.goodselect.bean.refund

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AttrBean : Serializable {
    @SerializedName("quantity")
    var quantity: Int = 0
    /**
     * specId and specName are val, so only Gson's reflection fills them and app code cannot
     * reassign them.
     */
    @SerializedName("specId")
    val specId: String = ""
    @SerializedName("specName")
    val specName: String = ""
    /**
     * Nullable counts start at 0, but a JSON null replaces that with null.
     */
    @SerializedName("num")
    var num: Int? = 0
    @SerializedName("no")
    var no: String? = ""
    @SerializedName("refundNum")
    var refundNum: Int? = 0


}
