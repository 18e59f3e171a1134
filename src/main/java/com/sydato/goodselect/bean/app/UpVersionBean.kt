/*
 * Models an update reply: an optional Data with version code and name, update mode, apk url and
 * details.
 */
package com.sydato.goodselect.bean.app

data class UpVersionBean(
    val `data`: Data?
) {
    data class Data(
        var versionCode: String = "",
        var versionName: String = "",
        var force :Int =0,// 更新方式
        var url: String="", //apk的下载地址
        var updateDetail:String="" //更新详情

    )
}
