/*
 * Adapter for the first level of a category list. The current row has no background, shows a
 * marker and uses red text. The rows directly above and below it get rounded white shapes, and all
 * other rows are white. The style is chosen in convert from a stored position and its two
 * neighbours.
 */
package com.sydato.goodselect.ui.adapter.main

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.mainpage.CategoryParent
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter

class CateFristLevelAdapter(data: List<CategoryParent>) : BaseSingleAdapter<CategoryParent>(R.layout.item_cate_first_level, data) {

    /**
     * Defaults to the first row. The neighbour fields start at -1, a position that no row has.
     */
    private var currnetClickPos = 0
    private var prePosition = -1
    private var nextPosition = -1

    /**
     * Only records the index and the indexes on either side. When the index is 0, the upper
     * neighbour is -1 and matches nothing. The caller must rebind the rows to see the change.
     */
    fun setPreAndNextPosition(currnetClickPos: Int) {
        this.currnetClickPos = currnetClickPos
        prePosition = currnetClickPos - 1
        nextPosition = currnetClickPos + 1
    }


    override fun convert(helper: BaseViewHolder?, item: CategoryParent?) {
        helper!!.setText(R.id.tv_cate_name, item!!.name)
        // Reset on every bind, so a recycled holder shows the marker only when it lands on the
        // current row.
        helper.setVisible(R.id.view_select_cate, false)
        if (currnetClickPos == helper.layoutPosition) {
            // Clearing the background to 0 lets the container behind the row show through.
            helper.setBackgroundRes(R.id.ll_left_cate, 0)
            helper.setVisible(R.id.view_select_cate, true)
            helper.setTextColor(R.id.tv_cate_name, ContextCompat.getColor(mContext, R.color.bonus_red))
        } else if (prePosition == helper.layoutPosition) {
            helper.setBackgroundRes(R.id.ll_left_cate, R.drawable.shape_c_bottom_right_radius12_white)
            helper.setTextColor(R.id.tv_cate_name, ContextCompat.getColor(mContext, R.color.color_333333))
        } else if (nextPosition == helper.layoutPosition) {
            helper.setBackgroundRes(R.id.ll_left_cate, R.drawable.shape_c_top_right_radius12_white)
            helper.setTextColor(R.id.tv_cate_name, ContextCompat.getColor(mContext, R.color.color_333333))
        } else {
            helper.setBackgroundRes(R.id.ll_left_cate, R.color.white)
            helper.setTextColor(R.id.tv_cate_name, ContextCompat.getColor(mContext, R.color.color_333333))
        }
    }
}
