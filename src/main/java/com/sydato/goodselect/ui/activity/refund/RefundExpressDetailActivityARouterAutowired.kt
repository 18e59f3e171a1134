/*
 * Copies the "key_id" intent extra onto RefundExpressDetailActivity.refundId. inject casts its
 * argument to that activity, so any other object throws ClassCastException; SerializationService
 * is looked up before the copy.
 */
package com.sydato.goodselect.ui.activity.refund

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RefundExpressDetailActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        val substitute = `object` as RefundExpressDetailActivity
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        substitute.refundId = substitute.intent.getStringExtra("key_id")

    }
}
