/*
 * Applies the refund reason picked in the dialog to ApplyRefundActivity, storing its id and text,
 * and uses refundType and the reason's type to set APPLY_REFUND_TYPE and the add-image row's
 * visibility.
 */
package com.sydato.goodselect.ui.activity.refund

import android.view.View
import com.sydato.goodselect.ui.dialog.BaseTextDialog

class ReasonSelectListener(private val outer: ReasonClickListener, private val dialog: BaseTextDialog):BaseTextDialog.OnTitleClickListener {
    override fun onClick(id: String, title: String, type: String) {
        val activity = outer.activity
        activity.mTvWhy.text = title
        activity.refundReasonTypeId = id
        activity.reason = title
        // With refundType 1, type "2" sets 2, hides images and reloads when orderBean exists; any
        // other type sets 1, shows images and clears the adapter data.
        if(activity.refundType == 1){
            if(type == "2"){
                activity.APPLY_REFUND_TYPE = 2
                activity.mRlAddImg.visibility = View.GONE
                if(activity.orderBean != null){
                    if(activity.refundType == 1) {
                        activity.loadData()
                    }
                }
            }else{
                activity.APPLY_REFUND_TYPE = 1
                activity.mRlAddImg.visibility = View.VISIBLE
                activity.mAdapter.data.clear()
            }
        }else{
            // For other refundTypes, "2" sets 2 and anything else sets 3, and the adapter's layout
            // visibility follows the image row.
            if(type == "2"){
                activity.APPLY_REFUND_TYPE = 2
                activity.mRlAddImg.visibility = View.GONE
                activity.mAdapter.LinearLayoutVisibility(false)
            }else{
                activity.APPLY_REFUND_TYPE = 3
                activity.mRlAddImg.visibility = View.VISIBLE
                activity.mAdapter.LinearLayoutVisibility(true)

            }
            activity.mRightText.visibility = View.VISIBLE
        }

        activity.mAdapter.notifyDataSetChanged()
        // This choice closes the dialog that offered it.
        dialog.dismiss()
    }

}
