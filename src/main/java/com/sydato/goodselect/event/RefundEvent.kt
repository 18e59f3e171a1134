/*
 * A MessageEvent built from a type code alone, with no RefundDetailBean payload, used to request a
 * refund refresh.
 */
package com.sydato.goodselect.event

import com.sydato.goodselect.bean.refund.RefundDetailBean

class RefundEvent(messageEvent: Int):MessageEvent<RefundDetailBean>(messageEvent) {
    companion object {
        const val TYPE_REFUND_REFRESH=1//订单退款返回重新刷新
    }
}
