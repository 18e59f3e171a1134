/*
 * Builds the main page requests. One call sends a GET to a fixed path and parses the reply
 * straight into IndexBean. The others POST a RequestParam that carries one or more JsonParam
 * entries, each with a command string and a Gson type token. Each POST reply goes to JsonParseMap
 * together with the param it was built from. The merged call and the paged goods call share a
 * fixed page size.
 */
package com.sydato.goodselect.api.request.mainpage

import com.google.gson.reflect.TypeToken
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.api.request.BaseRequest
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.JsonParse
import com.sydato.goodselect.api.request.JsonParseMap
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.bean.WrapData
import com.sydato.goodselect.bean.goods.Goods
import com.sydato.goodselect.bean.mainpage.IndexBean

class MainPageService : BaseRequest() {

    //分页每页展示条目
    private val PAGE_LIMIT_COUNT = 20

    /**
     * 主页数据
     */
    fun loadIndexData(listener: ApiListener<IndexBean>) {
        val param = RequestParam("api/default/indexapp")
        // Unlike the POST calls in this class, get also receives the listener.
        val dl = get(param, listener)
        dl.execute(object : JsonParse<IndexBean>(listener) {})
    }

    /**
     * 主页 合并接口
     */
    fun loadIndexMultiData(listener: IApiListener) {
        val param = RequestParam()
        val indexParam = RequestParam.JsonParam().setCmd("20002").setType(object : TypeToken<IndexBean>() {}.type)
        val goodsParam = RequestParam.JsonParam().setCmd("60001").setType(object : TypeToken<WrapData<List<Goods>>>() {}.type)
        goodsParam.addParam("page", "1")   //首页默认第一页
        goodsParam.addParam("limit", PAGE_LIMIT_COUNT)
        // Both JsonParams go into one RequestParam, so index data and the first goods page are
        // fetched by a single post.
        param.addJsonParams(indexParam, goodsParam)
        val dl = post(param)
        dl
            .execute(object : JsonParseMap(param, listener) {})
    }

    /**
     * 分页 获取Goods数据 商品列表数据
     */
    fun loadGoodsListData(mPage: Int, listener: IApiListener) {
        val param = RequestParam()
        val indexParam = RequestParam.JsonParam().setCmd("60001").setType(object : TypeToken<WrapData<List<Goods>>>() {}.type)
        // The page number is sent as a string, while limit is passed as an Int, as in the merged
        // call.
        indexParam.addParam("page", mPage.toString())
        indexParam.addParam("limit", PAGE_LIMIT_COUNT)
        param.addJsonParams(indexParam)
        val dl = post(param)
        dl
            .execute(object : JsonParseMap(param, listener) {})
    }

    /**
     * 模拟 推荐商品 数据
     */
    fun loadStoreRecommenListDataByMock(listener: IApiListener) {
        val param = RequestParam()
        param.addJsonParam(RequestParam
            .JsonParam()
            .setCmd("10002")
            .setType(object : TypeToken<WrapData<List<Goods>>>() {}.type))
        val dl = post(param)
        dl
            .execute(object : JsonParseMap(param, listener) {})
    }
}
