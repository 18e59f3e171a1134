package com.sydato.goodselect.api.request;

/**
 * 解析返回的数据之后回调回来的数据
 */
public interface IApiListener {

    /**
     * 返回已经过解析的数据
     *
     * @param response
     */
    void onResponse(ResponseData response);
}
