/*
 * Screen where the user writes a reason and attaches images either to apply for arbitration on a
 * refund or to rebut an arbitration, the mode coming from the injected arbitrationTpye flag.
 * Submit checks the text and image list, asks for confirmation, then upFildImg uploads every image
 * and collects the returned access URLs in upImgArray. Only when every upload succeeds does
 * applyArbitration send the reason and the URL list as JSON. A response opens the arbitration
 * detail screen and closes this one. reason and upImgArray must be filled before applyArbitration
 * runs, because it reads both.
 */
package com.sydato.goodselect.ui.activity.arbitration

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.velvafen.pui.widget.topbar.PUITopBar
import com.sydato.goodselect.R
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.api.request.goods.GoodsService
import com.sydato.goodselect.api.update.FileUpdateConfig
import com.sydato.goodselect.api.update.FileUpdateService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.event.RefundEvent
import com.sydato.goodselect.ui.adapter.refund.AddImageAdapter
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.sydato.goodselect.utils.gallery.GalleryProxy
import com.sydato.goodselect.ui.dialog.MessageDialog

import org.greenrobot.eventbus.EventBus

@Route(path = "/arbitration/apply")
class ArbitrationApplyActivity : BaseActivity() {
    /**
     * Sent as refundId in apply mode and as arbitrationId in rebuttal mode.
     */
    @JvmField
    @Autowired(name = "key_id")
    var refundId: String? = null

    /**
     * Besides the title, this flag picks the request key, the parameter name for refundId, and
     * whether a RefundEvent is posted.
     */
    @JvmField
    @Autowired(name = "key_boolean")
    var arbitrationTpye: Boolean = false // true：反驳 false：申请仲裁

    @BindView(R.id.topbar_apply_arbitration)
    lateinit var mTopBar: PUITopBar

