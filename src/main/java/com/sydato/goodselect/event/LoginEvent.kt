/*
 * Wraps a String payload in a MessageEvent; type TYPE_WX_LOGIN, value zero, marks a login.
 */
package com.sydato.goodselect.event

class LoginEvent(type: Int,
                 data: String): MessageEvent<String>(type,data) {
    companion object {
        const val TYPE_WX_LOGIN=0//登录
    }
}
