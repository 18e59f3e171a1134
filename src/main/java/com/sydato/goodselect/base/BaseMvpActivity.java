/*
 * Activity base for an MVP setup that holds a presenter of type P and supplies empty loading and
 * error callbacks for IBaseView. On destroy, it detaches the view from the presenter and cancels
 * the presenter's request.
 */
package com.sydato.goodselect.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IBaseView {

    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter may never be assigned, so both steps are null-guarded.
        if (mPresenter != null) {
            mPresenter.detachView();
            if (mPresenter.getRequest() != null) {
                mPresenter.getRequest().cancel();
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError(String msg) {

    }


}
