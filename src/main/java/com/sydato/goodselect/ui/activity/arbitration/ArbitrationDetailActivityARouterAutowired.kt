/*
 * Copies the launch Intent's extras into ArbitrationDetailActivity's routed fields, pairing each
 * field with the extra named in its Autowired annotation.
 */
package com.sydato.goodselect.ui.activity.arbitration

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name when injecting ArbitrationDetailActivity
class `ArbitrationDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ArbitrationDetailActivity
        // getStringExtra returns null for a missing key, so absent ids leave the fields null.
        substitute.arbitrationId = substitute.getIntent().getStringExtra("key_id")
        substitute.refundId = substitute.getIntent().getStringExtra("key_data")
        // The field's current value is the fallback, so a missing extra keeps false.
        substitute.arbitrationType =
            substitute.getIntent().getBooleanExtra("key_boolean", substitute.arbitrationType)
    }
}
