/*
 * Clickable text span without underline that passes taps to an optional listener and reports each
 * click to the analytics tracker.
 */
package com.sydato.goodselect.utils.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Description: <ClickText>
 */
class ClickText(private val mListener: View.OnClickListener?) : ClickableSpan(), View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        // With a null listener the click is still tracked but does nothing else.
        mListener?.onClick(widget)
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false // 去下划线
    }
}
