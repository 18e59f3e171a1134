/*
 * Shows one consultation record per row: its flow status name, its update time as a date-time
 * string, and its remarks.
 */
package com.sydato.goodselect.ui.adapter.refund

import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.refund.ConsultationRecordBean
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter
import com.sydato.goodselect.utils.dateTime.DateUtils

import java.util.Date

/**
 * Starts with no data; records are supplied later through the base adapter.
 */
class ConsultationRecordAdapter : BaseSingleAdapter<ConsultationRecordBean>
(R.layout.item_consultation_record, null) {
    override fun convert(
        helper: BaseViewHolder?,
        item: ConsultationRecordBean?,
    ) {
        val tvStatus = helper!!.getView<TextView>(R.id.tv_status)
        tvStatus.text = item?.flowStatusName

        // A null item or a null updateTime throws here, because the value is forced with !! before
        // the Date is built.
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        // updateTime is in seconds
        tvTime.text = DateUtils.dateToString(Date(item?.updateTime!! * 1000), "yyyy-MM-dd HH:mm:ss")

        helper.getView<TextView>(R.id.tv_remarks).text = item?.remarks

    }


}
