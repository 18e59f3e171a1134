/*
 * Generic response envelope of server status, message and typed data, with the JSON key names the
 * callbacks read.
 */
package com.sydato.bridge.net.bean

import com.google.gson.annotations.SerializedName

open class PPResult<T> {

    @SerializedName(KEY_STATUS)
    var status: Int

    @SerializedName(KEY_MSG)
    var msg: String

    var data: T? = null

    constructor(status: Int, msg: String, data: T?) {
        this.status = status
        this.msg = msg
        this.data = data
    }

    constructor(status: Int, msg: String) : this(status, msg, null)

    /**
     * Only the server status 200 counts as success; the HTTP code is not kept here.
     */
    fun statusSuccess(): Boolean {
        return this.status == 200
    }

    companion object {

        const val KEY_STATUS = "status"
        const val KEY_MSG = "msg"
        const val KEY_DATA = "data"
    }

}
