/*
 * Holds an id, title and content record that Gson maps from the matching JSON keys and that Java
 * can serialize.
 */
package com.sydato.goodselect.bean.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each field is nullable and defaults to an empty string when not passed to the constructor.
 */
data class AboutusBean(
        @SerializedName("id")
        var id: String? = "",

        @SerializedName("title")
        var title: String? = "",

        @SerializedName("content")
        var content: String? = ""

) : Serializable
