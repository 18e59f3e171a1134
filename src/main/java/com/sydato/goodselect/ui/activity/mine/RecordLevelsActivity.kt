/*
 * Shows the user's level records as a paged, pull-to-refresh list. Refresh resets mPage to 1 and
 * load-more raises it, then both call loadRecordLeve, which shows a loading dialog and posts
 * command 30018 with only the page number. The reply closes the dialog and both refresh
 * indicators. It replaces the rows for page 1 or appends them for later pages, stops load-more on
 * an empty page, and shows the empty-state label when the adapter holds no rows.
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
import com.sydato.goodselect.bean.mine.RecordLeveBean
import com.sydato.goodselect.ui.adapter.mine.RecordLeveAdapter
import com.sydato.goodselect.view.topbar.view.Topbar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList

@Route(path = "/uesr/recordlevels")
class RecordLevelsActivity : BaseActivity(), OnRefreshListener, OnRefreshLoadMoreListener {

    @BindView(R.id.srl_record_levels)
    lateinit var mRefreshLayout: SmartRefreshLayout
    @BindView(R.id.rv_record_levels)
    lateinit var mRecycler: RecyclerView
    @BindView(R.id.topbar_record_levels)
    lateinit var mTopbar: Topbar
    lateinit var mAdapter: RecordLeveAdapter
    @BindView(R.id.tv_levels_no_data)
    lateinit var mNoData: TextView
    /**
     * Page sent with each request; it is 1 after creation or refresh and one higher after each
     * load-more.
     */
    var mPage = 1
    override fun attachLayoutRes(): Int = R.layout.activity_record_levels

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setOnLoadMoreListener(this)
        initView()
        // initView comes first so that mAdapter is assigned before any reply tries to use it.
        loadRecordLeve()
    }

    private fun initView() {
        mTopbar.setCenterContent("级别记录")
        mRecycler.layoutManager = LinearLayoutManager(this)
        mAdapter = RecordLeveAdapter()
        mRecycler.adapter = mAdapter
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadRecordLeve()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage++
        loadRecordLeve()
    }

    /**
     * 获取级别记录
     *
     */
    private fun loadRecordLeve() {
        // Opened for every request, including refresh and load-more, and closed again in the reply
        // handler.
        showLoadingDialog("数据加载中...", false, false)
        val cmd = "30018"
        val param = RequestParam()
        param.addJsonParam(RequestParam.JsonParam(cmd, object : TypeToken<WrapData<ArrayList<RecordLeveBean>>>() {}.type)
                .apply { addParam("page", mPage) })
        UserService().setResetParam(param, object : IApiListener {
            override fun onResponse(data: ResponseData) {
                mRefreshLayout.finishRefresh()
                mRefreshLayout.finishLoadMore()
                dismissLoadingDialog()
                val list = (data.get(cmd) as WrapData<ArrayList<RecordLeveBean>>).list
                if (list.size > 0) {
                    // For page 1 the adapter's rows are replaced; for page 3, after two non-empty
                    // pages, the new rows follow the ones already shown.
                    if (mPage == 1) {
                        mAdapter.setNewData(list)
                    } else {
                        mAdapter.addData(list)
                    }
                } else {
                    // An empty page at any page number turns off further load-more; on page 1 the
                    // rows already shown stay as they were.
                    mRefreshLayout.finishLoadMoreWithNoMoreData()
                }
                // Example: if page 1 returns nothing and the adapter was empty, the label becomes
                // visible.
                if (mAdapter.data.size > 0) {
                    mNoData.visibility = View.GONE
                } else {
                    mNoData.visibility = View.VISIBLE
                }
            }
        })
    }
}
