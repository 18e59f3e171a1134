/*
 * Binds second-level categories as a name and an image. A thumbnail URL is built from the category
 * picture. Tapping the image opens a search for that category.
 */
package com.sydato.goodselect.ui.adapter.main

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.AppManager
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.mainpage.Category
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.sydato.goodselect.utils.imageload.ImageProxy

class CateSecondLevelAdapter(data: ArrayList<Category>) : BaseSingleAdapter<Category>(R.layout.item_cate_second_level, data) {

    override fun convert(helper: BaseViewHolder?, item: Category?) {
        helper!!.setText(R.id.tv_cate_name, item!!.name)
        val imgLog = helper.getView<ImageView>(R.id.iv_cate_logo)
        // A null or empty picUrl falls back to a bundled default image.
        if (TextUtils.isEmpty(item.picUrl)) {
            imgLog.setImageResource(R.mipmap.icon_cate_img_default)
        } else {
            // The thumbnail parameters from AppManager.thumb450 are added as the query string, in
            // the form picUrl?thumb450.
            ImageProxy.with(mContext).load(String.format("%s?%s", item.picUrl, AppManager.thumb450)).into(imgLog)
        }
        // Only the image takes the tap, not the whole row. The search is given both the category
        // name and its id.
        imgLog.setOnClickListener { ARouterProxy.get().startSearchContentActivityBySystemCate(item.name, item.id) }
    }
}
