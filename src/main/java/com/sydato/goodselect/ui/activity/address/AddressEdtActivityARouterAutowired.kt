/*
 * Copies the two route extras from the activity's launch intent into its fields. The intent value
 * for "key_data" replaces mAddressBean outright, while "key_boolean" falls back to the field's
 * current value.
 */
package com.sydato.goodselect.ui.activity.address

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.sydato.goodselect.bean.address.AddressBean

// ARouter finds this injector by the class name "<target>$$ARouter$$Autowired"
class `AddressEdtActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AddressEdtActivity
        // A missing "key_data" extra yields null, and an extra of another type makes the cast
        // throw.
        substitute.mAddressBean = target.getIntent().getSerializableExtra("key_data") as AddressBean?
        substitute.mIsFromOrder = target.getIntent().getBooleanExtra(
            "key_boolean",
            substitute.mIsFromOrder
        )
    }
}
