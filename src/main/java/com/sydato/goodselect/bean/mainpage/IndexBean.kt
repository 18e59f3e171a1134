/*
 * Holds the home page JSON that Gson maps through @SerializedName keys: banners, categories, ads
 * and magic-cube groups. Banner, Ads and the cube cells extend ButtonType, so each also carries a
 * title, a buttonType code and a data string, whose code values the companion constants name.
 */
package com.sydato.goodselect.bean.mainpage

import com.google.gson.annotations.SerializedName

data class IndexBean(
    @SerializedName("banner_ads") //横幅广告位
    var bannerList: List<Banner>,
    @SerializedName("cats") //分类列表
    var cateList: List<Cate>,
    @SerializedName("ads")
    var adsList: List<Ads>,
    @SerializedName("magicCube") //魔方列表
    var magicCube: List<Magic>
) {

    data class Banner(
        @SerializedName("id")
        var id: String,
        @SerializedName("sort")
        var sort: String,
        @SerializedName("imageAndroid")
        var imageAndroid: String,
        @SerializedName("content")
        var content: String,
        @SerializedName("imageIos")
        var imageIos: String
    ):ButtonType()


    data class Cate(
        @SerializedName("id")
        var id: String,
        @SerializedName("name")
        var name: String,
        @SerializedName("picUrl")
        var picUrl: String
    )

    /**
     * Ads declares the same five keys as Banner; the two differ only by class and by which JSON
     * list fills them.
     */
    data class Ads(
        @SerializedName("id")
        var id: String,
        @SerializedName("sort")
        var sort: String,
        @SerializedName("imageAndroid")
        var imageAndroid: String,
        @SerializedName("content")
        var content: String,
        @SerializedName("imageIos")
        var imageIos: String
    ):ButtonType()


    /**
     * Each group pairs a type string with cells that read their own image key plus the inherited
     * ButtonType keys.
     */
    data class Magic(
        @SerializedName("type")
        var type: String,
        @SerializedName("list")
        var list: List<MogicCellItem>
    )

    data class MogicCellItem( //魔方
        @SerializedName("image")
        var image: String
    ) : ButtonType()


    /**
     * Its three fields sit outside the data-class constructors, so equals, hashCode and toString
     * of Banner, Ads and MogicCellItem ignore them.
     */
    open class ButtonType{
        @SerializedName("title")
        var title: String = "" //用作标题
        @SerializedName("buttonType")
        var buttonType: String = ""
        @SerializedName("buttonTypeData")
        var buttonTypeData: String = ""
    }

    companion object {

        /**
         * Codes are strings, like buttonType, so they match by string equality; values run 1 to
         * 16, then jump to 100.
         */
        const val BUTTON_TYPE = "1"
        const val BUTTON_TYPE_GOODS_HOME = "2"
        const val BUTTON_TYPE_CLASSIFICATION = "3"
        const val BUTTON_TYPE_CART = "4"
        const val BUTTON_TYPE_MINE = "5"
        const val BUTTON_TYPE_GOODS_LIST = "6"
        const val BUTTON_TYPE_GOODS_DETAIL = "7"
        const val BUTTON_TYPE_ORDER_ALL = "8" //全部订单
        const val BUTTON_TYPE_ORDER_WaitPay = "9"
        const val BUTTON_TYPE_ORDER_WaitSendGoods = "10"
        const val BUTTON_TYPE_ORDER_Receive = "11"
        const val BUTTON_TYPE_ORDER_WaitComplete = "12"
        const val BUTTON_TYPE_ORDER_AboutUs = "13"
        const val BUTTON_TYPE_ORDER_SEARCH = "14"
        const val BUTTON_TYPE_SHOP_HOME = "15"
        const val BUTTON_TYPE_THEMAT_WEB = "16"
        const val BUTTON_TYPE_WEB = "100"

    }
}
