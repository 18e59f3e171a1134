/*
 * Fragment base for MVP that holds a presenter of type T. The view is detached when the fragment's
 * view is destroyed, but the request is cancelled only when the fragment itself is destroyed.
 */
package com.sydato.goodselect.base;

import com.sydato.goodselect.api.request.BaseRequest;

public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment {

    protected T mPresenter;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            BaseRequest request = mPresenter.getRequest();
            if (request != null) {
                request.cancel();
            }
        }
    }

}


/**
 * Activity---(包含--->)Presenter---(持有-->)View(接口类型)
 * <p>
 * Fragment---(包含--->)Presenter---(持有-->)View(接口类型)
 */
