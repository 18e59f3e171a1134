/*
 * Shows one page-by-page list of arbitration records for a single status, loading only when the
 * fragment is lazily shown. The status comes from the arguments bundle written by newInstance and
 * is read in lazyLoad before the first request. Pull-to-refresh resets page to 1 and load-more
 * advances it, and both go through loadData. loadData sends status, page and limit, then either
 * replaces the adapter data (page 1) or appends to it. Button taps inside an item route to detail,
 * rebuttal or refund screens using that item's ids.
 */
package com.sydato.goodselect.ui.activity.arbitration

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.example.customdemo.widget.PUIMultiStatusLayout
import com.google.gson.reflect.TypeToken
import com.sydato.goodselect.R
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.api.request.goods.GoodsService
import com.sydato.goodselect.base.LazyFragment
import com.sydato.goodselect.bean.WrapData
import com.sydato.goodselect.bean.arbitration.ArbitrationListBean
import com.sydato.goodselect.event.RefundEvent
import com.sydato.goodselect.ui.adapter.arbitration.ArbitrationAdapter
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

class ArbitrationListFragment : LazyFragment(), OnRefreshListener, OnRefreshLoadMoreListener {

    @BindView(R.id.refreshlayout)
    lateinit var mRefreshLayout: SmartRefreshLayout
    @BindView(R.id.recyclerview)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.multistatuslayout)
    lateinit var mMultistatuslayout: PUIMultiStatusLayout

    /**
     * Single adapter shared by the click handler set in initViews and the response handling in
     * loadData.
     */
    val mAdapter: ArbitrationAdapter = ArbitrationAdapter()
    /**
     * Filled from arguments in lazyLoad, falling back to -1 if the key is absent, or staying 0
     * when there are no arguments; sent as "type" and also picks the detail-screen flag.
     */
    var status = 0
    /**
     * One-based page index; the value 1 is what makes a response replace rather than append the
     * list.
     */
    var page = 1
    /**
     * Page size sent with every request.
     */
    var limit = 10

    override fun initViews() {
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setOnLoadMoreListener(this)
        mRefreshLayout.setOnRefreshLoadMoreListener(this)

        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter!!.getItem(position) as ArbitrationListBean
            when (view?.id) {
                R.id.btn_operation_detail -> {
                    // Only status 1 opens the detail screen with the flag set to true; every other
                    // status passes false.
                    if (status == 1) {
                        ARouterProxy.get().startArbitrationDetailActivity(item.arbitrationId, true)
                    } else {
                        ARouterProxy.get().startArbitrationDetailActivity(item.arbitrationId, false)
                    }
                }
                R.id.btn_operation_refute -> {
                    ARouterProxy.get().startArbitrationApplyActivity(item.arbitrationId, true)
                }
                R.id.btn_operation_refund_detail -> {
                    ARouterProxy.get().startRefundDetail(item.refundId)
                    // Posts RefundEvent(1) right after starting the refund detail screen.
                    EventBus.getDefault().post(RefundEvent(1))
                }
            }
        }
    }

    override fun lazyLoad() {
        if (arguments != null) {
            status = arguments!!.getInt(KEY_STATUS_FLAG, -1)
        }
        // Hands the status to the adapter before the first load.
        mAdapter.getArbitrationStatus(status)
        loadData()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.include_refreshlayout_recyclerview
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the next response replace the list and re-evaluate the empty state.
        page = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: after two load-mores page is 3, so the request asks for page=3, limit=10 and
        // the result is appended.
        page++
        loadData()
    }

    private fun loadData() {
        val requestParam = RequestParam().apply {
            // The TypeToken tells the request how to parse this key's payload; the same key
            // "70020" is used to read the result back in onResponse.
            addJsonParam(RequestParam.JsonParam(
                    "70020", object : TypeToken<WrapData<ArrayList<ArbitrationListBean>>>() {

            }.type).apply {
                addParam("type", status)
                addParam("page", page)
                addParam("limit", limit)
            })
        }
        GoodsService().getGoodsService(requestParam, object : IApiListener {
            override fun onResponse(data: ResponseData) {
                // Both are finished because the same callback serves refresh and load-more.
                mRefreshLayout.finishRefresh()
                mRefreshLayout.finishLoadMore()
                val rspList = data.get<WrapData<ArrayList<ArbitrationListBean>>>("70020")
                // Only the first page toggles the content/empty layout; later pages append, so an
                // empty later page leaves the current list and layout unchanged.
                if (page == 1) {
                    mAdapter.setNewData(rspList.list)
                    if (rspList.list.size > 0) {
                        mMultistatuslayout.showContentLayout()
                    } else {
                        mMultistatuslayout.showEmptyLayout()
                    }
                } else {
                    mAdapter.addData(rspList.list)
                }
            }
        })
    }

    companion object {
        private var KEY_STATUS_FLAG = "status"
        @JvmStatic
        fun newInstance(status: Int): Fragment {
            return ArbitrationListFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_STATUS_FLAG, status)
                }
            }
        }
    }
}
