/*
 * Fills RegisterActivity.phone from the intent's "key_data" string extra when inject is called;
 * any other object type fails the cast.
 */
package com.sydato.goodselect.ui.activity.user

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RegisterActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as RegisterActivity
        // getStringExtra gives null when the extra is absent, and the nullable field accepts that.
        target.phone = target.intent.getStringExtra("key_data")
    }
}
