/*
 * Holds a plain title, id and type, each defaulting to empty.
 */
package com.sydato.goodselect.bean.dialog

class BaseDialogBean(
    var title: String = "",
    var id: String = "",
    var type:String = ""
)
