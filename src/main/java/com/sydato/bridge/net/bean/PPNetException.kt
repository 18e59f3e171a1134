/*
 * Network failure with a numeric code, handed to listeners by the OkGo callbacks.
 */
package com.sydato.bridge.net.bean

class PPNetException : Exception {

    val code: Int

    constructor(code: Int, message: String) : super(message) {
        this.code = code
    }

    companion object {
        const val JSON_PASER_NERROR = -100000
        const val UNKNOW_NERROR = -100001
    }

}
