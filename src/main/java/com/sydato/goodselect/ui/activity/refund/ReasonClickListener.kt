package com.sydato.goodselect.ui.activity.refund

import android.view.View
import com.sydato.goodselect.ui.dialog.BaseTextDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.internal.Ref

class ReasonClickListener(val activity : ApplyRefundActivity): View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view : View?) {
        // A new dialog is built and filled on every click. The Ref lets ReasonSelectListener
        // dismiss it once a reason is picked.
        val dialog = Ref.ObjectRef<BaseTextDialog>()
        dialog.element = BaseTextDialog(activity)
        activity.loadDialogData(dialog.element!!)
        dialog.element?.setTitleText("退款理由")?.show()
        dialog.element?.setOnTitleClickListener(ReasonSelectListener(this, dialog))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
