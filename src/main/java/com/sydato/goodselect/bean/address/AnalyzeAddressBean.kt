/*
 * Holds a contact's name, mobile number and an optional structured address read from JSON under
 * the SerializedName keys; the nested Address pairs an id with a name for province, city and
 * district, plus a detail line.
 */
package com.sydato.goodselect.bean.address

import com.google.gson.annotations.SerializedName

data class AnalyzeAddressBean(
    @SerializedName("name") var name: String,
    @SerializedName("mobile") var mobile: String,
    @SerializedName("address") var address: Address? = null

) {
    data class Address(
        @SerializedName("provinceId") var provinceId: String,
        @SerializedName("provinceName") var provinceName: String,

        @SerializedName("cityId") var cityId: String,
        @SerializedName("cityName") var cityName: String,

        @SerializedName("districtId") var districtId: String,
        @SerializedName("districtName") var districtName: String,
        @SerializedName("detail") var detail: String
    )
}
