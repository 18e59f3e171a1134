/*
 * Fills ApplyRefundActivity's orderBean from the launching intent's serializable "key_data" extra
 * when ARouter injects the activity.
 */
package com.sydato.goodselect.ui.activity.refund

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.sydato.goodselect.bean.order.OrderBean

/**
 * ARouter resolves this injector by its class name.
 */
class `ApplyRefundActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
                SerializationService::class.java)
        val substitute = target as ApplyRefundActivity
        // The cast is nullable, so an absent extra leaves orderBean null, while an extra of
        // another type throws ClassCastException.
        substitute.orderBean = substitute.intent.getSerializableExtra("key_data") as OrderBean?
    }
}
