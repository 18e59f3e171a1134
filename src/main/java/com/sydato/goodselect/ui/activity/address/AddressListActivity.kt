/*
 * Shows the user's paged list of delivery addresses with search, an edit mode for multi-select
 * deletion, and, when opened from an order, picking one address to return as the result.
 * Pull-to-refresh, load-more and search all funnel into loadAddressList, which reads the shared
 * mPage and search keys and either replaces or appends adapter data. Edits and deletions made on
 * other screens arrive as AddressEvent on the main thread and patch the adapter in place.
 * Injection must run before init so that isFromOrder is already set when row click handling is
 * chosen.
 */
package com.sydato.goodselect.ui.activity.address

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.customdemo.widget.PUIMultiStatusLayout
import com.hjq.toast.ToastUtils
import com.velvafen.pui.widget.dialog.PUIDialog
import com.velvafen.pui.widget.topbar.PUITopBar
import com.sydato.goodselect.R
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.api.request.address.AddressService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.WrapData
import com.sydato.goodselect.bean.address.AddressBean
import com.sydato.goodselect.event.AddressEvent
import com.sydato.goodselect.ui.adapter.adapter.AddressAdapter
import com.sydato.goodselect.utils.SetButtonClickUtils
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/address/list")
class AddressListActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener {


    /**
     * Filled from the "key_boolean" extra by injection in onCreate; when true, tapping a row
     * returns that address to the caller instead of doing nothing.
     */
    @Autowired(name = "key_boolean")
    @JvmField
    var isFromOrder: Boolean = false

    /**
     * One-based page number sent with every list request; page 1 replaces the adapter data and any
     * higher page appends to it.
     */
    private var mPage = 1

    /**
     * Search keys sent with each request; onActivityResult fills at most one of the two, and the
     * cancel action clears both.
     */
    private var mNameKey = ""

    private var mPhoneKey = ""

    private val mApiService: AddressService = AddressService()

    private lateinit var mAddressAdapter: AddressAdapter

    private lateinit var mTopRightTv: TextView

    @BindView(R.id.topbar)
    lateinit var mTopBar: PUITopBar

