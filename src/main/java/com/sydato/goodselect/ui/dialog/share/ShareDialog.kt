/*
 * Presents a share sheet with one share option and a cancel button. The dialog registers itself as
 * the click handler for both views in its constructor. A share tap goes to whichever
 * OnShareListener was assigned last, and cancel dismisses the dialog.
 */
package com.sydato.goodselect.ui.dialog.share

import android.content.Context
import android.view.View
import com.sydato.goodselect.R
import com.sydato.goodselect.ui.dialog.BaseDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ShareDialog(context: Context) : BaseDialog(context, R.style.myDialogTheme2), View.OnClickListener {

    enum class ShareTypeEnum{
        TYPE_WECHAT_FRIEND,
    }

    var mOnShareListener: OnShareListener? = null

    init {
        initView()
    }

    interface OnShareListener{
        fun share(type: ShareTypeEnum)
    }

    private fun initView() {
        findViewById<View>(R.id.ll_share_by_wx).setOnClickListener(this)
        findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
    }

    fun setOnShareListener(l: OnShareListener?) {
        mOnShareListener = l
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A share tap with no listener set does nothing and leaves the dialog open. Cancel only
        // dismisses while the dialog is showing, and the click is reported to analytics in every
        // case.
        when (v?.id) {
            R.id.ll_share_by_wx -> mOnShareListener?.share(ShareTypeEnum.TYPE_WECHAT_FRIEND)
            R.id.tv_cancel -> if (isShowing) dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun getContentView(viewType: Int): Int {
        return R.layout.dialog_share
    }

}
