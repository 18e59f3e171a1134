/*
 * Turns the version-check response into a PPUpdate. Blank input or a status outside 200..299
 * yields an empty update; otherwise Gson maps the body and its data fields are copied over.
 */
package com.sydato.goodselect.versionupdate

import com.google.gson.Gson
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.bean.app.UpVersionBean
import org.json.JSONObject
import org.lzh.framework.updatepluginlib.base.UpdateParser
import org.lzh.framework.updatepluginlib.model.Update

/**
 * Description: <PPUpdateParser> 更新数据解析
 */
class PPUpdateParser : UpdateParser() {

    override fun parse(response: String?): Update {
        val update = PPUpdate()
        if (response != null && !response.isBlank()) {
            val status = JSONObject(response).getInt(Result.STATUS_CDOE)
            if (status in 200..299) {
                val result = Gson().fromJson(response, UpVersionBean::class.java)
                result.data?.let {
                    // A non-numeric version code such as "1.2" falls back to 1.
                    update.versionCode = it.versionCode.toIntOrNull() ?: 1
                    update.versionName = it.versionName
                    update.isForced = it.force == 1
                    // Only optional updates may be ignored by the user.
                    update.isIgnore = !update.isForced
                    update.updateContent = it.updateDetail
                    update.updateUrl = it.url
                }
            }
        }
        return update
    }
}
