/*
 * Handles a single gallery pick for ImageUpdateActivity. It shows the thumbnail in the activity's
 * first image view and logs the source and cos paths. It then uploads the one source file and
 * reports each outcome through the activity's printLog.
 */
package com.sydato.goodselect.test

import android.util.Log
import com.sydato.goodselect.api.update.FileUpdateConfig
import com.sydato.goodselect.api.update.FileUpdateService
import com.sydato.goodselect.utils.gallery.GalleryProxy
import com.sydato.goodselect.utils.imageload.ImageProxy

class OpenGralleySingleCallback(private val activity: ImageUpdateActivity) : GalleryProxy.OnGalleryRadioCallback {

    override fun onSelected(thumbPath: String, sourcePath: String) {
        ImageProxy.with(activity)
                .load(thumbPath)
                .into(activity.mTestIv01)

        val fileConfig = FileUpdateConfig(sourcePath)

        val str1 = "origin path :  " + sourcePath
        val str2 = "cosPath:  " + fileConfig.cosPath
        activity.printLog("$str1\n$str2")

        // The single config is wrapped in a one-element list so it goes through the same
        // multi-image upload call as a batch.
        FileUpdateService()
                .updateMultiImage(activity, 0, listOf(fileConfig), object : FileUpdateService.OnFileUpdateListener {
                    override fun onCellSuccess(fileConfig: FileUpdateConfig) {
                        activity.printLog(fileConfig.srcPath + " 上传成功")
                        // Here the screen shows the source path and Logcat gets the cos path,
                        // unlike the activity, which logs the access URL.
                        Log.d("Update", "url:  " + fileConfig.cosPath)
                    }

                    override fun onCellFail(fileConfig: FileUpdateConfig) {
                        activity.printLog("上传失败: " + fileConfig.srcPath + "  上传路径: " + fileConfig.cosPath)
                    }

                    override fun onComplete(allSuccess: Boolean) {
                        activity.printLog("图片全部上传结束")
                    }
                })
    }
}
