/*
 * Binds one step of a refund's progress timeline, showing the step's content and its addTime
 * formatted as yyyy-MM-dd HH:mm:ss. Text colors come from color resources and are set on every
 * bind, so a recycled row does not keep colors from an earlier item.
 */
package com.sydato.goodselect.ui.adapter.refund

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.refund.ProcessBean
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter
import com.sydato.goodselect.utils.dateTime.DateUtils

import java.util.Date

class RefundProcessAdapter: BaseSingleAdapter<ProcessBean>(R.layout.item_refund_process) {

    override fun convert(helper: BaseViewHolder?, item: ProcessBean?) {
        // A null holder throws here through !!. layoutPosition 0 is the first row of the list.
        if (helper!!.layoutPosition==0){
            helper?.getView<TextView>(R.id.tv_content)?.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333))
            helper?.getView<TextView>(R.id.tv_time)?.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666))
        } else{
            helper?.getView<TextView>(R.id.tv_content)?.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333))
            helper?.getView<TextView>(R.id.tv_time)?.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666))
        }
        // A null content leaves the text empty. The time line below throws if addTime is null,
        // because !! comes before the seconds-to-milliseconds multiplication.
        helper?.getView<TextView>(R.id.tv_content)?.text = item?.content
        // addTime is in seconds
        helper?.getView<TextView>(R.id.tv_time)?.text = DateUtils.dateToString(
            Date(item?.addTime!! * 1000), "yyyy-MM-dd HH:mm:ss")
    }
}