    @BindView(R.id.recyclerview)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.refreshlayout)
    lateinit var mRefreshLayout: RefreshLayout

    private lateinit var mPullLayout: PUIMultiStatusLayout

    @BindView(R.id.tv_search_key)
    lateinit var mSearchKeyTv: TextView

    @BindView(R.id.tv_cancel)
    lateinit var mResetTv: TextView

    @BindView(R.id.tv_add_address)
    lateinit var mSubmitTv: TextView

    @BindView(R.id.ll_delete_container)
    lateinit var mDeleteContainerLl: View

    @BindView(R.id.cb_select_all)
    lateinit var mSelectAllCb: CheckBox


    override fun attachLayoutRes(): Int {
        return R.layout.activity_address_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarWhite()
        ARouterProxy.get().inject(this)
        init()
        // Triggers onRefresh, which resets mPage to 1 and loads the first page.
        mRefreshLayout.autoRefresh()
    }

    private fun init() {
        registerEventBus()

        // Must exist before setEditMode runs, since that method rewrites this label.
        mTopRightTv = mTopBar.addRightTextView("编辑")

        mTopRightTv.setOnClickListener {
            if (SetButtonClickUtils.isClickAllowed(500)) {
                setEditMode(!mAddressAdapter.isEditMode)
            }
            // The redraw runs even when the throttle rejects the click, so a rejected tap only
            // re-renders the current mode.
            mAddressAdapter.notifyDataSetChanged()
        }
        //监听搜索框中内容的变化
        mSearchKeyTv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The reset control shows only while the search box holds text.
                mResetTv.visibility = if (s != null && s.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        })


        mPullLayout = findViewById(R.id.pull_layout_address)
        mRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshlayout)
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setOnLoadMoreListener(this)
        mRecyclerView = findViewById(R.id.recyclerview)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAddressAdapter = AddressAdapter()
        mRecyclerView.adapter = mAddressAdapter
        // The edit icon opens the editor for that row, and the check box flips the row's selection
        // and then re-syncs the select-all box.
        mAddressAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as AddressBean
            when (view?.id) {
                R.id.iv_address_edt -> {
                    ARouterProxy.get().startAddressEdtActivity(bean, isFromOrder)
                }
                R.id.cb_check -> {
                    bean.selected = !bean.selected
                    checkIsAllSelected()
                }
            }
        }

        // Row taps are only wired up when opened from an order; the chosen address goes back under
        // KEY_RESULT_DATA with a true "boolean" extra.
        if (isFromOrder) {
            mAddressAdapter.setOnItemClickListener { adapter, view, position ->
                val bean = adapter.data[position] as AddressBean
                val intent = Intent()
                intent.putExtra(KEY_RESULT_DATA, bean)
                intent.putExtra("boolean", true)
                setResult(android.app.Activity.RESULT_OK, intent)
                onBackPressed()
            }
        }


    }


    @OnClick(R.id.tv_add_address, R.id.tv_delete, R.id.tv_cancel, R.id.cb_select_all, R.id.tv_select_all, R.id.ll_search_container)
    fun onViewClick(v: View?) {
        when (v?.id) {

            R.id.tv_add_address -> {
                ARouterProxy.get().startAddressEdtActivity(null, isFromOrder)
            }
            R.id.tv_delete -> {
                //删除
                val deleteIds: ArrayList<String> = ArrayList()
                mAddressAdapter.data.forEach {
                    if (it.selected) {
                        deleteIds.add(it.id)
                    }
                }
                // With nothing selected the user gets a toast and no confirmation dialog is shown.
                if (deleteIds.isEmpty()) {
                    ToastUtils.show("请选择收货地址")
                    return
                }
                PUIDialog.MessageDialogBuilder(this)
                        .setTitle("提示")
                        .setMessage("是否删除选中地址？")
                        .addNegativeAction("取消") { dialog, index -> dialog.dismiss() }
                        .addPositionAction("确定") { dialog, index ->
                            dialog.dismiss()
                            // The server call starts only after confirmation, using the ids
                            // captured when delete was tapped.
                            deleteAddress(deleteIds)
                        }
                        .show()
            }
            R.id.cb_select_all,
            R.id.tv_select_all -> {
                // A CheckBox toggles itself before its click handler runs, so only the text label
                // needs to flip it here; both paths then apply the box's state to every row.
                if (v.id == R.id.tv_select_all) {
                    mSelectAllCb.isChecked = !mSelectAllCb.isChecked
                }
                val isChecked = mSelectAllCb.isChecked
                mAddressAdapter.data.forEach {
                    it.selected = isChecked
                }
                mAddressAdapter.notifyDataSetChanged()
            }
            // Clears both keys and the box text, then reloads page 1 with a loading dialog.
            R.id.tv_cancel -> {
                mPhoneKey = ""
                mNameKey = ""
                mSearchKeyTv.text = ""
                refreshData()
            }
            R.id.ll_search_container -> {
                // The chosen keyword comes back through onActivityResult under REQUEST_CODE.
                ARouterProxy.get().startAddressSearchActivity(this, REQUEST_CODE)
            }
        }

    }

    /**
     * The page is advanced before the request and stepped back if that request fails.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage++
        loadAddressList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadAddressList()
    }

    /**
     * Same as onRefresh but also shows a blocking loading dialog, for reloads not started by a
     * pull gesture.
     */
    private fun refreshData() {
        mPage = 1
        showLoadingDialog("加载中，请稍后...", true, true)
        loadAddressList()
    }

    private fun loadAddressList() {
        mApiService.loadAddressList(mPage, mNameKey, mPhoneKey, object : ApiListener<WrapData<List<AddressBean>>> {
            override fun onResponse(result: Result<WrapData<List<AddressBean>>>?) {
                // Both indicators are finished regardless of which gesture, if any, started the
                // request.
                dismissLoadingDialog()
                mRefreshLayout.finishRefresh()
                mRefreshLayout.finishLoadMore()
                // A null or failed result leaves the adapter untouched and undoes a load-more
                // increment, so the next load-more asks for the same page again.
                if (result == null) {
                    if (mPage > 1) mPage--
                    return
                }
                if (!result.statusSuccess()) {
                    if (mPage > 1) mPage--
                    ToastUtils.show(result.msg)
                    return
                }
                val wrapData: WrapData<List<AddressBean>> = result.data
                val list: List<AddressBean> = wrapData.list
                if (mPage == 1) {
                    mAddressAdapter.setNewData(list)
                } else {
                    mAddressAdapter.addData(list)
                }
                // An empty page marks the end of paging so load-more stops being offered.
                if (list.isEmpty()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData()
                }

                // Must run after the data change; on an empty list it sets the box to checked,
                // which the empty branch below then clears.
                checkIsAllSelected()
                // An empty list shows the empty state and leaves edit mode so the delete bar is
                // not left showing.
                if (mAddressAdapter.data.size > 0) {
                    mPullLayout.showContentLayout()
                } else {
                    mPullLayout.showEmptyLayout()
                    mSelectAllCb.isChecked = false
                    setEditMode(false)
                }
            }
        })
    }

    /**
     * 删除地址
     */
    private fun deleteAddress(deleteIds: ArrayList<String>) {
        showLoadingDialog("加载中，请稍后...", true, true)
        mApiService.delectAddressData(deleteIds, object : ApiListener<Any> {
            override fun onResponse(result: Result<Any>) {
                dismissLoadingDialog()
                if (!result.statusSuccess()) {
                    ToastUtils.show(result.msg)
                    return
                }
                /**
                 * 刷新列表
                 */
                var i = 0
                while (i < mAddressAdapter.data.size) {
                    if (deleteIds.contains(mAddressAdapter.data[i].id)) {
                        mAddressAdapter.remove(i)
                        --i
                    }
                    i++
                }
                ToastUtils.show("删除成功")
                //列表删除完毕后重新刷新数据
                if (mAddressAdapter.data.size == 0) {
                    mRefreshLayout.autoRefresh()
                }
            }
        })
    }

    /**
     * 更新Adapter中地址信息
     */
    private fun onEditAddressItem(address: AddressBean) {
        // Stays -1 when no loaded row has this id, for example a newly added address, which
        // triggers a full reload instead of an in-place replace.
        var index: Int = -1
        for (i in 0 until mAddressAdapter.data.size) {
            if (mAddressAdapter.data[i].id == address.id) {
                index = i
                mAddressAdapter.data[i] = address
                mAddressAdapter.notifyDataSetChanged()
                break
            }
        }
        if (index == -1) {
            //列表中没有该地址时重新加载
            mRefreshLayout.autoRefresh()
        }
    }

    /**
     * 删除后本地地址
     */
    private fun onDeleteAddressItem(address: AddressBean) {
        // An empty id matches nothing useful, so the event is ignored; otherwise only the first
        // row with that id is removed.
        if (address.id.isEmpty()) return
        for (i in 0 until mAddressAdapter.data.size) {
            if (mAddressAdapter.data[i].id == address.id) {
                mAddressAdapter.remove(i)
                break
            }
        }
        checkIsAllSelected()
        if (mAddressAdapter.data.size == 0) {
            mRefreshLayout.autoRefresh()
        }
    }

    /**
     * 管理模式
     */
    private fun setEditMode(isEditMode: Boolean) {
        // Edit mode swaps the bottom bar: the delete container replaces the add button, and the
        // top-right label changes to match.
        if (isEditMode) {
            mAddressAdapter.isEditMode = true
            mTopRightTv.text = "完成"
            mDeleteContainerLl.visibility = View.VISIBLE
            mSubmitTv.visibility = View.GONE
        } else {
            mAddressAdapter.isEditMode = false
            mTopRightTv.text = "编辑"
            mSubmitTv.visibility = View.VISIBLE
            mDeleteContainerLl.visibility = View.GONE
        }
    }


    /**
     * 检查是否全部选中
     */
    private fun checkIsAllSelected() {
        // Any unselected row clears the box; an empty list leaves it checked because the loop
        // never finds one.
        for (addressBean in mAddressAdapter.data) {
            if (!addressBean.selected) {
                mSelectAllCb.isChecked = false
                return
            }
        }
        mSelectAllCb.isChecked = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or data-less results leave the current search unchanged.
        if (resultCode == android.app.Activity.RESULT_OK && data != null) {
            val keyData: String = data.getStringExtra("key_data")
            val keyType: Int = data.getIntExtra("key_type", 0)
            // A key_type of 0, also the default when absent, searches by phone; any other value
            // searches by name, and the other key is cleared so only one filter applies.
            if (keyType == 0) {
                mPhoneKey = keyData
                mNameKey = ""
            } else {
                mNameKey = keyData
                mPhoneKey = ""
            }
            mSearchKeyTv.text = keyData
            refreshData()
        }
    }

    /**
     * Delivered on the main thread because each branch touches views. Code 1 replaces or reloads
     * an edited address, 2 removes a deleted one, 3 closes this screen, and any other code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressEvent) {
        when (event.messageEvent) {
            1 -> {
                onEditAddressItem(event.data)
            }
            2 -> {
                //删除列表中的地址
                onDeleteAddressItem(event.data)
            }
            3 -> {
                finish()
            }
        }
    }


    companion object {
        /**
         * Passed to the search screen and matched back in onActivityResult.
         */
        private const val REQUEST_CODE: Int = 2

        /**
         * Extra name under which the picked AddressBean is returned to the caller.
         */
        @JvmField
        var KEY_RESULT_DATA: String = "data"
    }
}
