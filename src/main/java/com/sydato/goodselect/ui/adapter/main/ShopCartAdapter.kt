/*
 * Cart adapter whose rows are goods, grouped into merchant blocks by comparing each row's mchId
 * with its neighbours. Every goods checkbox and every merchant checkbox sends its clicks to this
 * adapter. The adapter keeps each item's selected flag and a map of merchants whose goods are all
 * ticked in step with each other. After every change it recomputes whether everything is selected
 * and the total price, and reports both through the callback. It then redraws the whole list.
 */
package com.sydato.goodselect.ui.adapter.main

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.goods.Goods
import com.sydato.goodselect.bean.mainpage.ShopCartBean
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter

class ShopCartAdapter : BaseSingleAdapter<ShopCartBean.CartGoodsBean>(R.layout.item_shop_cart, null),
        View.OnClickListener {
    private var mShopCartSlectedCallback: OnShopCartSlectedCallback? = null
    /**
     * Used as a set of merchant ids whose block checkbox is ticked, and the value is always 1. A
     * null mchId is stored under "".
     */
    private val mMchIdSelectedMap: HashMap<String, Int> = HashMap()

    override fun convert(helper: BaseViewHolder, item: ShopCartBean.CartGoodsBean) {
        // These two child views report clicks through the base adapter's child-click listener, not
        // through onClick here.
        helper.addOnClickListener(R.id.tv_goods_edit)
                .addOnClickListener(R.id.rl_goods_info_container)
        helper.setText(R.id.tv_mch_name, item.mchName)
        helper.setText(R.id.tv_goods_total_count, "${item.allNum ?: "0"} 件")
        // 一些基础设置
        run {
            // A null or unparsable price shows as 0.00. For example, "12.5" is shown as ¥12.50.
            val price = String.format("%.2f", item.goodsDiscountPrice?.toFloatOrNull() ?: 0f)
            helper.setText(R.id.tv_goods_price, "¥$price")
            // In this setGone, true means visible. So the SKU line shows only when it is not
            // blank. The edit button shows unless disabled is true, and the invalid label shows
            // only when disabled is true.
            helper.setGone(R.id.tv_sku_detail, !item.skuDetail.isNullOrBlank())
            helper.setText(R.id.tv_sku_detail, item.skuDetail)
            helper.setGone(R.id.tv_goods_edit, item.disabled != true)
            helper.setGone(R.id.tv_goods_invalid, item.disabled == true)
            val goodsInfo = item.goodsInfo ?: Goods()
            helper.setText(R.id.tv_goods_name, goodsInfo.name ?: "")
            helper.getView<SimpleDraweeView>(R.id.sdv_goods_conver).setImageURI(goodsInfo.coverPic ?: "")
        }

        // 这部分是用于处理商家样式的
        run {
            helper.setGone(R.id.ll_mch_top_bar, false)
            helper.setGone(R.id.ll_mch_bottom_bar, false)
            val pos = helper.layoutPosition
            // The header is shown on the first row of each run of equal mchId, and the footer on
            // the last row of that run. For mchIds [A, A, B], headers go on rows 0 and 2 and
            // footers on rows 1 and 2. The data must be grouped by merchant, or one merchant
            // splits into several blocks.
            if (pos == 0 || data[pos].mchId != data[pos - 1].mchId) {
                helper.setGone(R.id.ll_mch_top_bar, true)
            }

            if (pos >= data.size - 1 || data[pos].mchId != data[pos + 1].mchId) {
                helper.setGone(R.id.ll_mch_bottom_bar, true)
            }
            helper.getView<CheckBox>(R.id.cb_mch_all).let {
                // The tag carries the merchant id, so onClick knows which goods to change.
                it.tag = item.mchId
                it.setOnClickListener(this)
                it.isChecked = (mMchIdSelectedMap.containsKey(item.mchId ?: ""))
            }
        }

        helper.getView<CheckBox>(R.id.cb_goods_info).let {
            // The tag carries the item itself, so onClick can write its selected flag.
            it.tag = item
            it.setOnClickListener(this)
            it.isChecked = item.selected
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cb_mch_all -> {
                // A missing tag becomes "", which matches goods whose mchId is null.
                val mchId = v.tag as? String ?: ""
                val isChecked = (v as CheckBox).isChecked
                setMchAllGoodsSelected(mchId, isChecked)
                if (isChecked) {
                    mMchIdSelectedMap[mchId] = 1
                } else {
                    mMchIdSelectedMap.remove(mchId)
                }
            }
            R.id.cb_goods_info -> {
                val goodsInfo = v.tag as ShopCartBean.CartGoodsBean
                goodsInfo.selected = (v as CheckBox).isChecked
                val mchId = goodsInfo.mchId ?: ""
                // 判断一下是否全选了
                if (isMchAllGoodsSelected(mchId)) {
                    mMchIdSelectedMap[mchId] = 1
                } else {
                    mMchIdSelectedMap.remove(mchId)
                }
            }
        }
        // The state is updated before the totals are reported and the rows redrawn, so both read
        // the new flags.
        checkIsAllGoodsState()
        notifyDataSetChanged()
    }

    /**
     * 判断一个商家是否全部商品都选择了
     */
    private fun isMchAllGoodsSelected(mchId: String): Boolean {
        // Also returns true for a merchant with no goods in the list.
        data.forEach {
            if ((it.mchId ?: "") == mchId && !it.selected) {
                return false
            }
        }
        return true
    }

    /**
     * 设置某个商家的商品选中状态
     */
    private fun setMchAllGoodsSelected(mchId: String, selected: Boolean) {
        data.forEach {
            if ((it.mchId ?: "") == mchId) {
                it.selected = selected
            }
        }
    }

    /**
     * 全选
     */
    fun setAllGoodsSelected(selected: Boolean) {
        data.forEach {
            val mchId = it.mchId ?: ""

            // Selecting adds every merchant to the map. Deselecting clears the whole map, but only
            // when the list has at least one item.
            if (selected) {
                it.selected = true
                if (!mMchIdSelectedMap.containsKey(mchId)) {
                    mMchIdSelectedMap[mchId] = 1
                }
            } else {
                it.selected = false
                mMchIdSelectedMap.clear()
            }
        }
        notifyDataSetChanged()
        checkIsAllGoodsState()
    }

    fun setOnShopCartSlectedCallback(callback: OnShopCartSlectedCallback) {
        mShopCartSlectedCallback = callback
    }

    /**
     * 是否全部选中了
     */
    private fun checkIsAllGoodsState() {
        // Without a callback nothing is computed at all.
        if (mShopCartSlectedCallback == null) {
            return
        }
        // An empty list reports all selected with a total of 0. Goods "10" and "5.5" selected
        // beside one unselected item report (false, 15.5).
        var selected = true
        var totalPrice = 0f
        data.forEach {
            if (it.selected) {
                // goodsAllPrice is added as given. A null or unparsable value counts as 0.
                totalPrice += it.goodsAllPrice?.toFloatOrNull() ?: 0f
            } else {
                selected = false
            }
        }
        mShopCartSlectedCallback!!.onSelected(selected, totalPrice)
    }

    override fun setNewData(data: MutableList<ShopCartBean.CartGoodsBean>?) {
        // Merchant ticks from the old list are dropped. Merchant boxes then start unticked, even
        // for goods whose selected flag is already true.
        mMchIdSelectedMap.clear()
        super.setNewData(data)
        checkIsAllGoodsState()
    }

    interface OnShopCartSlectedCallback {
        fun onSelected(isAllSelected: Boolean, totalPrice: Float)
    }

}
