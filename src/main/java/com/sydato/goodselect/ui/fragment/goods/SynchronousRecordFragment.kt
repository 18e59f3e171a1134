/*
 * Shows a paged list of sync records for the logged-in user, filtered by a status number passed in
 * through newInstance. newInstance stores the status in the arguments bundle, and lazyLoad reads
 * it back before requesting the first page. Pull-to-refresh and load-more callbacks set mPage and
 * then call loadSynchronousData. Its response handler replaces or appends adapter rows, ends
 * load-more on an empty page, passes countNum to the host activity and switches between the
 * content and empty views. initViews must have created mAdapter before any response arrives,
 * because the handler uses it.
 */
package com.sydato.goodselect.ui.fragment.goods

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.example.customdemo.widget.PUIMultiStatusLayout
import com.sydato.goodselect.AppManager
import com.sydato.goodselect.R
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.api.request.goods.GoodsService
import com.sydato.goodselect.base.LazyFragment
import com.sydato.goodselect.bean.goods.SynchronousRecordBean
import com.sydato.goodselect.ui.activity.goods.SynchronousRecordActivity
import com.sydato.goodselect.ui.adapter.goods.SynchronousRecordAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class SynchronousRecordFragment : LazyFragment(), OnRefreshListener, OnRefreshLoadMoreListener {


    companion object {
        /**
         * Bundle key shared by newInstance and lazyLoad; if the key is missing, lazyLoad falls
         * back to -1.
         */
        private const val SYNCHRONOUS_TYPE = "synchronous_type"

        @JvmStatic
        fun newInstance(synchronousType: Int): Fragment {
            val param = SynchronousRecordFragment()
            val bundle = Bundle()
            bundle.putInt(SYNCHRONOUS_TYPE, synchronousType)
            param.arguments = bundle
            return param
        }
    }

    /**
     * Stays -1 until lazyLoad reads the arguments, and is sent unchanged as syncStatus.
     */
    private var synchronous_type = -1

    @BindView(R.id.srl_good_synchronous_record)
    lateinit var mRefreshLayout: SmartRefreshLayout

    @BindView(R.id.rv_good_synchronous_record)
    lateinit var mRecycler: RecyclerView

    @BindView(R.id.pulayout_good_synchronous_record)
    lateinit var mPullLoad: PUIMultiStatusLayout

    lateinit var mAdapter: SynchronousRecordAdapter
    /**
     * Page numbers start at 1. onRefresh resets it, onLoadMore advances it before the request, and
     * the no-user branch takes that advance back.
     */
    private var mPage: Int = 1

    override fun attachLayoutRes(): Int = R.layout.fragment_synchronous_record

    override fun lazyLoad() {
        if (arguments != null) {
            synchronous_type = arguments!!.getInt(SYNCHRONOUS_TYPE, -1)
        }
        loadSynchronousData()
    }

    override fun initViews() {
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setOnLoadMoreListener(this)
        // All three registrations point at this fragment, so refresh and load-more both reach the
        // overrides below.
        mRefreshLayout.setOnRefreshLoadMoreListener(this)
        mRecycler.layoutManager = LinearLayoutManager(activity)
        mAdapter = SynchronousRecordAdapter()
        mRecycler.adapter = mAdapter
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadSynchronousData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advanced before the request, so loadSynchronousData asks for the next page and the
        // response appends rather than replaces.
        mPage++
        loadSynchronousData()
    }

    /**
     * 分页加载当前用户的同步记录
     */
    private fun loadSynchronousData() {
        val user = AppManager.getInstance().user
        // Without a logged-in user no request is sent, so both refresh indicators are finished
        // here.
        if (user != null) {
            val requestParam = RequestParam()
            val jsonParam = RequestParam.JsonParam("60008", SynchronousRecordBean::class.java)
            requestParam.addJsonParam(jsonParam)
            jsonParam.addParam("userId", user.id)
            jsonParam.addParam("page", mPage)
            jsonParam.addParam("syncStatus", synchronous_type)
            GoodsService().getGoodsService(requestParam, object : IApiListener {
                override fun onResponse(data: ResponseData) {
                    mRefreshLayout.finishRefresh()
                    mRefreshLayout.finishLoadMore()
                    // Relies on the response holding a SynchronousRecordBean under the same key
                    // the request was built with.
                    val bean = data["60008"] as SynchronousRecordBean

                    val dataList = bean.dataList
                    // Page 1 comes from a refresh or the first load, so it replaces the rows;
                    // every later page is appended.
                    if (mPage == 1) mAdapter.setNewData(dataList) else {
                        mAdapter.addData(dataList)
                    }
                    if (dataList.isEmpty()) { // 没有下一页数据   直接结束上拉
                        mRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // The counts are passed on only when the host is SynchronousRecordActivity;
                    // any other host ignores them.
                    if (bean.countNum != null && activity is SynchronousRecordActivity) {
                        (activity as SynchronousRecordActivity).bindSynchronousStatus(bean.countNum)
                    }

                    // Checks all rows loaded so far, not just this page, so an empty later page
                    // keeps the existing content visible.
                    if (mAdapter.data.size > 0) {
                        mPullLoad.showContentLayout()
                    } else {
                        mPullLoad.showEmptyLayout()
                    }
                }
            })
        } else {
            mRefreshLayout.finishRefresh()
            mRefreshLayout.finishLoadMore()
            // Example: a load-more moves mPage from 2 to 3 but no user is found, so it goes back
            // to 2 and the next load-more asks for page 3 again. Page 1 is never lowered.
            if (mPage > 1) mPage--
        }
    }

}
