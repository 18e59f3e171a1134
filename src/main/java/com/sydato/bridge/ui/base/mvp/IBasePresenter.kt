/*
 * Base presenter that keeps its view in mView and has an empty init hook that subclasses may
 * override.
 */
package com.sydato.bridge.ui.base.mvp

abstract class IBasePresenter<T : IBaseView>(view: T) {
    protected var mView: T = view
    open fun init(){}
}
