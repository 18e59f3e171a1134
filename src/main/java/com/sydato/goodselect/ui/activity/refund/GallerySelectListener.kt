/*
 * Merges the source paths picked in the gallery into the refund activity's image list, then
 * rebuilds the image adapter and the upload counter.
 */
package com.sydato.goodselect.ui.activity.refund

import com.sydato.goodselect.utils.gallery.GalleryProxy
import java.util.Collections

class GallerySelectListener(private val outer: ImageClickListener): GalleryProxy.OnGalleryMultipleCallback{
    override fun onSelected(thembPaths: List<String>, sourcePaths: List<String>) {
        val activity = outer.activity
        // Re-picked paths are removed before being added again, so none is duplicated; the whole
        // list is then reversed, e.g. [a] plus picks [b, c] gives [c, b, a].
        if (sourcePaths.size > 0) {
            activity.mImgAdapter.data.clear()
            for (p:String in sourcePaths){
                if(activity.mImgList.contains(p)){
                    activity.mImgList.remove(p)
                }
            }
            activity.mImgList.addAll(sourcePaths)
            Collections.reverse(activity.mImgList)
            activity.mImgAdapter.addData(activity.mImgList)
        }
        // The counter is refreshed even when nothing was picked.
        activity.mTvImgNum.text = String.format("(上传%s/%s张)", activity.mImgList.size, activity.imgMax)
    }

}
