/*
 * Copies the order passed to OrderDetailActivity into its mOrderBean field when inject is called
 * on that activity.
 */
package com.sydato.goodselect.ui.activity.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.sydato.goodselect.bean.order.OrderBean

class `OrderDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? =
      null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as OrderDetailActivity
    // The key must match the @Autowired name on mOrderBean, and a missing extra leaves the field
    // null.
    substitute.mOrderBean = substitute.getIntent().getSerializableExtra("key_data") as OrderBean?
  }
}
