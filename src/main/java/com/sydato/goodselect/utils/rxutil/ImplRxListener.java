/*
 * No-op RxListener: the background step returns null, and the UI and error callbacks do nothing.
 */
package com.sydato.goodselect.utils.rxutil;

public class ImplRxListener<T, N> extends RxListener<T, N> {
    public ImplRxListener(T t) {
        super(t);
    }

    @Override
    public N doInIOThread(T t) {
        return null;
    }

    @Override
    public void doInUIThread(RxUtil.RxData<N> data) {

    }

    @Override
    public void onError(Throwable error) {

    }

}
