/*
 * Holds a merged request's result, mapping each command name to its parsed bean.
 */
package com.sydato.bridge.net.bean

class PPMultiResult : PPResult<HashMap<String, Any>> {

    constructor(status: Int, msg: String) : this(status, msg, HashMap())
    constructor(status: Int, msg: String, data: HashMap<String, Any>?) : super(status, msg, data)

    operator fun <T> get(cmd: String): T? {
        return data?.get(cmd) as T?
    }
}
