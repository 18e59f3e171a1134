/*
 * Holds one refund list entry as Gson maps it from JSON. The cover pictures come from the
 * "orderGoodsCoverPicList" key.
 */
package com.sydato.goodselect.bean.refund

import com.google.gson.annotations.SerializedName

/*
退货
 */
class RefundsBean(
        @SerializedName(value = "refundId")
        var refundId: String? = "",
        var mchName: String? = "",           //订单商家
        var refundFee: String? = "",
        var addTime: Long? = 0,
        var flowStatus: String? = "",
        var flowStatusName: String? = ""
) {
    /**
     * Only the keys in annotations are fixed. The other properties match JSON keys by their own
     * names.
     */
    @SerializedName(value = "orderGoodsCoverPicList")
    var imagesArray: ArrayList<String> = ArrayList()

}
