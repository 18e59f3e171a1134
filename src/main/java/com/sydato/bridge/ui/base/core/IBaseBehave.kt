/*
 * Declares the loading-dialog, safe show and dismiss, and toast operations that PPBaseActivity
 * implements and IBaseView extends.
 */
package com.sydato.bridge.ui.base.core

import android.app.Dialog

interface IBaseBehave {

    fun showLoadingDialog(content: String)

    fun showLoadingDialog(content: String, cancelable: Boolean, canceledOnTouchOutside: Boolean)

    fun dismissLoadingDialog()

    fun showDialogSafely(dialog: Dialog)

    fun dismissDialogSafely(dialog: Dialog)

    fun showToast(content: String)
}
