package com.sydato.goodselect.api.request;

import com.sydato.goodselect.api.Result;

/**
 *  返回解析后的数据
 */
public interface ApiListener<T> {

    /**
     * 进行数据处理
     */
    void onResponse(Result<T> response);

}
