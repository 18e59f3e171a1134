/*
 * Builds a centred version-update prompt that fills in the version label and release notes once,
 * at construction. Each of its three buttons is routed to a listener supplied by the caller. A
 * click calls the matching listener method and then reports the click to the analytics helper. The
 * dialog never dismisses itself here, so the listener decides what happens next. The negative and
 * ignore buttons are shown or hidden together, depending on the boolean passed in.
 */
package com.sydato.goodselect.ui.dialog.update

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.sydato.goodselect.R
import com.sydato.goodselect.ui.dialog.BaseDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

@SuppressLint("SetTextI18n")
class PPVersionUpdateDialog(
    context: Context?, versionName: String, content: String,
    isHideNegative: Boolean, listener: OnVersionUpdateActionListener?
) :
    BaseDialog(context, R.style.myDialogTheme2) {

    init {
        val titleTv = findViewById<TextView>(R.id.tv_version_name)
        val contentTv = findViewById<TextView>(R.id.tv_version_content)
        val negativeTv = findViewById<TextView>(R.id.tv_negative)
        val positiveTv = findViewById<TextView>(R.id.tv_positive)
        val ignoreTv = findViewById<TextView>(R.id.tv_ignore)
        titleTv.text = "版本号：$versionName"
        contentTv.text = content
        // With a null listener no click handlers are attached, so all three buttons stay inert.
        if (listener != null) {
            negativeTv.setOnClickListener { view: View ->
                listener.onNegativeClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            positiveTv.setOnClickListener { view: View ->
                listener.onPositiveClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            ignoreTv.setOnClickListener { view: View ->
                listener.onIgnoreClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        if (isHideNegative) {
            negativeTv.visibility = View.VISIBLE
            ignoreTv.visibility = View.VISIBLE
        } else {
            negativeTv.visibility = View.GONE
            ignoreTv.visibility = View.GONE
        }
    }

    interface OnVersionUpdateActionListener {
        //取消升级
        fun onNegativeClick()

        //去下载升级
        fun onPositiveClick()

        //忽略更新
        fun onIgnoreClick()
    }

    override fun getContentView(viewType: Int): Int {
        return R.layout.dialog_version_update
    }

    override fun isBottomShow(): Boolean {
        return false
    }
}
