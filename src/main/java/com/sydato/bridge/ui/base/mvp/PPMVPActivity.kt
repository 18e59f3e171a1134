/*
 * Adds a presenter to PPBaseActivity. The base onCreate runs initView, so subclasses must assign
 * mPresenter there or earlier, or onCreate throws. init is called once the presenter exists.
 */
package com.sydato.bridge.ui.base.mvp

import android.os.Bundle

import com.sydato.bridge.ui.base.core.PPBaseActivity

abstract class PPMVPActivity<T : IBasePresenter<*>> : PPBaseActivity(), IBaseView {

    lateinit var mPresenter: T
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!this::mPresenter.isInitialized)
            throw RuntimeException("Presenter is not initialized")
        mPresenter.init()
    }
}
