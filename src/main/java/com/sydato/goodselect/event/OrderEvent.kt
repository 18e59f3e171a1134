/*
 * Wraps an optional OrderBean in a MessageEvent tagged by order action: cancellation, successful
 * payment, or confirmed receipt.
 */
package com.sydato.goodselect.event

import com.sydato.goodselect.bean.order.OrderBean

class OrderEvent(messageEvent: Int,
                 data: OrderBean?): MessageEvent<OrderBean>(messageEvent,data) {
    companion object {
        const val TYPE_ORDER_CANCEL=1//取消订单
        const val TYPE_ORDER_PAY=2//订单支付成功
        const val TYPE_ORDER_CONFIRM=3//订单确认收货
    }
}
