/*
 * Sends one GET request for a fixed cart-list path through OkGoRequestUtil and passes the TestBean
 * result to the caller's listener.
 */
package com.sydato.bridge.net.test

import com.sydato.bridge.net.core.OkGoRequestUtil
import com.sydato.bridge.net.core.PPReqParam
import com.sydato.bridge.net.interfaces.IPPApiListener

class TestService {

    fun requestTest(callback: IPPApiListener<TestBean>) {
        val param = PPReqParam("/index.php?store_id=1&r=api/cart/list&access_token=YOUR_ACCESS_TOKEN")
        OkGoRequestUtil().get(param, callback)
    }
}
