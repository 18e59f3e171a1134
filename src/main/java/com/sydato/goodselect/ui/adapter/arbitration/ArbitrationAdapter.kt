/*
 * Binds arbitration list rows showing merchant name, refund amount, a formatted submission time
 * and a horizontal strip of goods cover images. The status label and which of the three action
 * buttons are visible come from one status value held by the adapter, not by each item. The caller
 * therefore sets it through getArbitrationStatus before rows bind. Taps on the three buttons are
 * reported through the adapter's child-click listener.
 */
package com.sydato.goodselect.ui.adapter.arbitration

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.arbitration.ArbitrationListBean
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter
import com.sydato.goodselect.ui.adapter.refund.ImageAdapter
import com.sydato.goodselect.utils.dateTime.DateUtils
import java.util.Date

class ArbitrationAdapter :  BaseSingleAdapter<ArbitrationListBean>(R.layout.item_arbitration_layout){
      lateinit var imgAdapter: ImageAdapter

      /**
       * Shared by every row. Only 1, 2 and 3 are handled in convert.
       */
      var status = 0

      fun getArbitrationStatus(type: Int){
            status = type
      }
      override fun convert(helper: BaseViewHolder?, item: ArbitrationListBean?) {
            val bt1 = helper?.getView<TextView>(R.id.btn_operation_detail)
            val bt2 = helper?.getView<TextView>(R.id.btn_operation_refund_detail)
            val bt3 = helper?.getView<TextView>(R.id.btn_operation_refute)

            helper?.addOnClickListener(R.id.btn_operation_detail)
                    ?.addOnClickListener(R.id.btn_operation_refund_detail)
                    ?.addOnClickListener(R.id.btn_operation_refute)
            val tv_status = helper?.getView<TextView>(R.id.tv_status)
            val tv_time = helper?.getView<TextView>(R.id.tv_time)
            val tv_sellerName = helper?.getView<TextView>(R.id.tv_seller_name)
            val tv_price = helper?.getView<TextView>(R.id.tv_price)
            val rv_arbitration_imglist = helper?.getView<RecyclerView>(R.id.rv_arbitration_imglist)
            val layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)
            rv_arbitration_imglist?.layoutManager = layoutManager
            // A new image adapter is built and attached on every bind, so this field always refers
            // to the strip of the row bound last.
            imgAdapter = ImageAdapter()
            rv_arbitration_imglist?.adapter = imgAdapter

            // Status 1 shows all three buttons, 2 hides the refute button, and 3 leaves only the
            // refund-detail button. Any other value sets neither label nor visibility, so a
            // recycled row keeps what it showed before.
            when(status){
                  1 -> {
                        tv_status?.text = "待处理"
                        bt1?.visibility = View.VISIBLE
                        bt2?.visibility = View.VISIBLE
                        bt3?.visibility = View.VISIBLE
                  }
                  2 -> {
                        tv_status?.text = "处理中"
                        bt1?.visibility = View.VISIBLE
                        bt2?.visibility = View.VISIBLE
                        bt3?.visibility = View.GONE
                  }
                  3 -> {
                        tv_status?.text = "处理中"
                        bt1?.visibility = View.GONE
                        bt2?.visibility = View.VISIBLE
                        bt3?.visibility = View.GONE
                  }

            }

            // addTime is in seconds and Date expects milliseconds, so 60 becomes 60000 before
            // formatting. A null item or time throws here.
            tv_time?.text = DateUtils.dateToString(Date(item?.addTime!! * 1000), "yyyy-MM-dd HH:mm:ss")
            tv_sellerName?.text = item?.mchName
            tv_price?.text = item?.refundFee
            // Appends the cover image list to the adapter created above, which starts empty for
            // each bind.
            imgAdapter.addData(item!!.orderGoodsCoverPicList)


      }
}
