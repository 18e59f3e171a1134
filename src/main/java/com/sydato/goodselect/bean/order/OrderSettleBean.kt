/*
 * Holds the confirm-order data that Gson maps from JSON: an address, a list of merchants each with
 * its goods, and overall goods and shipping totals kept as strings. Data nests from order to
 * merchant to goods to per-goods settlement details.
 */
package com.sydato.goodselect.bean.order

import com.google.gson.annotations.SerializedName
import com.sydato.goodselect.bean.address.AddressBean
import java.io.Serializable

/**
 * Description:确认订单数据源
 *
 */
data class OrderSettleBean (var address : AddressBean? = AddressBean(),
                            @SerializedName("mchGoodsSettlementInfo") var mchList:List<OrderSettleBean.Mch> = arrayListOf(),
                            var goodsAllPrice:String = "",
                            var expressAllPrice:String = "") {


    /**
     * One merchant's part of the order. Its goods come from the JSON key goodsSettlementInfo, and
     * baseGoodsAllPrice has no default, so callers constructing it must pass a value.
     */
    data class  Mch(var id:String = "",
                    var name:String= "",
                    @SerializedName("goodsSettlementInfo") var goodsList:List<Goods> = arrayListOf(),
                    var baseGoodsAllPrice: String,
                    var goodsAllPrice:String = "",
                    var mchExpressPrice:String = "",
                    var discountMoreAllPrice:String = "") : Serializable

    /**
     * A single goods line; its quantity, SKU text and discount price sit in settlementInfo, not on
     * the goods itself.
     */
    data class Goods(var goodsId:String = "", var name:String="", var coverPic:String="",
                     var settlementInfo:GoodsSettlementInfo = GoodsSettlementInfo(),
                     var ppPrice:String = "",
                     var basePrice:String = "")

    /**
     * The count and prices are strings, so any arithmetic on them needs parsing first.
     */
    data class GoodsSettlementInfo(var allNum:String ="",var skuDetail:String = "", var goodsDiscountPrice:String = "")
}
