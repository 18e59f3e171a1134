/*
 * Wraps an optional AddressBean in a MessageEvent tagged with an address action code: edit,
 * delete, or change from the order page.
 */
package com.sydato.goodselect.event

import com.sydato.goodselect.bean.address.AddressBean

class AddressEvent(messageEvent: Int,
                   data: AddressBean?): MessageEvent<AddressBean>(messageEvent,data){
    companion object {
        const val TYPE_ADDRESS_EDIT=1//地址编辑
        const val TYPE_ADDRESS_DELETE=2//地址删除
        const val TYPE_ADDRESS_FOR_ORDER=3//订单页面修改地址
    }
}
