/*
 * Sets up each subclass screen in onCreate: it inflates the layout from attachLayoutRes, applies
 * the status-bar settings, binds views with ButterKnife and then calls initView, so views are
 * bound before initView runs. onDestroy undoes this by dismissing the loading dialog, unbinding
 * views and unregistering from EventBus, but only if registerEventBus was called. A single
 * progress dialog is created lazily and reused for every loading message.
 */
package com.sydato.bridge.ui.base.core

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import butterknife.ButterKnife
import butterknife.Unbinder

import com.hjq.toast.ToastUtils
import com.sydato.bridge.R
import com.sydato.bridge.ui.widget.dialog.PPProgressDialog
import com.sydato.bridge.utils.PPSafeDialogUtils
import com.sydato.bridge.utils.statusbar.StatusBarUtil

import org.greenrobot.eventbus.EventBus

abstract class PPBaseActivity : AppCompatActivity(), IBaseBehave {

    private var mUnBinder: Unbinder? = null
    /**
     * Guards against registering twice and against unregistering an object that EventBus never
     * registered.
     */
    private var mIsEventBusBind: Boolean = false
    private var mProgressDialog: PPProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        //初始化沉浸状态栏
        setSystemWindows(true)
        StatusBarUtil.setTranslucentStatus(this)
        //设置状态栏深色浅色的模式
        setBarDarkTheme(true)

        // Bound after setContentView so ButterKnife can find the inflated views, and before
        // initView so subclasses can use them there.
        mUnBinder = ButterKnife.bind(this)

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mProgressDialog?.dismiss()
        mUnBinder?.unbind()

        if (mIsEventBusBind)
            EventBus.getDefault().unregister(this)
    }


    protected fun registerEventBus() {
        if (!mIsEventBusBind) {
            mIsEventBusBind = true
            EventBus.getDefault().register(this)
        }
    }

    protected fun setSystemWindows(fitSystemWindows: Boolean) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, fitSystemWindows)
    }

    protected fun setBarDarkTheme(dark: Boolean) {
        if (!StatusBarUtil.setStatusBarDarkTheme(this, dark))
        //无法设置深色状态栏时，改用半透明黑色状态栏
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
    }

    protected fun setStatusBarWhite() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        // Runs after the white color is set, so if the dark theme cannot be applied the white is
        // overwritten by the translucent black fallback.
        setBarDarkTheme(true)
    }


    override fun showLoadingDialog(content: String) {
        showLoadingDialog(content, false, false)
    }

    override fun showLoadingDialog(content: String, cancelable: Boolean, canceledOnTouchOutside: Boolean) {
        // The cancel flags are applied only when the dialog is first created, so later calls with
        // different flags keep the first values and change only the message.
        if (mProgressDialog == null) {
            mProgressDialog = PPProgressDialog(this)
            mProgressDialog!!.setCancelable(cancelable)
            mProgressDialog!!.setCanceledOnTouchOutside(canceledOnTouchOutside)
        }
        mProgressDialog!!.setMessage(content)

        showDialogSafely(mProgressDialog!!)
    }

    override fun dismissLoadingDialog() {
        if (mProgressDialog != null) {
            dismissDialogSafely(mProgressDialog!!)
        }
    }

    override fun showDialogSafely(dialog: Dialog) {
        PPSafeDialogUtils.showDialogSafely(dialog)
    }

    override fun dismissDialogSafely(dialog: Dialog) {
        PPSafeDialogUtils.dismissDialogSafely(dialog)
    }

    override fun showToast(content: String) {
        ToastUtils.show(content)
    }

    abstract fun initView()

    abstract fun attachLayoutRes():Int
}
