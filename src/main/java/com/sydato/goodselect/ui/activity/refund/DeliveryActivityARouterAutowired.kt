/*
 * Fills DeliveryActivity.refundId from the intent's "key_id" string extra, the name given in its
 * Autowired annotation. The cast means any other target type throws.
 */
package com.sydato.goodselect.ui.activity.refund

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DeliveryActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as DeliveryActivity
        // An absent extra leaves refundId null, because getStringExtra returns null for missing
        // keys.
        substitute.refundId = substitute.intent.getStringExtra("key_id")

    }
}
