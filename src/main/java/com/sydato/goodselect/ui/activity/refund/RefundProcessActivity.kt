/*
 * Shows the progress steps of one refund. onCreate injects refundId, creates the adapter in
 * initView, then calls loadData, which requests code "70006" using a Gson TypeToken for
 * WrapData<ArrayList<ProcessBean>>. The callback fills the adapter and switches the multi-status
 * layout to content or empty, based on the item count. This order matters because loadData reads
 * both refundId and the lateinit mAdapter.
 */
package com.sydato.goodselect.ui.activity.refund

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.customdemo.widget.PUIMultiStatusLayout
import com.google.gson.reflect.TypeToken
import com.sydato.goodselect.R
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.api.request.goods.GoodsService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.WrapData
import com.sydato.goodselect.bean.refund.ProcessBean
import com.sydato.goodselect.ui.adapter.refund.RefundProcessAdapter

/**
 * 退款进度
 */
@Route(path = "/process/refund")
class RefundProcessActivity : BaseActivity() {
    @BindView(R.id.pui_refund_process)
    lateinit var mLayout: PUIMultiStatusLayout
    @BindView(R.id.rv_process)
    lateinit var mRecyclerView: RecyclerView
    /**
     * Assigned only in initView; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: RefundProcessAdapter

    @JvmField
    @Autowired(name = "key_id")
    var refundId: String? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_refund_process
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        initView()
        loadData()
    }

    private fun initView() {
        mAdapter = RefundProcessAdapter()
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter
    }

     fun loadData() {
        val param = RequestParam()
        // An anonymous TypeToken subclass captures the full generic type, so WrapData's list
        // element type is passed along rather than being lost to erasure.
        val paramJson = RequestParam.JsonParam(
            "70006",
            object : TypeToken<WrapData<ArrayList<ProcessBean>>>() {}.type
        )
        paramJson.addParam("refundId", refundId)
        param.addJsonParam(paramJson)
        GoodsService().getGoodsService(param, object : IApiListener {
            // A null response skips everything, so the status layout is left in whatever state it
            // had before.
            override fun onResponse(data: ResponseData?) {
                data?.apply {
                    // Must use the same key as the JsonParam above; the cast is unchecked, so a
                    // wrong stored type only fails later, when the elements are used.
                    val refundData = get("70006") as WrapData<ArrayList<ProcessBean>>?
                    refundData?.apply {
                        mAdapter.setNewData(list)
                    }
                    // The check reads the adapter after the update. If refundData is null, the
                    // adapter's previous contents decide between content and empty.
                    if (mAdapter.data.size > 0) {
                        mLayout.showContentLayout()
                    } else {
                        mLayout.showEmptyLayout()
                    }
                }
            }
        })
    }
}
