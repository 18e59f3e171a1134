/*
 * Gson-mapped after-sales return contact: a person, a phone number and an address split into
 * province, city, district and street parts, all nullable strings that default to empty.
 */
package com.sydato.goodselect.bean.refund

import com.google.gson.annotations.SerializedName

/**
 * Nothing here joins the address parts, so a full address has to be built from the province, city,
 * district and afterAddress fields.
 */
class RefundAddreaBean(@SerializedName("afterContact")
                       var afterContact: String? = "",
                       @SerializedName("afterContactTel")
                       var afterContactTel: String? = "",
                       @SerializedName("afterAreaProvince")
                       var afterAreaProvince: String? = "",
                       @SerializedName("afterAreaCity")
                       var afterAreaCity: String? = "",
                       @SerializedName("afterAreaDistrict")
                       var afterAreaDistrict: String? = "",
                       @SerializedName("afterAddress")
                       var afterAddress: String? = "")
