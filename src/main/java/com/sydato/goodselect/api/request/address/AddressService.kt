/*
 * Builds the address API requests. Each method puts an endpoint path and only the fields that
 * carry values into a RequestParam. It then sends the request through the inherited post or get
 * and parses the JSON reply into the listener's type with an anonymous JsonParse. Listing is paged
 * at a fixed size. Saving sends optional fields and two flags. Parsing sends free text. Deletion
 * takes either one id or a list of ids.
 */
package com.sydato.goodselect.api.request.address

import com.google.gson.Gson
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.api.request.BaseRequest
import com.sydato.goodselect.api.request.JsonParse
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.bean.WrapData
import com.sydato.goodselect.bean.address.AddressBean
import com.sydato.goodselect.bean.address.AddressSubmitBean
import com.sydato.goodselect.bean.address.AnalyzeAddressBean

open class AddressService : BaseRequest() {

    // 地址每页数据条数
    private val PAGE_LIMIT_COUNT = 15

    /**
     * 加载地址列表
     * 类型   POST
     * 业务描述   加载地址列表
     * @param page 当前页
     */
    fun loadAddressList(page: Int, name: String, mobile: String, listener: ApiListener<WrapData<List<AddressBean>>>) {
        val param = RequestParam("api/user/address-list")
        param.put("page", page.toString())
        // Every list request asks for PAGE_LIMIT_COUNT (15) items, whatever the caller wants.
        param.put("limit", PAGE_LIMIT_COUNT)

        // Null, empty or blank filters are left out rather than sent as empty strings.
        if (!name.isNullOrBlank()) param.put("name", name)
        if (!mobile.isNullOrBlank()) param.put("mobile", mobile)

        // The same listener goes to both post and the parser.
        post(param, listener).execute(object : JsonParse<WrapData<List<AddressBean>>>(listener){})
    }


    /**
     * 保存地址
     * 类型   POST
     * 业务描述   保存地址
     * @param address 收货地址实体类
     * @param isTmp 是否是临时地址
     */
    fun submitAddressData(address: AddressBean, isTmp: Boolean, listener: ApiListener<AddressSubmitBean>) {
        val param = RequestParam("api/user/address-save")
        // A non-blank id is sent as address_id. Without one, the request carries no id key at all.
        if (!address.id.isNullOrBlank()) param.put("address_id",address.id)
        if (!address.name.isNullOrBlank()) param.put("name", address.name)
        if (!address.mobile.isNullOrBlank()) param.put("mobile", address.mobile)
        if (!address.detail.isNullOrBlank()) param.put("detail", address.detail)
        if (!address.provinceId.isNullOrBlank()) param.put("province_id", address.provinceId!!)
        if (!address.cityId.isNullOrBlank()) param.put("city_id", address.cityId!!)
        if (!address.districtId.isNullOrBlank()) param.put("district_id", address.districtId!!)
        // isTemp is sent as 1 only when isTmp is true. When it is false, the key is left out.
        if (isTmp) param.put("isTemp", 1)
        // isDefault is sent on every save, whatever its value.
        param.put("isDefault", address.isDefault)

        post(param, listener).execute(object : JsonParse<AddressSubmitBean>(listener){})
    }


    /**
     * 解析地址
     * 类型   POST
     * 业务描述   解析地址
     * @param content 内容体
     */
    fun requestAyalyzeAddress(content: String, listener: ApiListener<AnalyzeAddressBean>) {
        val param = RequestParam("api/user/address-parse")
        // The free text is sent unchanged under the key address.
        param.put("address", content)
        post(param, listener).execute(object : JsonParse<AnalyzeAddressBean>(listener){})
    }

    /**
     * 删除收货地址
     *  类型   GET
     *  业务描述   删除收货地址
     * @param addressId 地址ID
     */
    fun delectAddressData(addressId: String, listener: ApiListener<Any>?) {
        val param = RequestParam("api/user/address-delete")
        // This overload and the list one call the same endpoint but use different keys: address_id
        // here, addressIds there.
        param.put("address_id", addressId)
        get(param, listener).execute(object : JsonParse<Any>(listener){})
    }

    /**
     * 根据多个ids删除地址
     *  类型   GET
     *  业务描述   删除当前地址ID
     * @param addreddIds 地址ID
     */
    fun delectAddressData(addreddIds: ArrayList<String>, listener: ApiListener<Any>?) {
        val param = RequestParam("api/user/address-delete")
        // The list is sent as JSON text. For example, ids "3" and "7" become the string ["3","7"].
        param.put("addressIds", Gson().toJson(addreddIds))
        get(param, listener).execute(object : JsonParse<Any>(listener){})
    }

}
