/*
 * Binds one refunded goods entry on a refund detail screen: cover image with radius 4f, name, pay
 * price, SKU name, refunded count, and a horizontal strip of the entry's attached images. Each
 * bind gives the row's nested RecyclerView its own ImageAdapter and fills it from imagesArray. The
 * strip's container is hidden when there are no images. Tapping a thumbnail opens
 * PhotoPreviewActivity with all the strip's images and the tapped index.
 */
package com.sydato.goodselect.ui.adapter.refund

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.refund.GoodsImagesBean
import com.sydato.goodselect.ui.activity.photoselector.PhotoPreviewActivity
import com.sydato.goodselect.ui.activity.photoselector.model.PhotoModel
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter
import com.sydato.goodselect.utils.imageload.ImageProxy

class RefundDetailAdapter : BaseSingleAdapter<GoodsImagesBean>(R.layout.item_refund_detail) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: GoodsImagesBean?) {
        val iv_img= helper!!.getView<ImageView>(R.id.iv_refund_detail_img)
        val recycle= helper!!.getView<RecyclerView>(R.id.rv_refund_detail_imglist)
        val tv_name= helper!!.getView<TextView>(R.id.tv_refund_detail_name)
        val tv_price= helper!!.getView<TextView>(R.id.tv_refund_detail_price)
        val tv_num= helper!!.getView<TextView>(R.id.tv_refund_detail_num)
        val tv_specifications= helper!!.getView<TextView>(R.id.tv_apply_refund_detail_specifications)
        val llImgList= helper!!.getView<LinearLayout>(R.id.ll_apply_refund_detail_imgList)
        ImageProxy.with(mContext).load(item?.coverPic).radius(4f).into(iv_img)
        tv_name.text=item?.goodsName
        tv_price.text="¥${item?.payPrice}"
        tv_specifications.text=item?.skuName
        // totalNum is formatted through %s as it stands, so a totalNum of 3 reads 退款3件.
        tv_num.text=String.format("退款%s件",item?.totalNum)
        var mAdapter: ImageAdapter?=null
        recycle.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        recycle.adapter=mAdapter
        // The adapter was set to null just above, so this branch attaches a new ImageAdapter to
        // the row on each bind.
        if (recycle.adapter == null) {
            mAdapter = ImageAdapter()
            recycle.adapter = mAdapter
        } else {
            mAdapter = recycle.adapter as ImageAdapter
        }
        // Only a non-null, non-empty imagesArray shows the strip. Clearing first stops the adapter
        // from appending to images it already holds.
        if (item?.imagesArray != null && item!!.imagesArray.size > 0) {
            mAdapter!!.data.clear()
            llImgList.visibility=View.VISIBLE
            mAdapter!!.addData(item.imagesArray)
        }else{
            llImgList.visibility=View.GONE
        }
        // The listener reads mAdapter's data when tapped, not at bind time, and does nothing if
        // that data is empty. Each path becomes a PhotoModel's originalPath and goes under
        // "photos", with the tapped index under "position"; tapping the second of three images
        // sends 1.
        mAdapter!!.setOnItemClickListener { _, view, position ->
            if (mAdapter!!.data.size > 0) {
                val intent = Intent(mContext, PhotoPreviewActivity::class.java)
                val bundle = Bundle()
                val photos = ArrayList<PhotoModel>()
                for (i in mAdapter!!.data.indices) {
                    val photoModel = PhotoModel()
                    photoModel.originalPath=mAdapter!!.data.get(i)
                    photos.add(photoModel)
                }
                bundle.putInt("position", position)
                bundle.putSerializable("photos", photos)
                intent.putExtras(bundle)
                mContext.startActivity(intent)
            }
        }

    }
}
