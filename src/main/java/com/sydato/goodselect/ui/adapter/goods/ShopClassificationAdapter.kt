/*
 * Adapter for a list of shop categories in which one row is the selected one. The selected row is
 * drawn without a background, with a marker and red text. The rows just above and below it get
 * rounded white shapes, and every other row is plain white. The selection lives in three position
 * fields, and convert reads them each time a row is bound.
 */
package com.sydato.goodselect.ui.adapter.goods

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.goods.ShopClassification
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter

class ShopClassificationAdapter(data: List<ShopClassification>) : BaseSingleAdapter<ShopClassification>(R.layout.item_cate_first_level, data) {

    /**
     * Starts at 0, so the first row is drawn as selected before any click. The neighbour positions
     * start at -1, which matches no row.
     */
    private var currnetClickPos = 0
    private var prePosition = -1
    private var nextPosition = -1

    /**
     * Only stores the positions. Rows change style only when convert runs again for them. For
     * example, a value of 3 styles row 2 as the upper neighbour and row 4 as the lower one.
     */
    fun setPreAndNextPosition(currnetClickPos: Int) {//获取当前点击的item
        this.currnetClickPos = currnetClickPos
        prePosition = currnetClickPos - 1
        nextPosition = currnetClickPos + 1
    }

    override fun convert(helper: BaseViewHolder?, item: ShopClassification?) {
        helper!!.setText(R.id.tv_cate_name, item!!.name)
        // The marker is hidden first so that a recycled holder does not keep it from a row that
        // was selected before.
        helper.setVisible(R.id.view_select_cate, false)

        if (currnetClickPos == helper.layoutPosition) {//当前选中的Item
            // Resource 0 clears the background, so whatever lies behind the selected row shows
            // through.
            helper.setBackgroundRes(R.id.ll_left_cate, 0)
            helper.setVisible(R.id.view_select_cate, true)
            helper.setTextColor(R.id.tv_cate_name, ContextCompat.getColor(mContext, R.color.bonus_red))
        } else if (prePosition == helper.layoutPosition) {//当前选中的上一个Item
            helper.setBackgroundRes(R.id.ll_left_cate, R.drawable.shape_c_bottom_right_radius12_white)
            helper.setTextColor(R.id.tv_cate_name, ContextCompat.getColor(mContext, R.color.color_333333))
        } else if (nextPosition == helper.layoutPosition) {//当前选择的下一个Item
            helper.setBackgroundRes(R.id.ll_left_cate, R.drawable.shape_c_top_right_radius12_white)
            helper.setTextColor(R.id.tv_cate_name, ContextCompat.getColor(mContext, R.color.color_333333))
        } else {
            helper.setTextColor(R.id.tv_cate_name, ContextCompat.getColor(mContext, R.color.color_333333))
            helper.setBackgroundRes(R.id.ll_left_cate, R.color.white)
        }
    }

}
