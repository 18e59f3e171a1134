/*
 * Shows refund detail images as rounded thumbnails and uses a default picture for blank entries.
 */
package com.sydato.goodselect.ui.adapter.refund

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter
import com.sydato.goodselect.utils.imageload.ImageProxy

class ImageAdapter : BaseSingleAdapter<String>(R.layout.item_refund_detail_img) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        val ivImg = helper!!.getView<ImageView>(R.id.iv_grid_img)
        // A null or blank path shows the placeholder as the background and clears the image
        // drawable.
        if (item.isNullOrBlank()) {
            ivImg.setImageDrawable(null)
            ivImg.setBackgroundResource(R.mipmap.icon_cate_img_default)
        } else {
            // Views are recycled, so a view that earlier held a blank item may still carry the
            // placeholder background.
            ivImg.setBackgroundResource(0)
            ImageProxy.with(mContext)
                .radius(4f)
                .load(item)
                .into(ivImg)
        }
    }
}
