/*
 * Shows each search text string in a TextView of the item_search_order_text row. The helper is
 * force-unwrapped, so a null holder throws.
 */
package com.sydato.goodselect.ui.adapter.order

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter

class SearchOrderBaseAadpter : BaseSingleAdapter<String>(R.layout.item_search_order_text) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!.apply {
            getView<TextView>(R.id.tv_search_text).apply {
                text = item
            }
        }
    }
}
