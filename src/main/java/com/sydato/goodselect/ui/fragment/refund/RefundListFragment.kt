/*
 * Shows after-sale refunds filtered by a status number, in pages of 10, and opens a refund's
 * detail screen when a row is tapped. newInstance puts the status in the arguments, and lazyLoad
 * reads it before the first loadData call. Refresh resets page to 1 and load-more advances it, and
 * both then call loadData. On response the list is replaced or extended, the content or empty view
 * is chosen, and load-more ends once a page comes back empty.
 */
package com.sydato.goodselect.ui.fragment.refund

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.customdemo.widget.PUIMultiStatusLayout
import com.google.gson.reflect.TypeToken
import com.sydato.goodselect.R
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.api.request.goods.GoodsService
import com.sydato.goodselect.base.LazyFragment
import com.sydato.goodselect.bean.WrapData
import com.sydato.goodselect.bean.refund.RefundsBean
import com.sydato.goodselect.ui.adapter.refund.RefundListAdapter
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 售后退款的Fragment
 */
class RefundListFragment : LazyFragment(), OnRefreshListener, OnRefreshLoadMoreListener {


    companion object {
        private const val REFUND_TYPE = "refund_type"

        @JvmStatic
        fun newInstance(refundType: Int): Fragment {
            val param = RefundListFragment()
            val bundle = Bundle()
            bundle.putInt(REFUND_TYPE, refundType)
            param.arguments = bundle
            return param
        }
    }


    @BindView(R.id.srl_refund_list)
    lateinit var mRefreshLayout: SmartRefreshLayout

    @BindView(R.id.rv_refund_list)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.pui_layoyut_refund_list)
    lateinit var mLayout: PUIMultiStatusLayout

    /**
     * Starts at 0, then lazyLoad sets it from the arguments, or -1 if the key is absent. It is
     * sent as refundStatus.
     */
    var refundStatus: Int = 0

    lateinit var mAdapter: RefundListAdapter

    var mRefundList = ArrayList<RefundsBean>()

    /**
     * Page numbers start at 1. onRefresh resets it, and onLoadMore advances it before the request
     * is built.
     */
    var page = 1


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_refund_list
    }

    override fun lazyLoad() {
        if (arguments != null) {
            refundStatus = arguments!!.getInt(REFUND_TYPE, -1)
        }
        loadData()
    }

    override fun initViews() {
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setOnLoadMoreListener(this)
        mRefreshLayout.setOnRefreshLoadMoreListener(this)

        mAdapter = RefundListAdapter()
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = mAdapter

        // The tapped row's RefundsBean supplies the refundId that ARouterProxy uses to open the
        // detail screen.
        mAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val refundsBean = adapter.getItem(position) as RefundsBean
            ARouterProxy.get().startRefundDetail(refundsBean.refundId)
        })

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadData()
    }


    private fun loadData() {
        val requestParam = RequestParam()
        val jsonParam = RequestParam.JsonParam(
            "70001",
            object : TypeToken<WrapData<ArrayList<RefundsBean>?>?>() {}.type
        )
        jsonParam.addParam("refundStatus", refundStatus)
        jsonParam.addParam("page", page)
        // A page ends load-more only when it comes back empty. Example: if the server returns 23
        // refunds, pages 1 to 3 hold 10, 10 and 3 rows, and page 4 returns none and ends
        // load-more.
        jsonParam.addParam("limit", 10)
        requestParam.addJsonParam(jsonParam)

        GoodsService().getGoodsService(requestParam, object : IApiListener {
            override fun onResponse(data: ResponseData) {
                mRefreshLayout.finishRefresh()
                mRefreshLayout.finishLoadMore()

                // The safe cast gives a null list when the key is missing or holds another type.
                val list = (data["70001"] as? WrapData<*>)?.list
                // The TypeToken above makes the parsed value a WrapData holding a list of
                // RefundsBean, and this cast relies on that. A response with no list is treated as an empty page.
                val beanList = list as? ArrayList<RefundsBean> ?: ArrayList()
                // Page 1 replaces all rows, and any later page is appended.
                if (page == 1) {
                    mAdapter.setNewData(beanList)
                } else {
                    mAdapter.addData(beanList)
                }

                // Counts every row loaded so far, so an empty later page does not switch to the
                // empty view.
                if (mAdapter.data.size > 0) mLayout.showContentLayout() else {
                    mLayout.showEmptyLayout()
                }

                // This also runs on page 1, so an empty first load ends load-more as well.
                if (beanList.size == 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        })
    }

}
