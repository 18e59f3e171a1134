/*
 * Fills SelectGoodsActivity.orderList from the launching intent's Serializable "key_data" extra
 * when ARouter injection runs. The cast checks only that the value is an ArrayList, not the type
 * of its elements.
 */
package com.sydato.goodselect.ui.activity.refund

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.sydato.goodselect.bean.order.OrderBean
import java.util.ArrayList

class `SelectGoodsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as SelectGoodsActivity
        // A missing extra gives null, so the nullable cast succeeds and orderList stays null.
        substitute.orderList = substitute.intent.getSerializableExtra("key_data") as ArrayList<OrderBean.Goods>?
    }
}
