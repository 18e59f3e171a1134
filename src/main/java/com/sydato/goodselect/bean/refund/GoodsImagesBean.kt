/*
 * Gson-mapped summary of a refunded goods item, with its name, cover, price and count as text plus
 * a list of image strings.
 */
package com.sydato.goodselect.bean.refund

import com.google.gson.annotations.SerializedName

class GoodsImagesBean(@SerializedName("goodsName")
                      var goodsName: String? = "",
                      @SerializedName("coverPic")
                      var coverPic: String? = "",
                      @SerializedName("payPrice")
                      var payPrice: String? = "",
                      @SerializedName("totalNum")
                      var totalNum: String? = "",
                      @SerializedName("specName")
                      var skuName: String? = ""

) {
    /**
     * Declared in the body, so it starts as an empty list and Gson swaps in the parsed images
     * array.
     */
    @SerializedName("images")
    var imagesArray: ArrayList<String> = ArrayList()

}
