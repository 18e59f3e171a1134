package com.sydato.goodselect.bean.mine

import java.io.Serializable

/**
 *  等级权限Bean
 */
class RightsBean(
        var id: String = "",
        var storeId: String = "",
        var synopsis: String = "",
        var addTime: String = ""
) : Serializable {

}
