package com.sydato.bridge.net.interfaces

import com.sydato.bridge.net.bean.PPMultiResult

/**
 * Answer of a merged request, one entry per command.
 */
interface IPPMultiApiListener {

    fun onResponse(result: PPMultiResult)
}
