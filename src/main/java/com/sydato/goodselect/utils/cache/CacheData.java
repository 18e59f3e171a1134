package com.sydato.goodselect.utils.cache;

/**
 * Wrapper that SPUtil stores and returns.
 */
public class CacheData<T> {

    private T data;

    public CacheData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
