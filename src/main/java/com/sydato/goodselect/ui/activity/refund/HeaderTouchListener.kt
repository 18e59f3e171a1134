/*
 * Stops the touched view's parent from intercepting the gesture, and returns false so the event is
 * not consumed.
 */
package com.sydato.goodselect.ui.activity.refund

import android.view.MotionEvent
import android.view.View

class HeaderTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        v!!.parent.requestDisallowInterceptTouchEvent(true);
        return false
    }

}
