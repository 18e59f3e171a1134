/*
 * Serializable discount record without Gson annotations, so JSON keys must match property names
 * such as addtime exactly. Every field defaults to an empty string rather than null.
 */
package com.sydato.goodselect.bean.mine

import java.io.Serializable

class PreferentialBean(
    var discountId: String = "",
    var id: String = "",
    var relatedId: String = "",
    var discountPrice: String = "", //金额
    //优惠内容
    var discountText: String = "",
    var discountTypeName: String = "", //优惠类别名
    //优惠明细文案
    var relatedDisplayContent: String = "",
    var addtime: String = "",
    var addtimeString: String = ""
) : Serializable
