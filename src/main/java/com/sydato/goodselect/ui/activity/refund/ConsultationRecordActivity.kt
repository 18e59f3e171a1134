/*
 * Shows the consultation records of one refund. After ARouter injects refundId, onCreate sets up
 * the list and loadData posts request 70005 with refundId and page. The response list replaces or
 * extends the adapter data, and the multi-status layout then shows either the content or the empty
 * view.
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
import com.sydato.goodselect.R
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.api.request.goods.GoodsService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.WrapData
import com.sydato.goodselect.bean.refund.ConsultationRecordBean
import com.sydato.goodselect.ui.adapter.refund.ConsultationRecordAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlin.jvm.JvmField

/**
 * 沟通记录
 */
@Route(path = "/consultation/refund")
class ConsultationRecordActivity : BaseActivity(), OnRefreshListener,OnRefreshLoadMoreListener {


    /**
     * Copied from the launch intent's "key_id" extra by the generated injector, and sent as
     * refundId with every request.
     */
    @Autowired(name = "key_id")
    @JvmField var refundId : String? = null

    @BindView(R.id.rv_consultation_record)
    lateinit var mRecyclerView : RecyclerView

    @BindView(R.id.srl_consultation_record)
    lateinit var mRefresh : SmartRefreshLayout

    @BindView(R.id.pui_consultation_record)
    lateinit var mLayout : PUIMultiStatusLayout
    /**
     * loadData replaces the list when this is 1 and appends the response list for any other value.
     */
    var page = 1
    lateinit var mAdapter : ConsultationRecordAdapter

    override fun attachLayoutRes(): Int {
        return  R.layout.activity_consultation_record
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before loadData, since refundId is still null until then.
        ARouter.getInstance().inject(this)
        initView()
        loadData()
    }

    private fun initView(){
        mAdapter = ConsultationRecordAdapter()
        mRecyclerView.setLayoutManager(LinearLayoutManager(this))
        mRecyclerView.adapter = mAdapter
    }

    fun loadData(){
        val requestParam = RequestParam()
        // "70005" names the request and is also the key the result is read back with below; the
        // token describes the expected result shape.
        val json = RequestParam.JsonParam("70005",
                ConsultationRecordListTypeToken().type)
        json.addParam("refundId", refundId)
        json.addParam("page" , page)
        requestParam.addJsonParam(json)
        GoodsService().getGoodsService(requestParam, object : IApiListener {
            override fun onResponse(data: ResponseData?) {
                // A null response leaves the list and the status layout as they were.
                if(data == null){
                    return
                }
                val wrapData: WrapData<ArrayList<ConsultationRecordBean>> = data.get("70005")
                wrapData.run {
                    if(this@ConsultationRecordActivity.page == 1){
                        mAdapter.setNewData(list)
                    }else{
                        mAdapter.addData(this.list)
                    }
                }

                // The choice uses the adapter's total size, so on a later page an empty response
                // still shows content when earlier rows exist.
                if(mAdapter.data.size > 0){
                    mLayout.showContentLayout()
                }else{
                    mLayout.showEmptyLayout()
                }
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

}
