/*
 * ARouter calls this injector for OrderListActivity and copies the "key_integer" int extra into
 * mState.
 */
package com.sydato.goodselect.ui.activity.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the name "<activity class>$$ARouter$$Autowired"
class `OrderListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as OrderListActivity
        // The cast throws if any other object is passed; a missing extra keeps mState's current
        // value.
        target.mState = target.intent.getIntExtra("key_integer", target.mState)
    }
}
