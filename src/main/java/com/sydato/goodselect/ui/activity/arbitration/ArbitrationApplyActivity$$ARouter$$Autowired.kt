/*
 * Copies ArbitrationApplyActivity's routed values from its launch intent: the key_boolean extra
 * into arbitrationTpye, which keeps its current value when the extra is absent, and the key_id
 * extra into refundId.
 */
package com.sydato.goodselect.ui.activity.arbitration

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired"
class `ArbitrationApplyActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if inject is handed anything other than this activity.
    val target = `object` as ArbitrationApplyActivity
    target.arbitrationTpye = target.intent.getBooleanExtra("key_boolean", target.arbitrationTpye)
    target.refundId = target.intent.getStringExtra("key_id")
  }
}
