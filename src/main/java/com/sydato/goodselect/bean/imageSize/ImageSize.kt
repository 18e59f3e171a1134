/*
 * Holds five thumbnail strings that Gson fills from JSON keys of the same names.
 */
package com.sydato.goodselect.bean.imageSize

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists: absent keys stay empty
 * strings, while an explicit JSON null sets null.
 */
class ImageSize(
    @SerializedName("thumb60")
    var thumb60: String? = "",
    @SerializedName("thumb180")
    var thumb180: String? = "",
    @SerializedName("thumb360")
    var thumb360: String? = "",
    @SerializedName("thumb450")
    var thumb450: String? = "",
    @SerializedName("thumb960")
    var thumb960: String? = ""
)
