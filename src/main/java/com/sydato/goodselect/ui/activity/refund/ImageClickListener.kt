/*
 * Image-add click handler for ApplyRefundActivity. When the image list is full, it shows a toast
 * and stops. Otherwise it opens a multi-pick gallery limited to the free slots, and
 * GallerySelectListener receives the result.
 */
package com.sydato.goodselect.ui.activity.refund

import android.view.View
import com.hjq.toast.ToastUtils
import com.sydato.goodselect.utils.gallery.GalleryProxy
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ImageClickListener(val activity: ApplyRefundActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // The gallery may pick only the remaining slots, e.g. imgMax 5 with 2 chosen allows 3.
        if (activity.mImgList.size >= activity.imgMax) {
            ToastUtils.show("最多可以选择5张图片");
            // The click is reported on this early return as well as after the gallery opens.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return;
        }
        val max = activity.imgMax - activity.mImgList.size
        GalleryProxy.with(activity).openGalleryMultiple(max,  GallerySelectListener(this))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
