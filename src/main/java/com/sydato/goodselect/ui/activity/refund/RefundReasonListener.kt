/*
 * Fills a BaseTextDialog with the refund reasons read from the 70004 response, appending one
 * BaseDialogBean per RefundReasonBean in response order, with id, title and type taken from the
 * bean's id, content and proofType.
 */
package com.sydato.goodselect.ui.activity.refund

import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.bean.WrapData
import com.sydato.goodselect.bean.dialog.BaseDialogBean
import com.sydato.goodselect.bean.refund.RefundReasonBean
import com.sydato.goodselect.ui.dialog.BaseTextDialog

class RefundReasonListener(private val dialog: BaseTextDialog) : IApiListener{
    override fun onResponse(data: ResponseData) {
        val wrapData: WrapData<ArrayList<RefundReasonBean>> = data.get("70004")
        wrapData.run {
            for (item: RefundReasonBean in this.list){
                val baseDialogBean = BaseDialogBean()
                // Kotlin's toString on a null field yields the string "null" rather than throwing.
                baseDialogBean.id = item.id.toString()
                baseDialogBean.title = item.content.toString()
                baseDialogBean.type = item.proofType.toString()
                dialog.addBaseBeanData(baseDialogBean)
            }

        }
    }
}
