/*
 * Holds one grade-change record, pairing the starting grade's id and name with the resulting
 * grade's, plus type, remarks and timestamps.
 */
package com.sydato.goodselect.bean.mine

import java.io.Serializable

/**
 * Every field defaults to an empty string, so the class can be built with no arguments, and
 * Serializable lets it travel through Java serialization.
 */
class RecordLeveBean(
        var id: String = "",
        var storeId: String = "",
        var userId: String = "",
        var initialGradeId: String = "",
        var initialGradeName: String = "",
        var afterGradeId: String = "",
        var afterGradeName: String = "",
        var type: String = "",
        var remark: String = "",
        var addTime: String = "",
        var headTime: String = "",
        var apiRemark: String = ""


) : Serializable {

}
