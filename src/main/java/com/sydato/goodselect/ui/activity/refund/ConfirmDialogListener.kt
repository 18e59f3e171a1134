/*
 * Confirm-button handler that asks the ApplyRefundActivity held by the given SubmitClickListener
 * to submit the refund, then closes the dialog and reports the click.
 */
package com.sydato.goodselect.ui.activity.refund

import android.content.DialogInterface
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ConfirmDialogListener(private val submit: SubmitClickListener) : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(di: DialogInterface, i: Int) {
        submit.activity.commintRefund()
        di.dismiss()
        SensorsDataAutoTrackHelper.trackDialog(di, i)
    }

}
