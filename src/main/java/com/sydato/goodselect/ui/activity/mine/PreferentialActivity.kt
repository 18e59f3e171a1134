/*
 * Shows a paged list of preferential records in a pull-to-refresh list. Refresh and load-more both
 * set mPage and then call loadPreferential, which posts command 50017 with page and limit. The
 * listener puts the returned rows into the adapter: page 1 replaces them, later pages are
 * appended, and an empty page ends further loading. After every reply, the empty-state label
 * follows the adapter's total row count.
 */
package com.sydato.goodselect.ui.activity.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.reflect.TypeToken
import com.sydato.goodselect.R
import com.sydato.goodselect.api.UserService
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.WrapData
import com.sydato.goodselect.bean.mine.PreferentialBean
import com.sydato.goodselect.ui.adapter.mine.PreferentialAdapter
import com.sydato.goodselect.view.topbar.view.Topbar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList

@Route(path = "/user/preferential")
class PreferentialActivity : BaseActivity(), OnRefreshListener, OnRefreshLoadMoreListener {

    @BindView(R.id.srl_preferential)
    lateinit var mRefreshLayout: SmartRefreshLayout
    @BindView(R.id.rv_preferential)
    lateinit var mRecycler: RecyclerView
    @BindView(R.id.topbar_preferential)
    lateinit var mTopBar: Topbar
    @BindView(R.id.tv_preferential_no_data)
    lateinit var mNoData: TextView
    /**
     * Page number sent to the server; it starts at 1, onRefresh resets it to 1, and each load-more
     * raises it by one before the request.
     */
    var mPage = 1
    /**
     * Sent as limit, the number of rows asked for per page.
     */
    var mPageNum = 10
    lateinit var mAdapter: PreferentialAdapter
    override fun attachLayoutRes(): Int = R.layout.activity_preferential

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setOnLoadMoreListener(this)
        // initView must run before the first load because the reply handler uses mAdapter, which
        // is lateinit and has no value until initView sets it.
        initView()
        loadPreferential()
    }

    private fun initView() {
        mNoData.visibility = View.GONE
        mTopBar.setCenterContent("优惠记录")
        mRecycler.layoutManager = LinearLayoutManager(this)
        mAdapter = PreferentialAdapter()
        mRecycler.adapter = mAdapter
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage++
        loadPreferential()

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadPreferential()
    }

    /**
     * 请求优惠记录
     *
     */
    private fun loadPreferential() {
        val param = RequestParam()
        val cmd = "50017"
        param.addJsonParam(RequestParam.JsonParam(cmd, object : TypeToken<WrapData<ArrayList<PreferentialBean>>>() {}.type).apply {
            addParam("page", mPage)
            addParam("limit", mPageNum)
        })
        UserService().setResetParam(param, object : IApiListener {
            override fun onResponse(data: ResponseData) {
                // Both indicators are closed on every reply, because one handler serves both
                // refresh and load-more.
                mRefreshLayout.finishRefresh()
                mRefreshLayout.finishLoadMore()
                val list: ArrayList<PreferentialBean> = (data.get(cmd) as WrapData<ArrayList<PreferentialBean>>).list
                if (list.size > 0) {
                    // Example: page 1 gives 10 rows and page 2 gives 10 more, so the adapter holds
                    // 20; an empty page 3 adds nothing and only stops load-more. If page 1 comes
                    // back empty, the adapter keeps the rows it already had.
                    if (mPage == 1) {
                        mAdapter.setNewData(list)
                    } else {
                        mAdapter.addData(list)
                    }
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData()
                }
                // The check uses the adapter's total, not this page, so an empty later page keeps
                // the label hidden while earlier rows are still shown.
                if (mAdapter.data.size > 0) {
                    mNoData.visibility = View.GONE
                } else {
                    mNoData.visibility = View.VISIBLE
                }
            }
        })
    }
}
