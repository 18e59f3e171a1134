/*
 * Gson-mapped holders for a sync record response, pairing a block of status totals with a list of
 * goods entries; JSON keys come from the @SerializedName annotations, not the Kotlin property
 * names.
 */
package com.sydato.goodselect.bean.goods

import com.google.gson.annotations.SerializedName

data class SynchronousRecordBean(
    @SerializedName("count")
    var countNum: Count,
    @SerializedName("list")
    var dataList: List<DataList>
    ) {
    /**
     * Every total is kept as a String that defaults to empty, so callers must parse it before
     * doing arithmetic.
     */
    data class Count(
        //等待的数量
        @SerializedName("waitToal")
        var waitToal: String = "",
        // 失败的数量
        @SerializedName("failToal")
        var failToal: String = "",
        // 成功的数量
        @SerializedName("successToal")
        var successToal: String = "",
        // 全部的数量
        @SerializedName("allTotal")
        var allTotal: String = "",
        @SerializedName("list")
        var list: String = ""
    )
    /**
     * picUrl is the only field without a default, so code that builds a DataList directly must
     * supply it.
     */
    data class DataList(
        @SerializedName("goodsId")
        var goodsId :String = "",
        @SerializedName("addTime")
        var addTime :String = "",
        @SerializedName("goodsName")
        var goodsName :String = "",
        @SerializedName("userId")
        var userId :String = "",
        @SerializedName("mchId")
        var mchId :String = "",
        @SerializedName("remark")
        var remark :String = "",
        @SerializedName("coverPic")   //商品封面
        var coverPic :String = "",
        @SerializedName("picUrl")
        var picUrl : ArrayList<String>,
    )
}
