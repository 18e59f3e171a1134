/*
 * Renders each goods line of an order on the refund form: cover, name, SKU, price, a quantity and
 * an image upload limit, plus a nested AddImageAdapter of the images picked for that line. The two
 * Boolean flags are set through their setters before binding. Picking images goes through
 * GalleryProxy and then rebinds the row. Removing a line is left to the OnDeteleItemClickLister
 * after the row's images are cleared.
 */
package com.sydato.goodselect.ui.adapter.refund

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.hjq.toast.ToastUtils
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.order.OrderBean
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter
import com.sydato.goodselect.utils.gallery.GalleryProxy

import java.util.ArrayList
import java.util.Collections

class ApplyRefundAdapter constructor() :
    BaseSingleAdapter<OrderBean.Goods>(R.layout.item_apply_refund) {

    var mLister: OnDeteleItemClickLister? = null
    /**
     * When true, convert hides the per-line delete icon.
     */
    var addImgtype: Boolean=false
    /**
     * When true, convert hides the image section and empties the images of each goods it binds.
     */
    var type: Boolean = false

    fun OndeteleItemClickLister(lister: OnDeteleItemClickLister) {
        this.mLister = lister
    }

    fun LinearLayoutVisibility(visibilityType: Boolean) {
        this.type = visibilityType
    }

    fun addImgVisibility(addImgType: Boolean) {
        this.addImgtype = addImgType
    }

    override fun convert(helper: BaseViewHolder, goods: OrderBean.Goods?) {
        val rvImgList = helper.getView<RecyclerView>(R.id.my_rv_imglist)
        val ivDelete = helper.getView<ImageView>(R.id.iv_apply_detele)
        val ivAddImg = helper.getView<ImageView>(R.id.iv_add_img)
        val sdvCover = helper.getView<SimpleDraweeView>(R.id.sdv_goods_conver)
        val tvName = helper.getView<TextView>(R.id.tv_goods_name)
        val tvPrice = helper.getView<TextView>(R.id.tv_goods_price)
        val tvCount = helper.getView<TextView>(R.id.tv_goods_count)
        val tvSkuDetail = helper.getView<TextView>(R.id.tv_goods_sku_detail)
        val tvMaxImg = helper.getView<TextView>(R.id.tv_apply_max_img)
        val tvRefundNum = helper.getView<TextView>(R.id.tv_goods_refundNum)
        val LinearLayoutVisibility = helper.getView<LinearLayout>(R.id.ll_apply_item_visibility)


        //ll_apply_item_visibility
        rvImgList.tag = goods
        if (type == true) {
            LinearLayoutVisibility.visibility = View.GONE
            goods!!.clearImageAll()
        } else {
            LinearLayoutVisibility.visibility = View.VISIBLE
        }
        if (addImgtype == true ) {
            ivDelete.visibility = View.GONE
        } else {
            ivDelete.visibility = View.VISIBLE
        }
        // size is reset here and rebuilt from the attribute quantities, so binding the same row
        // again does not add to it twice.
        goods?.size = 0
        var maxGoodImgNum=0
        // Example: entries with num 2 and 3 and refundNum 1 and null give size 5 and a refunded
        // total of 1, which is shown in the refund label. With allNum "6", the leftover becomes 5.
        // A non-numeric allNum counts as 0.
        if (goods!!.attrInfolist!!.size > 0) {
            for (data in goods.attrInfolist!!.iterator()) {
                goods.size += data.num ?: 0
                if (data.refundNum ==null || data.refundNum ==0){
                    continue
                }
                maxGoodImgNum += data.refundNum!!
            }
            if (maxGoodImgNum == 0) {
                tvRefundNum.visibility = View.GONE
            } else {
                tvRefundNum.visibility = View.VISIBLE
                tvRefundNum.text = String.format("退款%s件", maxGoodImgNum)
            }
            maxGoodImgNum = (goods.allNum.toIntOrNull() ?: 0) - maxGoodImgNum
        }
        // A positive size wins for both the limit text and the count. The leftover from allNum
        // applies only when no entry has a num, and it stays 0 for an empty attribute list.
        if (goods.size == 0) {
            tvMaxImg.text = String.format("（最多能上传%s张）", maxGoodImgNum)
        } else {
            tvMaxImg.text = String.format("（最多能上传%s张）", goods.size)
        }

        if (goods.size == 0) {
            tvCount.text = String.format("%s件", maxGoodImgNum)
        } else {
            tvCount.text = String.format("%s件", goods.size)
        }
        sdvCover.setImageURI(goods.coverPic)
        tvName.text = goods.goodsName
        tvSkuDetail.text = goods.skuDetail
        tvPrice.text = String.format("¥%.2f", goods.payPrice.toFloatOrNull() ?: 0f)
        ivDelete.setOnClickListener { view: View? ->
            if (mLister == null) return@setOnClickListener
            goods.clearImageAll()
            mLister!!.deteleItem(goods)
        }
        ivAddImg.setOnClickListener {
            // The gallery opens only while the current image count is below the limit. The full
            // limit is passed on, not the number of slots that remain.
            val Num = if (goods.size==0) maxGoodImgNum else goods.size
            if(goods.images !=null && goods.images.size >= Num){
                ToastUtils.show(String.format("最多可以选择%s张图片",Num))
                return@setOnClickListener
            }
            GalleryProxy.with(mContext)
                .openGalleryMultiple(Num,object :GalleryProxy.OnGalleryMultipleCallback{
                    override fun onSelected(thembPaths: List<String>, sourcePaths: List<String>) {
                        // After the picked source paths are handed to deteleRepeatImage, the
                        // images are reversed and this row is rebound so the nested list picks
                        // them up.
                        goods.deteleRepeatImage(sourcePaths as ArrayList<String>)
                        Collections.reverse(goods.images)
                        notifyItemChanged(helper.adapterPosition)
                    }

                })
        }
        // A new horizontal, reverse-order layout manager is set on every bind. The nested adapter
        // stays attached to the view and only receives new data.
        rvImgList.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,true)
        val mAdapter: AddImageAdapter
        if (rvImgList.adapter == null) {
            mAdapter = AddImageAdapter()
            rvImgList.adapter = mAdapter
        } else {
            mAdapter = rvImgList.adapter as AddImageAdapter
        }
        mAdapter.setNewData(goods.images)
        // Deleting a thumbnail removes its path from both the nested adapter's data and the goods'
        // images, then refreshes the nested list.
        mAdapter.onDeteleImgClickLister(object : AddImageAdapter.onDeteleImgClickLister {
            override fun deteleImg(img: String) {
                mAdapter.data.remove(img)
                goods.images.remove(img)
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    interface OnDeteleItemClickLister {
        fun deteleItem(goods: OrderBean.Goods?);
    }
}
