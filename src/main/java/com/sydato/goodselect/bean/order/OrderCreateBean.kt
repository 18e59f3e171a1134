/*
 * Wraps the list of string entries returned for order creation.
 */
package com.sydato.goodselect.bean.order

data class OrderCreateBean(
        var createOrder: List<String>
) {

}
