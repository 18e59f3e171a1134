/*
 * Declares loadAppInfo, whose body is empty, so calling it does nothing.
 */
package com.sydato.goodselect.api.request;

/**
 * @desc 网络请求业务类
 */

public class ApiRequest {

    public void loadAppInfo() {
    }
}
