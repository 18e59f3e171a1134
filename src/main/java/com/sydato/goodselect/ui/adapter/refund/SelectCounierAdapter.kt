/*
 * Binds one courier choice in a selection list, showing its name and a checked or unchecked check
 * box background according to its select flag.
 */
package com.sydato.goodselect.ui.adapter.refund

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.refund.SelectCounierBean
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter

class SelectCounierAdapter : BaseSingleAdapter<SelectCounierBean>(R.layout.item_select_counier) {
    override fun convert(holder: BaseViewHolder?, model: SelectCounierBean?) {
        val tv_select_courier_title = holder!!.getView<TextView>(R.id.tv_select_courier_title)
        val ivSelect = holder!!.getView<ImageView>(R.id.iv_select_courier)

        // A null model throws here, after the views are fetched and before any text is set.
        if (model == null) throw NullPointerException()
        tv_select_courier_title.text = model.name
        // The background is set in both branches, so a recycled row always shows the current
        // item's flag.
        model.select.let {
            if (it) {
                ivSelect.setBackgroundResource(R.mipmap.selector_red_check_box)
            } else {
                ivSelect.setBackgroundResource(R.mipmap.selector_unselect_check_box)
            }
        }
    }

}
