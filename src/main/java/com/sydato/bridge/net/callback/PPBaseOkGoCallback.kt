/*
 * Turns an OkGo string response into a PPResult<T> and reports it to an IPPApiListener. onSuccess
 * parses the body with JSONObject and, for server status 200, converts the data string to T with
 * Gson using the subclass's type argument. onError forwards the failure as a PPNetException. Each
 * handled callback ends in one listener call: onResponse, or onNetError when parsing throws or the
 * request fails.
 */
package com.sydato.bridge.net.callback

import android.text.TextUtils
import com.google.gson.Gson
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.sydato.bridge.net.bean.PPNetException
import com.sydato.bridge.net.bean.PPResult
import com.sydato.bridge.net.interfaces.IPPApiListener
import org.json.JSONObject
import java.lang.reflect.ParameterizedType

open class PPBaseOkGoCallback<T> : StringCallback {

    private val mGson = Gson()

    private val mApiListener: IPPApiListener<T>

    constructor(apiListener: IPPApiListener<T>) {
        mApiListener = apiListener
    }

    override open fun onSuccess(response: Response<String>?) {
        handleJson(response)
    }

    override open fun onError(response: Response<String>?) {
        super.onError(response)

        // A PPNetException is passed on as is; any other or missing exception becomes
        // UNKNOW_NERROR with its message or a fixed fallback text.
        val exception = response?.exception
        if (exception is PPNetException) {
            mApiListener.onNetError(exception as PPNetException)
        } else {
            mApiListener.onNetError(
                PPNetException(
                    PPNetException.UNKNOW_NERROR,
                    exception?.message ?: "未知错误"
                )
            )
        }
    }

    private fun handleJson(response: Response<String>?) {
        // A null response or an HTTP code other than 200 leaves this default, status 0 with null
        // data, and it still goes to onResponse.
        var result: PPResult<T> = PPResult(0, "")
        if (response != null && response.code() == 200) {
            val body = response.body()
            if (TextUtils.isEmpty(body)) {
                result = PPResult(0, "", null)
            } else {
                // Runs at most once. It breaks after a successful parse, and the catch returns.
                first@ while (true) {
                    try {
                        val jsonObjet = JSONObject(body)
                        val status = jsonObjet.getInt(PPResult.KEY_STATUS)
                        val msg = jsonObjet.getString(PPResult.KEY_MSG)
                        // data is read even when status is not 200, so a body without a data key
                        // is reported as a parse error.
                        val data = jsonObjet.getString(PPResult.KEY_DATA)

                        var dataBean: T? = null
                        when (status) {
                            200 -> {
                                // T is only known when a subclass fixes it in its generic superclass
                                val superclass = javaClass.genericSuperclass
                                if (superclass is ParameterizedType) {
                                    // For a subclass declared as PPBaseOkGoCallback<Foo>, this is
                                    // Foo and data is parsed into a Foo; otherwise dataBean stays
                                    // null.
                                    val type = superclass.actualTypeArguments[0]

                                    dataBean = mGson.fromJson<T>(data, type)
                                }
                            }
                        }
                        // For any status other than 200 the server's status and msg pass through
                        // with null data.
                        result = PPResult(status, msg, dataBean)
                        break@first
                    } catch (e: Exception) {
                        val netException = PPNetException(
                            PPNetException.JSON_PASER_NERROR,
                            e.message ?: "JSON解析异常"
                        )
                        // The listener hears the error and handling stops here, so
                        // onResponse is not called.
                        mApiListener.onNetError(netException)
                        return
                    }
                }
            }
        }
        mApiListener.onResponse(result)
    }

    companion object {
        private val TAG = "PPRspCallback"
    }
}
