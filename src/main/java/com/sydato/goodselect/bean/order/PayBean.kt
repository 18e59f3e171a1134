/*
 * Gson-mapped payment request data: the outer object wraps one WechatPay record whose string
 * fields all default to empty.
 */
package com.sydato.goodselect.bean.order

import com.google.gson.annotations.SerializedName

data class PayBean(
        var wechatPay: WechatPay
) {
    data class WechatPay(
            var appid: String = "",
            var partnerid: String = "",
            var prepayid: String = "",
            var timestamp: String = "",
            var noncestr: String = "",
            @SerializedName("package")
            var packagee: String = "",
            var sign: String = ""
    )


}
