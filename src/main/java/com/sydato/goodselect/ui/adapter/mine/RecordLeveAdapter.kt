/*
 * Fills one item_record_leve row from a RecordLeveBean by writing its addTime and apiRemark into
 * two TextViews. The adapter starts with a null data list.
 */
package com.sydato.goodselect.ui.adapter.mine

import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.mine.RecordLeveBean
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter

class RecordLeveAdapter : BaseSingleAdapter<RecordLeveBean>(R.layout.item_record_leve, null) {

    override fun convert(helper: BaseViewHolder, item: RecordLeveBean) {
        item.apply {
            helper.setText(R.id.tv_item_record_leve_time, addTime)
            helper.setText(R.id.tv_item_record_leve_content, apiRemark)
        }
    }
}
