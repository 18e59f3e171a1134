/*
 * Binds one sync record per row: its time, goods name, an optional failure reason and a strip of
 * images. One small layout is inflated for each picture URL and loaded through Glide.
 */
package com.sydato.goodselect.ui.adapter.goods

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.goods.SynchronousRecordBean
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter
import com.sydato.goodselect.utils.DeviceUtil

class SynchronousRecordAdapter : BaseSingleAdapter<SynchronousRecordBean.DataList>(R.layout.item_synchronous_record, null) {
    override fun convert(helper: BaseViewHolder, item: SynchronousRecordBean.DataList?) {
        val tvPut = helper.getView<TextView>(R.id.tv_item_synchronous_record_time)
        val tvTitle = helper.getView<TextView>(R.id.tv_item_synchronous_record_conten)
        val tvContent = helper.getView<TextView>(R.id.tv_item_synchronous_record_why)
        val mLinearAddImage = helper.getView<LinearLayout>(R.id.ll_item_synchronous_record_addimg)
        // Holders are recycled, so the image strip is emptied first. Without this, images from an
        // earlier record would pile up in the row.
        mLinearAddImage.removeAllViews()
        tvPut.text = item!!.addTime
        tvTitle.text = item.goodsName
        // A null or empty remark hides the reason line altogether, not just its text.
        if (!TextUtils.isEmpty(item.remark)) {
            tvContent.visibility = View.VISIBLE
            // Only a non-empty remark reaches here, and it is shown after a fixed prefix.
            tvContent.text = String.format("失败原因:%s", item.remark)
        } else
            tvContent.visibility = View.GONE
        // Adds one child view per URL, in list order. An empty list leaves the strip empty. picUrl
        // is iterated directly, so it must not be null.
        for (value in item.picUrl) {
            val inflate = LayoutInflater.from(mContext).inflate(R.layout.item_synchronous_simple_layout, null)
            val sdv = inflate.findViewById(R.id.sdv_synchronous_img) as SimpleDraweeView
            // The 4dp corner radius is converted to pixels for the current screen density before
            // it is given to RoundedCorners.
            val options = RequestOptions.bitmapTransform(RoundedCorners(DeviceUtil.dipToPx(mContext, 4f)))
            Glide.with(mContext).load(value).apply(options).into(sdv)
            mLinearAddImage.addView(inflate)
        }


    }
}
