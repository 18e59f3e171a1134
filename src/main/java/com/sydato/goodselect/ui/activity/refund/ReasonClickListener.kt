package com.sydato.goodselect.ui.activity.refund

import android.view.View
import com.sydato.goodselect.ui.dialog.BaseTextDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ReasonClickListener(val activity : ApplyRefundActivity): View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view : View?) {
        // A new dialog is built and filled on every click. ReasonSelectListener dismisses it once
        // a reason is picked.
        val dialog = BaseTextDialog(activity)
        activity.loadDialogData(dialog)
        dialog.setTitleText("退款理由").show()
        dialog.setOnTitleClickListener(ReasonSelectListener(this, dialog))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
