/*
 * Parses the response of a merged request into a PPMultiResult and always hands it to
 * IPPMultiApiListener.onResponse. For server status 200 it walks the command list the request was
 * built from, looks up each command's own object in data by its cmd name, and parses that object's
 * data with the command's Class or Type. Any exception is only logged, so the listener then
 * receives the default empty result instead of an error.
 */
package com.sydato.bridge.net.callback

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.sydato.bridge.net.bean.PPMultiResult
import com.sydato.bridge.net.core.PPMultiParam
import com.sydato.bridge.net.interfaces.IPPMultiApiListener
import org.json.JSONObject

open class PPMultiOkGoCallback : StringCallback {

    private val mGson = Gson()

    private val mApiListener: IPPMultiApiListener
    private val mCmdParam: List<PPMultiParam.CmdParam>

    constructor(apiListener: IPPMultiApiListener, cmds: List<PPMultiParam.CmdParam>) {
        mApiListener = apiListener
        mCmdParam = cmds
    }

    override fun onSuccess(response: Response<String>?) {
        handleJson(response)
    }

    fun handleJson(response: Response<String>?) {
        var result = PPMultiResult(0, "")
        if (response != null && response.code() == 200) {
            val body = response.body()
            if (TextUtils.isEmpty(body)) {
                result = PPMultiResult(0, "")
            } else {
                // Runs once: both the success path and the catch break out.
                first@ while (true) {
                    try {
                        val jsonObjet = JSONObject(body)
                        var status = jsonObjet.getInt("status")
                        var msg = jsonObjet.getString("msg")
                        val multiData = HashMap<String, Any>()
                        when (status) {
                            200 -> {
                                val jsonObject = jsonObjet.getJSONObject("data")
                                handleMultiCmdData(multiData, mCmdParam, jsonObject)
                            }
                        }

                        // result is replaced only after every command parsed, so a failure midway
                        // discards the partial map.
                        result = PPMultiResult(status, msg, multiData)

                        break@first
                    } catch (e: Exception) {
                        Log.d("PPMultiOkGoCallback", e.message ?: e.toString())
                        break@first
                    }
                }
            }
        }
        mApiListener.onResponse(result)
    }

    private fun handleMultiCmdData(
        multiData: HashMap<String, Any>,
        cmdParam: List<PPMultiParam.CmdParam>,
        jsonObject: JSONObject
    ) {
        for (param in cmdParam) {
            var dataBean: Any? = null
            // Each listed command must have an object under its cmd key; a missing one throws and
            // fails the whole parse.
            val cmdJsonObject = jsonObject.getJSONObject(param.cmd)
            if (cmdJsonObject != null) {
                val status = cmdJsonObject.getInt("status")
                // Commands whose status is not 200 get no map entry.
                when (status) {
                    200 -> {
                        val data = cmdJsonObject.getString("data")?:""
                        // clazz takes precedence over type; a data value Gson turns into null
                        // makes the !! throw, with the same empty fallback.
                        if (param.clazz != null) {
                            dataBean = mGson.fromJson(data, param.clazz!!)
                            multiData.put(param.cmd, dataBean!!)
                        } else if (param.type != null) {
                            dataBean = mGson.fromJson(data, param.type!!)
                            multiData.put(param.cmd, dataBean!!)
                        }
                    }
                    else -> {
                        // a failed command without "msg" aborts the whole parse
                        cmdJsonObject.getString("msg")
                    }
                }
            }
        }
    }

    companion object {
        private val TAG = "PPMultiOkGoCallback"
    }
}
