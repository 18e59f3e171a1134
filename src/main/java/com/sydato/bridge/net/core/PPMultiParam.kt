/*
 * Builds a merged request: an ordered list of commands, each with string parameters and the Class
 * or Type its reply data is parsed into.
 */
package com.sydato.bridge.net.core

import java.lang.reflect.Type

class PPMultiParam {

    internal val rsqApi = "/index.php?store_id=1&r=api/api/meger-request"
    internal val mCmdParams = ArrayList<CmdParam>()

    /**
     * Order of addition fixes each command's index in the sent field names.
     */
    fun addCmdParam(vararg params: CmdParam): PPMultiParam {
        mCmdParams.addAll(params)
        return this
    }

    class CmdParam {

        internal val mParams: HashMap<String, Any> = HashMap()
        internal var clazz: Class<*>? = null
        internal var type : Type? = null
        internal var cmd: String

        /**
         * Each constructor also stores cmd as a parameter, so every command sends its own name.
         */
        constructor(cmd: String, clazz: Class<*>) {
            this.cmd = cmd
            this.clazz = clazz
            put("cmd",cmd)
        }

        constructor(cmd: String,  type: Type) {
            this.cmd = cmd
            this.type = type
            put("cmd",cmd)
        }

        fun put(key: String, value: String) {
            mParams[key] = value
        }

        /**
         * Int and Boolean values are stored as strings, keeping mParams all Strings.
         */
        fun put(key: String, value: Int) {
            mParams[key] = value.toString()
        }

        fun put(key: String, value: Boolean) {
            mParams[key] = value.toString()
        }
    }
}
