/*
 * Fills SelectSKUActivity's goods field from its launching intent. ARouter calls inject with the
 * activity, which is cast and given the Serializable extra under key_data, or null when that extra
 * is absent.
 */
package com.sydato.goodselect.ui.activity.refund

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.sydato.goodselect.bean.order.OrderBean

// ARouter looks this class up by name
class `SelectSKUActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SelectSKUActivity
        substitute.mGoodsData = substitute.intent.getSerializableExtra("key_data") as OrderBean.Goods?
    }
}
