package com.sydato.goodselect.base;

import com.sydato.goodselect.api.request.BaseRequest;

/**
 * Holds the attached view; mView is null until attachView and after detachView.
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public abstract BaseRequest getRequest();

    @Override
    public void loadData() {
    }

    @Override
    public void loadMoreData() {
    }
}
