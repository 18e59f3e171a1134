/*
 * Lets the user pick several images from the gallery, previews the first two thumbnails and
 * uploads every selected source file, writing each upload outcome into a text view used as a log.
 * Both select buttons route through onViewClick, but only the multiple-selection path opens the
 * gallery. The gallery callback hands control to FileUpdateService, and its per-file and
 * completion callbacks all go through printLog, which keeps the newest entry at the top of
 * mContentTv.
 */
package com.sydato.goodselect.test

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.sydato.goodselect.R
import com.sydato.goodselect.api.update.FileUpdateConfig
import com.sydato.goodselect.api.update.FileUpdateService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.utils.gallery.GalleryProxy
import com.sydato.goodselect.utils.imageload.ImageProxy

class ImageUpdateActivity: BaseActivity() {

    @BindView(R.id.tv_content)
    lateinit var mContentTv: TextView

    @BindView(R.id.iv_test01)
    lateinit var mTestIv01: ImageView

    @BindView(R.id.iv_test02)
    lateinit var mTestIv02: ImageView

    var imgMaxNum = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    @OnClick(R.id.btn_select01, R.id.btn_select02)
    fun onViewClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.btn_select01 -> {
                openGralleySingle()
            }
            R.id.btn_select02 -> {
                openGralleyMulti()
            }
        }
    }

    // Single-image selection currently does nothing.
    private fun openGralleySingle() {
    }

    private fun openGralleyMulti() {
        GalleryProxy.with(this)
                .openGalleryMultiple(9, object : GalleryProxy.OnGalleryMultipleCallback {
                    override fun onSelected(thembPaths: List<String>, sourcePaths: List<String>) {
                        // Only the first two thumbnails are previewed; with three picks, index 0
                        // goes to mTestIv01, index 1 goes to mTestIv02 and the third is not shown.
                        if (thembPaths.isNotEmpty()) {
                            ImageProxy.with(this@ImageUpdateActivity)
                                    .load(thembPaths[0])
                                    .into(mTestIv01)
                        }
                        if (thembPaths.size > 1) {
                            ImageProxy.with(this@ImageUpdateActivity)
                                    .load(thembPaths[1])
                                    .into(mTestIv02)
                        }

                        // Uploads use sourcePaths, not the thumbnails, and build one config per
                        // path in the order the gallery returned them.
                        val fileConfigs: MutableList<FileUpdateConfig> = ArrayList()
                        for (path in sourcePaths) {
                            val fileConfig = FileUpdateConfig(path)
                            fileConfigs.add(fileConfig)
                            printLog("origin path :  " + fileConfig.srcPath + "\n")
                        }

                        FileUpdateService()
                                .updateMultiImage(this@ImageUpdateActivity, 0, fileConfigs, object : FileUpdateService.OnFileUpdateListener {
                                    // Called once per file; a success logs the access URL, while a
                                    // failure logs the local path and the target cos path.
                                    override fun onCellSuccess(fileConfig: FileUpdateConfig) {
                                        printLog("上传成功: " + fileConfig.accessUrl)
                                    }

                                    override fun onCellFail(fileConfig: FileUpdateConfig) {
                                        printLog("上传失败: " + fileConfig.srcPath + "  上传路径: " + fileConfig.cosPath)
                                    }

                                    // The end message is logged whether or not allSuccess is true.
                                    override fun onComplete(allSuccess: Boolean) {
                                        printLog("图片全部上传结束")
                                    }
                                })
                    }

                })
    }

    /**
     * Prepends rather than appends: with existing text "A", printLog("B") leaves "B", a blank
     * line, then "A". It is internal so OpenGralleySingleCallback can write to the same log.
     */
    internal fun printLog(content: String) {
        val sb = StringBuilder()
        sb.append(content)
                .append("\n\n")
                .append(mContentTv.text)
        mContentTv.text = sb
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_update_test
    }
}
