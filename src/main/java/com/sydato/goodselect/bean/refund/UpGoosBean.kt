/*
 * Builds the upload data for one goods item: its id, its attributes under the JSON key "attr", and
 * a list of image strings that the two methods change in place.
 */
package com.sydato.goodselect.bean.refund

import com.google.gson.annotations.SerializedName

/*
上传商品
*/
class UpGoosBean(
        var goodsId: String = ""
) {
    @SerializedName(value = "attr")
    var attrInfolist: ArrayList<AttrBean>? = ArrayList()

    //图片
    var images: ArrayList<String> = ArrayList()

    //设置图片列表
    fun addImageAll(imageList: ArrayList<String>) {
        if (images == null) images = ArrayList()
        // Clearing first makes this a replacement, not an append. The same list object stays in
        // use, so outside references see the new contents.
        images.clear()
        images.addAll(imageList)
    }

    //删除图片
    fun clearImageAll() {
        if (images == null) images = ArrayList()
        images.clear()
    }
}
