/*
 * Binds each PreferentialBean record into one row of the item_mine_preferential layout by copying
 * four of its text fields (time, type name, discount text and related content) into four
 * TextViews. The adapter starts with a null data list.
 */
package com.sydato.goodselect.ui.adapter.mine

import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.mine.PreferentialBean
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter

class PreferentialAdapter : BaseSingleAdapter<PreferentialBean>(R.layout.item_mine_preferential, null) {

    override fun convert(helper: BaseViewHolder, item: PreferentialBean) {
        item.apply {
            helper.setText(R.id.tv_item_preferential_time, addtimeString)
            helper.setText(R.id.tv_item_preferential_type, discountTypeName)
            helper.setText(R.id.tv_item_preferential_price, discountText)
            helper.setText(R.id.tv_item_preferential_order_number, relatedDisplayContent)
        }
    }
}
