/*
 * Fetches app version data with a blocking post and returns the raw body text, or an empty string
 * when the response has no body; an IOException reaches the caller.
 */
package com.sydato.goodselect.api.request.versionupdate

import com.sydato.goodselect.api.request.BaseRequest
import com.sydato.goodselect.api.request.RequestParam
import java.io.IOException

class VersionUpdateService : BaseRequest() {

    @Throws(IOException::class)
    fun requestVersionUpdateData() : String{
        val url = "api/default/app-version"
        val requestParam = RequestParam(url)
        requestParam.put("versionCode",10)
        val response = post(requestParam).execute()
        if(response.body() != null) return response.body()!!.string()
        return ""
    }

}
