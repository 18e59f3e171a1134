/*
 * Sends requests through OkGo to the base address plus the parameter object's path. Single
 * requests send a PPReqParam as their parameters and parse replies with PPBaseOkGoCallback; a
 * PPMultiParam is flattened into indexed form fields for PPMultiOkGoCallback. Every request is
 * tagged with this instance, so cancel stops all of them.
 */
package com.sydato.bridge.net.core

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.sydato.bridge.net.callback.PPBaseOkGoCallback
import com.sydato.bridge.net.callback.PPMultiOkGoCallback
import com.sydato.bridge.net.constant.PPURLConfig
import com.sydato.bridge.net.interfaces.IPPApiListener
import com.sydato.bridge.net.interfaces.IPPMultiApiListener

class OkGoRequestUtil {

    fun <T> get(param: PPReqParam, listener: IPPApiListener<T>) {
        OkGo
            .get<String>(PPURLConfig.BASE_API_URL + param.rsqApi)
            .params(param)
            .tag(this)
            .execute(PPBaseOkGoCallback<T>(listener))
    }

    fun <T> post(param: PPReqParam, listener: IPPApiListener<T>) {
        OkGo
            .post<String>(PPURLConfig.BASE_API_URL + param.rsqApi)
            .params(param)
            .tag(this)
            .execute(PPBaseOkGoCallback<T>(listener))
    }

    fun post(multiParam: PPMultiParam, listener: IPPMultiApiListener) {
        val httpParams = HttpParams()
        multiParam.let {
            val size = it.mCmdParams.size
            for (idx in 0 until size) {
                val map = it.mCmdParams[idx].mParams
                for (key in map.keys) {
                    // The cast holds because CmdParam's put overloads store only Strings.
                    val value = map[key] as String
                    // For example the second command's cmd entry becomes data[1][cmd].
                    val keyName = String.format("data[%s][%s]", idx, key)
                    httpParams.put(keyName, value)
                }
            }
        }

        OkGo.post<String>(PPURLConfig.BASE_API_URL + multiParam.rsqApi)
            .params(httpParams)
            .tag(this)
            .execute(PPMultiOkGoCallback(listener, multiParam.mCmdParams))
    }

    fun cancel(){
        OkGo.getInstance().cancelTag(this)
    }
}
