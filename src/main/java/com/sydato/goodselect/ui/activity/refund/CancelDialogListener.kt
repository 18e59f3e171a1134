/*
 * Shared singleton handler for a dialog's cancel button, which closes the dialog and then reports
 * the click to Sensors analytics.
 */
package com.sydato.goodselect.ui.activity.refund

import android.content.DialogInterface
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object CancelDialogListener : DialogInterface.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
        SensorsDataAutoTrackHelper.trackDialog(di, i)
    }

}
