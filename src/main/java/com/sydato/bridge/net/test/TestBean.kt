/*
 * Carries rowCount and pageCount strings that Gson fills from JSON fields.
 */
package com.sydato.bridge.net.test

import com.google.gson.annotations.SerializedName

data class TestBean(@SerializedName("rowCount") var rowCount: String, @SerializedName("pageCount") var pageCount: String)
