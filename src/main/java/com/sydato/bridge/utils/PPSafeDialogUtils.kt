/*
 * Lets a Dialog be shown or dismissed only when its context resolves to an Activity that is not
 * finishing. Both public methods first drop null dialogs and calls that would not change the
 * dialog's state, then ask isDialogValid, which unwraps theme-wrapper layers until it reaches an
 * Activity or some other kind of Context.
 */
package com.sydato.bridge.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context

import androidx.appcompat.view.ContextThemeWrapper

object PPSafeDialogUtils {

    /**
     * 安全地显示Dialog方法
     * 1.先判空
     * 2.是否已经显示了
     */
    fun showDialogSafely(dialog: Dialog?) {
        // A dialog that is already showing is left alone, so show is never called twice.
        if (dialog == null || dialog.isShowing) {
            return
        }

        if (isDialogValid(dialog)) {
            dialog.show()
        }
    }

    /**
     * 安全地隐藏dialog
     */
    fun dismissDialogSafely(dialog: Dialog?) {
        if (dialog == null || !dialog.isShowing) {
            return
        }

        if (isDialogValid(dialog)) {
            dialog.dismiss()
        }
    }

    /**
     * 判断dialog的显示条件
     * 1.dialog依附承载的activity必须不为null
     * 2.activity没有finishing
     */
    private fun isDialogValid(dialog: Dialog): Boolean {
        // Walks the baseContext chain. For example, an Activity wrapped twice matches after two
        // steps. Any other Context, such as an application context, ends the loop with null.
        val ownerActivity = run {
            var mContext: Context = dialog.context
            var result: Activity? = null
            // 沿着 ContextThemeWrapper 链向下查找承载的 Activity
            while (result == null) {
                if (mContext is Activity) {
                    result = mContext
                } else if (mContext is ContextThemeWrapper) {
                    mContext = mContext.baseContext
                } else if (mContext is android.view.ContextThemeWrapper) {
                    // The AppCompat and framework ContextThemeWrapper are separate classes, so
                    // each needs its own branch.
                    mContext = mContext.baseContext
                } else {
                    break
                }
            }
            result
        }

        // With no Activity found, the dialog is never shown or dismissed.
        return if (ownerActivity == null) {
            false
        } else {
            ownerActivity.isFinishing == false
        }
    }
}
