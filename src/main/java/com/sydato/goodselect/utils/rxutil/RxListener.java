/*
 * Holds one parameter fixed at construction and declares the three callbacks RxUtil.execute
 * drives: background work, main-thread delivery and error handling.
 */
package com.sydato.goodselect.utils.rxutil;

public abstract class RxListener<T, N> {
    private T t;

    public RxListener(T t) {
        this.t = t;
    }

    public T getParam() {
        return t;
    }

    public abstract N doInIOThread(T t);

    public abstract void doInUIThread(RxUtil.RxData<N> data);

    public abstract void onError(Throwable error);
}
