/*
 * Holds one process-wide instance bound to the Context given to init, and uses it to work out the
 * API base URL.
 */
package com.sydato.goodselect.api

import android.content.Context
import com.sydato.goodselect.bean.app.AppNet

class URLManager private constructor(private var context: Context) {

    companion object {
        private lateinit var mURLManager: URLManager

        @JvmStatic
        fun init(context: Context) {
            // Calling init again replaces the earlier instance.
            this.mURLManager = URLManager(context)
        }

        @JvmStatic
        fun get(): URLManager {
            // Calling get before init turns the lateinit access failure into a RuntimeException.
            return try {
                this.mURLManager
            } catch (e: UninitializedPropertyAccessException) {
                throw RuntimeException("URLManager never be initialization")
            }
        }
    }

    /**
     * The environment saved through NetSwitchDialog, else the release server.
     */
    fun getBaseUrl(): String {
        val url = AppNet.get(context).url
        // An empty saved URL falls back to the release constant.
        return if (url.isEmpty()) AppNet.RELEASE_URL else url
    }
}
