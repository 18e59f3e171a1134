/*
 * Callbacks a presenter uses to show loading, hide it and report network errors.
 */
package com.sydato.goodselect.base;

public interface  IBaseView {

    void showLoading();

    void hideLoading();

    void showNetError(String errorMsg);


}
