/*
 * Request parameters that also carry the API path appended to the base address.
 */
package com.sydato.bridge.net.core

import com.lzy.okgo.model.HttpParams

open class PPReqParam : HttpParams {

    var rsqApi = ""

    constructor(rsqApi: String) {
        this.rsqApi = rsqApi
    }
}
