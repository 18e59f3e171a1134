/*
 * Binds one refund in the refund list: its status name, the time from addTime, the merchant name,
 * the refund fee followed by 元, and a horizontal strip of its images. The images are shown in a
 * nested RecyclerView that gets its own ImageAdapter.
 */
package com.sydato.goodselect.ui.adapter.refund

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.refund.RefundsBean
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter
import com.sydato.goodselect.utils.dateTime.DateUtils

import java.util.Date

class RefundListAdapter : BaseSingleAdapter<RefundsBean>(R.layout.item_refund_list) {
    override fun convert(holder: BaseViewHolder?, mData: RefundsBean?) {
        val tv_type = holder?.getView<TextView>(R.id.tv_refund_list_type)
        val time = holder?.getView<TextView>(R.id.tv_refund_list_time)
        val tv_name = holder?.getView<TextView>(R.id.tv_refund_list_name)
        val tv_price = holder?.getView<TextView>(R.id.tv_refund_list_price)
        val recycle = holder?.getView<RecyclerView>(R.id.recyclerview_refund_list)
        tv_type?.text = mData?.flowStatusName
        // addTime is in seconds
        time?.text = DateUtils.dateToString(Date(mData!!.addTime!! * 1000), "yyyy-MM-dd HH:mm:ss")
        tv_name?.text = mData?.mchName
        tv_price?.text = "${mData?.refundFee}元"
        var mAdapter: ImageAdapter? = null
        val manager = LinearLayoutManager(
            mContext,
            RecyclerView.HORIZONTAL, false
        )

        recycle?.layoutManager = manager
        recycle?.adapter = mAdapter
        // The adapter was cleared just above, so this attaches a new ImageAdapter on each bind.
        if (recycle?.adapter == null) {
            mAdapter = ImageAdapter()
            recycle?.adapter = mAdapter
        } else {
            mAdapter = recycle?.adapter as ImageAdapter
        }
        // imagesArray must be non-null, or !! throws. Its items are appended to the new, empty
        // adapter.
        mAdapter!!.addData(mData?.imagesArray!!)
    }
}
