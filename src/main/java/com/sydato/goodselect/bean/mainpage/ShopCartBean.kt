/*
 * Serializable data classes model a cart as a list of merchants, each holding its goods entries;
 * every field has a default, so each class can be built with no arguments.
 */
package com.sydato.goodselect.bean.mainpage

import com.sydato.goodselect.bean.goods.Goods

import java.io.Serializable

/**
 * 购物车数据bean
 */
data class ShopCartBean(
    var mchList: MutableList<MchBean>? = ArrayList<MchBean>()
) : Serializable {
    /**
     * One merchant group; its list is nullable, so callers must handle null as well as empty.
     */
    data class MchBean(
        var id: String? = "",
        var name: String? = "",
        var list: MutableList<CartGoodsBean>? = ArrayList<CartGoodsBean>()
    ) : Serializable

    /**
     * One goods entry; mchName, selected and goodsDiscountPrice are non-null, while counts and
     * prices are kept as strings, not numbers.
     */
    data class CartGoodsBean(
        var mchId: String? = "",
        var goodsId: String? = "",
        var goodsInfo: Goods? = null,
        var enoughStock: Boolean? = true,
        var disabled: Boolean? = false,
        var skuDetail: String? = "",
        var mchName: String = "",
        var selected: Boolean = false,
        var allNum: String? = "",
        var goodsDiscountPrice: String = "",
        var goodsAllPrice: String? = ""
    ) : Serializable
}
