package com.sydato.goodselect.api

import android.content.Context

class URLManager private constructor(private var context: Context) {

    companion object {
        private lateinit var mURLManager: URLManager

        @JvmStatic
        fun init(context: Context) {
            // Each call replaces the previous instance, and init must run before get().
            this.mURLManager = URLManager(context)
        }

        @JvmStatic
        fun get(): URLManager {
            return try {
                this.mURLManager
            } catch (e: UninitializedPropertyAccessException) {
                // Calling get() before init() turns the lateinit access error into this
                // RuntimeException.
                throw RuntimeException("URLManager never be initialization")
            }
        }
    }

    fun getBaseUrl(): String {
        return "https://api.shop.example"
    }
}
