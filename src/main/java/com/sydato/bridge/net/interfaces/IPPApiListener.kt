package com.sydato.bridge.net.interfaces

import com.sydato.bridge.net.bean.PPNetException
import com.sydato.bridge.net.bean.PPResult

/**
 * Answer of a single request: onResponse with the parsed result, onNetError when the request or
 * the parsing failed.
 */
interface IPPApiListener<T> {

    fun onResponse(result: PPResult<T>)

    fun onNetError(exception: PPNetException)
}
