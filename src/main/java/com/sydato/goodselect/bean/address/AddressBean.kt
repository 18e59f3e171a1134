package com.sydato.goodselect.bean.address

import java.io.Serializable

/**
 * Every field has a default, so an empty instance can be built; Serializable holds because all
 * fields are strings, ints or booleans.
 */
data class AddressBean (
    var id: String = "",//地址id
    var storeId: String = "",//团id
    var userId: String = "",//用户id
    var name: String = "",//姓名
    var mobile: String = "",//电话
    var provinceId: String = "",//省份id
    var province: String = "",//省份
    var cityId: String = "",//城市id
    var city: String = "",//城市
    var districtId: String = "",//区id
    var district: String = "",//区
    var detail: String = "",//街道
    var isDefault: Int = 0,//是否默认地址 1：是 0：否
    var addressDetail: String = "",//街道
    var selected: Boolean = false): Serializable
