/*
 * Builds the version-update dialog for the update plugin. Each dialog button triggers the plugin's
 * download or ignore request, or neither for the negative button, and then dismisses the dialog
 * held in mDialog. For forced updates, back presses and outside touches cannot cancel the dialog.
 */
package com.sydato.goodselect.versionupdate

import android.app.Activity
import android.app.Dialog
import com.sydato.goodselect.ui.dialog.update.PPVersionUpdateDialog
import org.lzh.framework.updatepluginlib.base.CheckNotifier
import org.lzh.framework.updatepluginlib.util.SafeDialogHandle

/**
 * Description: <PPUpdateCheckNotifier>
 */
class PPUpdateCheckNotifier : CheckNotifier() {

    /**
     * Kept so that the listener callbacks, which are created before the dialog exists, can dismiss
     * it later.
     */
    private var mDialog: Dialog? = null

    override fun create(context: Activity?): Dialog {
        val listener = object : PPVersionUpdateDialog.OnVersionUpdateActionListener {
            override fun onPositiveClick() {
                sendDownloadRequest()
                SafeDialogHandle.safeDismissDialog(mDialog)
            }

            override fun onNegativeClick() {
                SafeDialogHandle.safeDismissDialog(mDialog)
            }

            override fun onIgnoreClick() {
                sendUserIgnore()
                SafeDialogHandle.safeDismissDialog(mDialog)
            }
        }
        mDialog = PPVersionUpdateDialog(context!!, update.versionName, update.updateContent, !update.isForced, listener)
        if (update.isForced) {
            mDialog?.setCancelable(false)
            mDialog?.setCanceledOnTouchOutside(false)
        }
        return mDialog!!
    }
}
