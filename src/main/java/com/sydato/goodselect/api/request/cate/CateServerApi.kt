/*
 * Fetches the category list. It builds a RequestParam holding one JsonParam with command "20004"
 * and a TypeToken for WrapData of CategoryParent lists, posts it, and hands the reply to
 * JsonParseMap along with the same param.
 */
package com.sydato.goodselect.api.request.cate

import com.google.gson.reflect.TypeToken
import com.sydato.goodselect.api.request.BaseRequest
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.JsonParseMap
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.bean.WrapData
import com.sydato.goodselect.bean.mainpage.CategoryParent

class CateServerApi : BaseRequest() {

    /**
     * 获取商品分类
     */
    fun loadCategoryList(listener: IApiListener) {
        val param = RequestParam()
        param.addJsonParam(RequestParam
            .JsonParam()
            .setCmd("20004")
            .setType(object : TypeToken<WrapData<ArrayList<CategoryParent>>>() {}.type))
        val dl = post(param)
        dl
            .execute(object : JsonParseMap(param, listener) {})
    }

}
