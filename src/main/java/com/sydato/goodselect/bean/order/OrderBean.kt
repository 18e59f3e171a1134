/*
 * Serializable order model that carries the order header, its list of nested Goods items and its
 * Discount entries, with prices, ids and status all kept as strings. Goods also maps a JSON "attr"
 * list through Gson and keeps a mutable image list that three helpers edit in place. Status codes
 * live as Int constants in the companion, so orderStatus has to be parsed before it can be
 * compared with them.
 */
package com.sydato.goodselect.bean.order

import com.google.gson.annotations.SerializedName
import com.sydato.goodselect.bean.refund.AttrBean
import java.io.Serializable

/**
 * Every constructor parameter has a default, so OrderBean can be built with no arguments.
 */
data class OrderBean(
        var id: String = "",//订单ID
        var orderNo: String = "",//订单NO
        var mchId: String = "",//商家ID
        var mchName: String = "",//商家名字
        var orderStatus: String = "", //订单状态
        var orderSource: String = "", //订单来源
        var addTimeDateString: String = "", //下单时间
        var totalPrice: String = "", //订单总计
        var goodsPrice: String = "", //商品总计
        var baseGoodsAllPrice: String = "", //商品原价
        var expressPrice: String = "", //快递总计
        var refundId: String = "", //订单退款的id
        var refundString: String = "",
        var goodsList: ArrayList<Goods> = ArrayList(),//商品列表
        var discountList: List<Discount>? = ArrayList(),//优惠列表
        var expressName: String = "",//物流商家名字
        var expressSn: String = "", //物流单号
        var consignee: String = "", //收货人
        var mobile: String = "", //收货手机号
        var addressDetails: String = "", //收货人详细地址
        var isSync: String = "0" //同步标记
) : Serializable {
    /**
     * basePrice is the only parameter without a default, so code that creates a Goods must always
     * pass it.
     */
    data class Goods(var orderId: String = "", //订单id
                     var goodsId: String = "", //商品id
                     var goodsName: String = "", //商品名称
                     var basePrice: String,//原价
                     var payPrice: String = "", //实付价格
                     var coverPic: String = "", //封面图
                     var allNum: String = "", //总数
                     var skuDetail: String = "",//规格详情
                     var size: Int = 0) : Serializable {

        /**
         * Gson reads and writes this list under the JSON key "attr". Because it is declared in the
         * body, it is left out of the data class's equals, hashCode, toString and copy.
         */
        @SerializedName("attr")
        var attrInfolist: ArrayList<AttrBean>? = ArrayList()


        var images = ArrayList<String>()

        /**
         * Clears the list and then copies imageList into it, so images ends up holding exactly
         * imageList's entries in the same order.
         */
        fun addImageAll(imageList: ArrayList<String>) {
            if (images == null) {
                images = ArrayList()
            }
            images.clear()
            images.addAll(imageList)
        }

        /**
         * Merges the lists and moves every shared entry to the end. For example, images [a,b] and
         * imageList [b,c] becomes [a] after removal and [a,b,c] after addAll.
         */
        fun deteleRepeatImage(imageList: ArrayList<String>) {
            if (images == null) {
                images = ArrayList()
            }
            imageList.forEach {
                if (images.contains(it)) {
                    images.remove(it)
                }
            }
            images.addAll(imageList)
        }

        fun clearImageAll() {
            if (images == null) {
                images = ArrayList()
            }
            images.clear()
        }

        companion object
    }

    data class Discount(var discountId: String = "", //优惠id
                        var discountPrice: String = ""//优惠金额
    ) : Serializable

    companion object {
        /**
         * These are Int codes, while orderStatus is a String.
         */
        const val ORDER_STATUS_11 = 11
        const val ORDER_STATUS_20 = 20
        const val ORDER_STATUS_30 = 30
        const val ORDER_STATUS_40 = 40
        const val ORDER_STATUS_60 = 60
        const val ORDER_STATUS_0 = 0
        const val ORDER_STATUS_50 = 50

    }
}
