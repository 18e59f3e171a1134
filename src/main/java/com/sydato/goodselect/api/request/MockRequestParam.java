/*
 * Overrides getBaseUrl only to return the parent's base URL unchanged.
 */
package com.sydato.goodselect.api.request;

/**
 * 用于数据模拟，所有的模拟数据都从BaseURL出发
 */
public class MockRequestParam extends RequestParam {

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }
}
