/*
 * Fills SelectCounierActivity.counierId from the launching intent's "key_id" string extra when
 * ARouter injection runs on that activity.
 */
package com.sydato.goodselect.ui.activity.refund

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SelectCounierActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as SelectCounierActivity
        // Stays null when the extra is absent, which loadData treats the same as a blank id.
        substitute.counierId = substitute.intent.getStringExtra("key_id")
    }
}
