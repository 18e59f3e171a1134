/*
 * Copies the "key_id" intent extra onto RefundProcessActivity.refundId, which is nullable, so a
 * missing extra leaves it null. inject casts its argument to that activity and looks up
 * SerializationService first.
 */
package com.sydato.goodselect.ui.activity.refund

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RefundProcessActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        val substitute = `object` as RefundProcessActivity
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        substitute.refundId = substitute.intent.getStringExtra("key_id")

    }
}
