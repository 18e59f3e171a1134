package com.sydato.goodselect.ui.activity.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ExpressDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as ExpressDetailActivity
        // A missing "key_id" extra keeps the current mOrderId, "" by default.
        target.mOrderId = target.intent.getStringExtra("key_id") ?: target.mOrderId
    }
}
