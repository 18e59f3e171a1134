/*
 * Binds one order goods entry for choosing what to refund. It shows the cover image, the name, the
 * quantity still open for refund, and the pay price with its digits enlarged.
 */
package com.sydato.goodselect.ui.adapter.refund

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.order.OrderBean
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter
import com.sydato.goodselect.utils.imageload.ImageProxy

class SelectGoodsAdapter : BaseSingleAdapter<OrderBean.Goods>(R.layout.item_select_goods) {

    override fun convert(helper: BaseViewHolder?, goods: OrderBean.Goods?) {
        val ivImg = helper!!.getView<ImageView>(R.id.iv_img)
        val tvTitle = helper!!.getView<TextView>(R.id.tv_title)
        val tvNum = helper!!.getView<TextView>(R.id.tv_num)
        val tvPrice = helper!!.getView<TextView>(R.id.tv_price)
        ImageProxy.with(mContext)
            .load(goods?.coverPic)
            .radius(4f)
            .into(ivImg)
        tvTitle.text = goods?.goodsName
        if (goods == null) throw NullPointerException()
        // A null goods or attrInfolist throws NullPointerException, but by then the image and
        // title are already set.
        var attrInfolist = goods.attrInfolist ?: throw NullPointerException()
        // applyNum sums each attribute's non-null refundNum; zero entries add nothing.
        var applyNum: Int = 0
        // sum of quantities already applied for refund
        attrInfolist.forEach {
            if (it.refundNum != null && it.refundNum != 0) {
                applyNum += it.refundNum!!
            }
        }

        // An allNum that is not an integer counts as 0. For example, allNum "5" with refundNum 2
        // and 1 shows 2件.
        var tempnum = (goods.allNum.toIntOrNull() ?: 0) - applyNum;
        tvNum.text = String.format("%s件", (tempnum))
        val price = goods.payPrice.toFloatOrNull() ?: 0f
        // A payPrice of 12.5 gives ¥12.50, and a price that doesn't parse shows ¥0.00. The span
        // from index 1 to the end sets the digits at 18dp and leaves ¥ at the layout's size.
        var str = String.format("¥%.2f", price);
        var spannableString = SpannableString(str)
        var absoluteSizeSpan = AbsoluteSizeSpan(18, true)
        spannableString.setSpan(
            absoluteSizeSpan,
            1,
            str.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvPrice.text = spannableString
    }

}
