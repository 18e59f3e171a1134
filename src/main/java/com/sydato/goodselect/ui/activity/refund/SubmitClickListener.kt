/*
 * Submit-button handler for ApplyRefundActivity that does not submit directly but shows a
 * confirmation dialog. Its cancel button only closes the dialog, while its confirm button calls
 * the activity's commintRefund through ConfirmDialogListener.
 */
package com.sydato.goodselect.ui.activity.refund

import android.view.View
import com.sydato.goodselect.ui.dialog.MessageDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class SubmitClickListener(val activity : ApplyRefundActivity): View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(view : View?) {
        val messageDialog = MessageDialog.Builder(activity)
                .message("是否确定执行此操作？")
                .setNegativeButton("取消", CancelDialogListener)
                .setPositiveButton("确定", ConfirmDialogListener(this))
                .build()

        messageDialog.show()
        // The click is reported as soon as the dialog is shown, whichever button is later pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