    @BindView(R.id.rv_arbitration_apply)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.iv_arbitration_apply_add_img)
    lateinit var mIvAddImg: ImageView

    @BindView(R.id.tv_img_num)
    lateinit var mTvImgNum: TextView

    @BindView(R.id.et_arbitration_apply_content)
    lateinit var mEtContent: EditText

    @BindView(R.id.tv_arbitration_apply_textnum)
    lateinit var mTvNum: TextView

    @BindView(R.id.tv_arbitration_apply_submit)
    lateinit var mTvSubmit: TextView

    lateinit var mImgAdapter: AddImageAdapter

    /**
     * Checked when the add-image button is clicked and used to size the gallery selection, so the
     * list cannot grow past it through that button.
     */
    var maxNum = 5 //图片上传数量
    var reason: String = ""
    var proofJson: String = ""
    /**
     * Filled by onCellSuccess during upload and serialized by applyArbitration; cleared at the
     * start of each upload.
     */
    var upImgArray: ArrayList<String> = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before initTopBar, which reads arbitrationTpye to choose the title.
        ARouterProxy.get().inject(this)
        setStatusBarWhite()
        initView()
        initTopBar()
    }

    private fun initView() {
        //设置引用凭证列表
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL

        mRecyclerView.setLayoutManager(linearLayoutManager)
        mImgAdapter = AddImageAdapter()
        mRecyclerView.setAdapter(mImgAdapter)

        mImgAdapter.onDeteleImgClickLister(object : AddImageAdapter.onDeteleImgClickLister {
            override fun deteleImg(position: String) {
                mImgAdapter.data.remove(position)
                mImgAdapter.notifyDataSetChanged()
            }
        })
        mEtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) throw NullPointerException()
                // Text over 255 characters only shows a toast and leaves the counter at its last
                // value; otherwise the counter shows, for example, "120/255".
                if (s.toString().length > 255){
                    ToastUtils.show("您输入的字数超过255个")
                }else{
                    mTvNum.text = String.format("%s/255", s.length,)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        mIvAddImg.setOnClickListener {
            // Remaining slots: with the limit of 5 and 2 images already added, the gallery may
            // select 3.
            val maxNum = this.maxNum - mImgAdapter.data.size
            if (mImgAdapter.data.size >= this.maxNum) {
                ToastUtils.show(String.format("最多只能上传%s张", this.maxNum))
                return@setOnClickListener
            }
            GalleryProxy
                    .with(this)
                    .openGalleryMultiple(maxNum, object : GalleryProxy.OnGalleryMultipleCallback {
                        override fun onSelected(thembPaths: List<String>, sourcePaths: List<String>) {
                            if (sourcePaths.size > 0) {
                                val list: MutableList<String> = ArrayList<String>()
                                for (i in sourcePaths) {
                                    // Paths already in the adapter are skipped, so picking the
                                    // same image twice adds it once.
                                    if (!mImgAdapter.data.contains(i)) {
                                        list.add(i)
                                    }
                                }
                                mImgAdapter.addData(list)
                            }
                        }
                    })
        }
        mTvSubmit.setOnClickListener {
            this.reason = mEtContent.text.toString()
            // An empty reason stops submission before the dialog; the 255 limit is not checked
            // here.
            if (this.reason.length < 1) {
                ToastUtils.show("请输入说明理由，支持1至255个字符")
                return@setOnClickListener
            }
            if (mImgAdapter.data.size == 0){
                ToastUtils.show("请选择申请凭证，至少1至5张")
                return@setOnClickListener
            }

            MessageDialog.Builder(this)
                .message("是否确定执行此操作？")
                .setPositiveButton("确定"
                ) { dialog, which ->
                    dialog.dismiss()
                    showLoadingDialog("正在提交...", false, false)
                    // Uploads the adapter's current paths, so images removed earlier are not sent.
                    upFildImg(mImgAdapter.data)
                }
                .setNegativeButton("取消"
                ) { dialog, which -> dialog.dismiss() }
                .build()
                .show()
        }
    }

    private fun initTopBar() {
        if (arbitrationTpye){
            mTopBar.setTitle("提出反驳")
        }else{
            mTopBar.setTitle("申请仲裁")
        }
    }

    fun upFildImg(imgList: List<String>) {
        // Clearing first keeps URLs from an earlier failed attempt out of a retry.
        upImgArray.clear()
        val list: MutableList<FileUpdateConfig> = ArrayList()
        for (i in imgList.indices) {
            list.add(FileUpdateConfig(imgList[i]))
        }
        val fileUpdateService = FileUpdateService()
        fileUpdateService.updateMultiImage(this, 1, list, object : FileUpdateService.OnFileUpdateListener {
            override fun onComplete(isAllSuccess: Boolean) {
                // Any failed image aborts the whole submission; URLs from images that did succeed
                // stay in upImgArray until the next upFildImg clears them.
                if (!isAllSuccess) {
                    dismissLoadingDialog()
                    ToastUtils.show("图片上传失败，请重试")
                    return
                }
                // Sent only after every image succeeded, so upImgArray holds all of their URLs.
                applyArbitration()
                dismissLoadingDialog()
            }

            override fun onCellSuccess(fileConfig: FileUpdateConfig) {
                showLoadingDialog("图片正在上传...", false, false)
                // URLs are appended in the order the success callbacks arrive.
                upImgArray.add(fileConfig.accessUrl)
            }

            override fun onCellFail(fileConfig: FileUpdateConfig) {}
        })
    }

    //申请仲裁/提出反驳
    private fun applyArbitration() {
        val param = RequestParam()
        // The same key names the request and is used below to read its result out of the response.
        val key: String = if (arbitrationTpye) "70024" else "70022"
        val jsonParam: RequestParam.JsonParam = RequestParam.JsonParam(key, arbitrationBean::class.java)
        if (arbitrationTpye){
            jsonParam.addParam("arbitrationId", refundId)
        }else{
            jsonParam.addParam("refundId", refundId)
        }
        jsonParam.addParam("reason", reason)
        // Gson turns the URL list into a JSON array, for example two URLs become ["url1","url2"],
        // sent as one string parameter.
        proofJson = Gson().toJson(upImgArray)
        jsonParam.addParam("proofJson", proofJson)
        param.addJsonParam(jsonParam)
        GoodsService().getGoodsService(param, object : IApiListener {
            override fun onResponse(data: ResponseData?) {
                dismissLoadingDialog()
                var result: ArbitrationApplyActivity.arbitrationBean? = null
                // A null response only dismisses the loading dialog and leaves the screen open so
                // the user can submit again.
                if (data != null) {
                    if (arbitrationTpye){
                        result  = data[key] as ArbitrationApplyActivity.arbitrationBean
                    }else{
                        result  = data[key] as ArbitrationApplyActivity.arbitrationBean
                        //申请仲裁后发送退款事件
                        EventBus.getDefault().post(RefundEvent(1))
                    }
                    // The new or rebutted arbitration's id from the response opens its detail
                    // screen; finish then removes this form from the back stack.
                    ARouterProxy.get().startArbitrationDetailActivity(result?.arbitrationId,false)
                    finish()
                }

            }
        })
    }

    /**
     * Result type for the request: passed to JsonParam as the class to read, and cast from the
     * response under the same key.
     */
    class arbitrationBean(
        var arbitrationId: String? = "",
    )

    override fun attachLayoutRes(): Int {
        return R.layout.activity_arbitration_apply
    }
}
