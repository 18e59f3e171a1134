/*
 * Copies the routed intent extras into a ThematWebActivity: key_url goes to mUrl and key_data goes
 * to mPicUrl. Each call also fetches ARouter's SerializationService into a field.
 */
package com.sydato.goodselect.ui.activity.mainpage

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `ThematWebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target type.
        val substitute = target as ThematWebActivity
        substitute.mUrl = substitute.getIntent().getStringExtra("key_url")
        substitute.mPicUrl = substitute.getIntent().getStringExtra("key_data")
    }
}
