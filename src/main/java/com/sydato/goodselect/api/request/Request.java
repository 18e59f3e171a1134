package com.sydato.goodselect.api.request;

/**
 * @desc 请求接口，主要用于扩展Get和Post请求
 */

public interface Request {

    /**
     * get请求
     *
     * @param param
     * @param listener
     * @param <T>
     * @return
     */
    <T> com.lzy.okgo.request.base.Request get(RequestParam param, ApiListener<T> listener);

    /**
     * post请求
     *
     * @param param
     * @param listener
     * @param <T>
     * @return
     */
    <T> com.lzy.okgo.request.base.Request post(RequestParam param, ApiListener<T> listener);


}
