/*
 * Sets RefundDetailActivity.refundId from the intent's "key_id" string extra when ARouter
 * injection runs. The target must be a RefundDetailActivity, or the cast throws.
 */
package com.sydato.goodselect.ui.activity.refund

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RefundDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as RefundDetailActivity
        // A missing extra yields null, since getStringExtra returns null for absent keys.
        substitute.refundId = substitute.intent.getStringExtra("key_id")

    }
}
