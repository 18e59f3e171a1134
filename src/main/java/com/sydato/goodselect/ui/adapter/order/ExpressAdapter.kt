/*
 * Renders express tracking entries as a vertical timeline: each row shows the entry's detail and
 * datetime. The connector lines above and below the dot are shown by default and hidden at the
 * list's ends.
 */
package com.sydato.goodselect.ui.adapter.order

import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.order.ExpressBean
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter

class ExpressAdapter : BaseSingleAdapter<ExpressBean.ExpressItem>(R.layout.item_express_cell) {

    override fun convert(helper: BaseViewHolder, item: ExpressBean.ExpressItem) {
        helper.apply {
            setText(R.id.tv_express_content, item.detail)
            setText(R.id.tv_express_time, item.datetime)
            // Both lines are made visible first because recycled rows may still have them hidden.
            // The first row then hides its top line and the last row hides its bottom line. A
            // one-item list hides both lines.
            setGone(R.id.v_progress_line_top, true)
            setGone(R.id.v_progress_line_bottom, true)
            if (layoutPosition == 0) {
                setGone(R.id.v_progress_line_top, false)
            }
            if (layoutPosition == data.size - 1) {
                setGone(R.id.v_progress_line_bottom, false)
            }
        }
    }
}
