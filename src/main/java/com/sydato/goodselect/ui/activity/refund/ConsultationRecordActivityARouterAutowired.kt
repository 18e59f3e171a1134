/*
 * Injector ARouter uses for ConsultationRecordActivity, which copies the launching intent's
 * "key_id" string extra into refundId to match the @Autowired name there; if the extra is absent,
 * refundId is set to null.
 */
package com.sydato.goodselect.ui.activity.refund

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter resolves this injector by its class name.
 */
class `ConsultationRecordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
                SerializationService::class.java)
        val substitute = target as ConsultationRecordActivity
        substitute.refundId = substitute.intent.getStringExtra("key_id")
    }
}
