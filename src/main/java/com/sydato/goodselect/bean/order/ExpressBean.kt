/*
 * Carries a shipment's status text, carrier, tracking number and picture, along with its tracking
 * events.
 */
package com.sydato.goodselect.bean.order

data class ExpressBean(
        var status_text: String = "",
        var express: String = "",
        var express_no: String = "",
        var goods_pic: String = "",
        var list: List<ExpressItem>

) {
    /**
     * One tracking event: a time string and its detail text.
     */
    data class ExpressItem(
            var datetime: String,
            var detail: String
    )
}
