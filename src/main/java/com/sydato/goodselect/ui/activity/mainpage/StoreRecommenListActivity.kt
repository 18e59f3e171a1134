/*
 * Shows a titled list screen, reached through the /main/storecommon route, with a RecyclerView
 * bound to a StoreRecommenAdapter. Loading starts only when the right-hand top bar text button is
 * tapped. That button calls the service's mock loader, which shows a toast once the listener
 * reports a response; the adapter is never given the result.
 */
package com.sydato.goodselect.ui.activity.mainpage

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.toast.ToastUtils
import com.velvafen.pui.widget.topbar.PUITopBar
import com.sydato.goodselect.R
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.api.request.mainpage.MainPageService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.ui.adapter.main.StoreRecommenAdapter

@Route(path = "/main/storecommon")
class StoreRecommenListActivity : BaseActivity() {

    @BindView(R.id.topbar)
    lateinit var mTopBar: PUITopBar

    @BindView(R.id.recyclerview)
    lateinit var mRecyclerView: RecyclerView

    /**
     * The adapter is created with the activity, before the views are bound, and is attached to the
     * list in onCreate.
     */
    private val mAdapter = StoreRecommenAdapter()
    override fun attachLayoutRes(): Int {
        return R.layout.activity_topbar_refresh_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.mTopBar.setTitle("好店推荐")

        mRecyclerView.adapter = mAdapter
        // The list scrolls vertically, the LinearLayoutManager default.
        mRecyclerView.layoutManager = LinearLayoutManager(this)


        mTopBar.addRightTextView("测试mock").setOnClickListener {
            getListData()
        }
    }

    /**
     * A new MainPageService is built on each tap. The toast appears for any response, even a null
     * one, and the result is then dropped.
     */
    private fun getListData() {
        var service = MainPageService()
        service.loadStoreRecommenListDataByMock(object : IApiListener{
            override fun onResponse(result: ResponseData?) {
                ToastUtils.show("请求返回")
            }
        })
    }

}
