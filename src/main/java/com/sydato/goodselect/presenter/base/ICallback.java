/*
 * View callback that receives one loaded result of type T, on top of the IBaseView methods.
 */
package com.sydato.goodselect.presenter.base;

import com.sydato.goodselect.base.IBaseView;

public interface ICallback<T> extends IBaseView {
    void loadSuccess(T t);
}
