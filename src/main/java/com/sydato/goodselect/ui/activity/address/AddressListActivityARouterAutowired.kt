/*
 * Copies the "key_boolean" extra from the launching intent into AddressListActivity.isFromOrder
 * when ARouter injection runs.
 */
package com.sydato.goodselect.ui.activity.address

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddressListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as AddressListActivity
        // The field's current value is the default, so a missing extra leaves it unchanged.
        substitute.isFromOrder = substitute.getIntent().getBooleanExtra("key_boolean", substitute.isFromOrder)
    }
}
