/*
 * Binds image path strings into rounded thumbnails, each with a delete icon. The adapter never
 * removes items itself: a click passes the item's string to the registered onDeteleImgClickLister,
 * which must update the data.
 */
package com.sydato.goodselect.ui.adapter.refund

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter
import com.sydato.goodselect.utils.imageload.ImageProxy

class AddImageAdapter constructor() :
    BaseSingleAdapter<String>(R.layout.item_refund_add_image) {

    var lister: onDeteleImgClickLister? = null

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    fun onDeteleImgClickLister(deteleImgClickLiser: onDeteleImgClickLister) {
        this.lister = deteleImgClickLiser
    }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        val ivDelete = helper!!.getView<ImageView>(R.id.iv_grid_img_detele)
        val ivImg = helper.getView<ImageView>(R.id.iv_grid_img)
        ImageProxy.with(mContext)
            .radius(4f)
            .load(item)
            .into(ivImg)
        // This is set again on every bind, so the click carries this row's current item. With no
        // listener set, the click does nothing.
        ivDelete.setOnClickListener {
            if (lister != null)
                lister?.deteleImg(item!!)
        }
    }

    interface onDeteleImgClickLister {
        fun deteleImg(img: String)
    }
}
