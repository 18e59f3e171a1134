/*
 * Wraps three shopping-cart endpoints on top of BaseRequest: the list and delete calls use get,
 * and the add call uses post. Each method builds a RequestParam from a relative path and hands the
 * parsed response to the caller's ApiListener through an anonymous JsonParse subclass typed to the
 * expected result.
 */
package com.sydato.goodselect.api.request.shopcart

import com.google.gson.Gson
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.api.request.BaseRequest
import com.sydato.goodselect.api.request.JsonParse
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.bean.goods.Goods
import com.sydato.goodselect.bean.mainpage.ShopCartBean

class ShopCartService : BaseRequest() {

    fun loadShopCartListData(listener: ApiListener<ShopCartBean>){
        val url = "api/cart/list"
        val requestParam = RequestParam(url)
        get(requestParam,listener).execute(object : JsonParse<ShopCartBean>(listener){})
    }

    fun addShopCartData(goodsId:String,attrs : List<Goods.Attr> ,listener: ApiListener<Any>){
        val url = "api/cart/add-cart"
        val requestParam = RequestParam(url)

        // Only attributes with a non-null specId and a cart count that is neither blank nor "0"
        // become entries. For example, counts "2", "" and "0" yield one entry.
        val temp = ArrayList<HashMap<String,String>>()

        attrs.forEach {
            if(!(it.specId == null||it.cartNum.isBlank() || it.cartNum=="0")){
                val attr = HashMap<String,String>()
                attr["specId"] = it.specId!!
                attr["num"] = it.cartNum
                temp.add(attr)
            }
        }

        // The whole selection is sent as a single JSON string, so attributes that all get filtered
        // out still send "[]".
        requestParam.put("attr",Gson().toJson(temp))

        requestParam.put("goodsId",goodsId)

        post(requestParam,listener).execute(object : JsonParse<Any>(listener){})
    }

    fun deleteShopCartData(goodsIds: List<String>,listener: ApiListener<Any>){
        val url = "api/cart/delete"
        val param = RequestParam(url)

        param.put("goodsIdList",Gson().toJson(goodsIds))

        get(param,listener).execute(object : JsonParse<Any>(listener){})
    }

}
