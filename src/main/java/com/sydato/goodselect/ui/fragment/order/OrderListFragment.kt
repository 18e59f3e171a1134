/*
 * Shows a paged, pull-to-refresh list of order goods, filtered by a status tab index and an
 * optional keyword. Requests go through SearchOrderContract.Parsenter, and results come back
 * through the IView callbacks. Each OrderBean is flattened into goods rows for OrderAdapter, and
 * mOrderInfoMap keeps every order by id so a row can reach its whole order. Cancel and confirm go
 * through a dialog and then the presenter; on success an OrderEvent is posted, and onEvent
 * refreshes the lists whose status filter matches. mPage is shared by refresh, load-more and the
 * success callback, which uses it to choose between replacing and appending.
 */
package com.sydato.goodselect.ui.fragment.order

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.example.customdemo.widget.PUIMultiStatusLayout
import com.hjq.toast.ToastUtils
import com.sydato.goodselect.R
import com.sydato.goodselect.api.request.order.OrderService
import com.sydato.goodselect.base.LazyFragment
import com.sydato.goodselect.bean.order.OrderBean
import com.sydato.goodselect.bean.order.OrderCount
import com.sydato.goodselect.event.OrderEvent
import com.sydato.goodselect.presenter.order.SearchOrderContract
import com.sydato.goodselect.ui.activity.order.OrderListActivity
import com.sydato.goodselect.ui.activity.order.OrderPayActivity
import com.sydato.goodselect.ui.adapter.order.OrderAdapter
import com.sydato.goodselect.ui.dialog.MessageDialog
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订单列表页
 */
class OrderListFragment : LazyFragment(), OnRefreshListener, OnRefreshLoadMoreListener, SearchOrderContract.IView {

    @BindView(R.id.multistatuslayout)
    lateinit var mMultiStatusLayout: PUIMultiStatusLayout
    @BindView(R.id.refreshlayout)
    lateinit var mRefreshLayout: RefreshLayout
    @BindView(R.id.recyclerview)
    lateinit var mRecyclerView: RecyclerView

    /**
     * 参数
     */
    private var status: Int = -1
    /**
     * The OrderBean status constant that initViews derives from status; -1 means this list shows
     * all orders, which makes onEvent refresh for every event it handles.
     */
    private var mStatusFlag: Int = -1
    private var keyword: String? = null
    private var keywordType: String? = null
    /**
     * One-based page number: onRefresh resets it to 1, onLoadMore increments it, and
     * loadOrderListDataSuccess checks it to replace or append rows.
     */
    private var mPage = 1

    override fun attachLayoutRes(): Int {
        return R.layout.include_refreshlayout_recyclerview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()
        // The presenter must exist before the first loadOrderListData call, which can come a few
        // lines below.
        mPresenter = SearchOrderContract.Parsenter(this)
        arguments?.let {
            // When the argument is absent, status defaults to -1, which initViews maps to no
            // filter.
            status = it.getInt(KEY_STATUS_FLAG, -1)
            keyword = it.getString(KEY_KEYWORD, null)
            keywordType = it.getString(KEY_KEYWORD_TYPE, null)
        }
        // A keyword search starts loading at once in onCreate; otherwise the first request is left
        // to lazyLoad.
        if (!keyword.isNullOrEmpty()) {
            mPresenter.loadOrderListData(mPage, status, keywordType, keyword)
        }
    }

    override fun lazyLoad() {
        mPresenter.loadOrderListData(mPage, status, keywordType, keyword)
    }

    override fun initViews() {
        // Maps the tab index to an order status constant, e.g. status 2 gives ORDER_STATUS_30; any
        // index outside 0 to 4 gives -1.
        mStatusFlag = when (status) {
            0 -> OrderBean.ORDER_STATUS_11
            1 -> OrderBean.ORDER_STATUS_20
            2 -> OrderBean.ORDER_STATUS_30
            3 -> OrderBean.ORDER_STATUS_40
            4 -> OrderBean.ORDER_STATUS_0
            else -> -1
        }
        mRefreshLayout.setOnRefreshLoadMoreListener(this)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter receives the same map this fragment fills, so rows can resolve their parent
        // order.
        mAdapter = OrderAdapter(mOrderInfoMap)
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item: OrderBean.Goods = adapter.getItem(position) as OrderBean.Goods
            // Rows only carry orderId, so the full order comes from the map; if the id is not
            // there, the click does nothing.
            mOrderInfoMap[item.orderId]?.run {
                ARouterProxy.get().startOrderDetailActivity(this)
            }
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item: OrderBean.Goods = adapter.getItem(position) as OrderBean.Goods
            // A blank orderId disables every child action on that row.
            if (item.orderId.isNotBlank()) {
                when (view.id) {
                    R.id.tv_operate_pay -> {
                        mOrderInfoMap[item.orderId]?.run {
                            // Payment opens only for an order whose own id is non-blank.
                            if (id.isNotBlank()) {
                                startActivity(OrderPayActivity.getIntent(activity as Context, this))
                            }
                        }
                    }
                    R.id.tv_operate_cancel_order -> {
                        MessageDialog.Builder(activity as Context)
                            .message("是否确定取消该订单？")
                            .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
                            .setPositiveButton("确定") { dialog, which ->
                                dialog.dismiss()
                                // Cancellation is sent only after the positive button is pressed.
                                mPresenter.requestCancelOrder(item.orderId)
                            }
                            .build().show()
                    }
                    R.id.tv_operate_confirm -> {
                        MessageDialog.Builder(activity as Context)
                            .message("是否确认收货？")
                            .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
                            .setPositiveButton("确定") { dialog, which ->
                                dialog.dismiss()
                                mPresenter.requestConfirmOrder(item.orderId)
                            }
                            .build().show()
                    }
                    R.id.tv_operate_check_express -> {
                        ARouterProxy.get().startExpressDetailActivity(item.orderId)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        // Clearing the map drops orders from earlier pages; handleOrder2OrdreGoods fills it again
        // as responses arrive.
        mOrderInfoMap.clear()
        mPresenter.loadOrderListData(mPage, status, keywordType, keyword)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request is made.
        mPage++
        mPresenter.loadOrderListData(mPage, status, keywordType, keyword)
    }

    override fun loadOrderListDataSuccess(orderCount: OrderCount, orders: List<OrderBean>) {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
        // Status counts are pushed only when the host is an OrderListActivity.
        if (activity is OrderListActivity) (activity as OrderListActivity).bindOrderStatus(orderCount)
        val goodslist = handleOrder2OrdreGoods(orders)
        // Page 1 replaces the list and switches between the empty and content layouts; later pages
        // append.
        if (mPage == 1) {
            mAdapter.setNewData(goodslist)
            if (goodslist.isEmpty()) {
                mMultiStatusLayout.showEmptyLayout()
            } else {
                mMultiStatusLayout.showContentLayout()
            }
        } else {
            mAdapter.addData(goodslist)
        }
        // An empty result on any page marks load-more as having no more data.
        if (goodslist.isEmpty()) {
            mRefreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun requestCancelOrderSuccess(type: Boolean, orderId: String) {
        dismissLoadingDialog()
        if (type) {
            ToastUtils.show("订单取消成功")
            // Event code 1 carries the cancelled order looked up by id; onEvent in every
            // subscribed list, this one included, decides whether to refresh.
            EventBus.getDefault().post(OrderEvent(1, mOrderInfoMap[orderId]))
        }
    }

    override fun requestConfirmOrderSuccess(type: Boolean, orderId: String) {
        if (type) {
            ToastUtils.show("确认收货成功")
            // Event code 3 signals confirmed receipt and carries the order from the map.
            EventBus.getDefault().post(OrderEvent(3, mOrderInfoMap[orderId]))
        }
    }

    /**
     * Flattens orders into rows and records each order by id, e.g. two orders with 2 and 1 goods
     * give 3 rows, each stamped with its parent's id.
     */
    private fun handleOrder2OrdreGoods(list: List<OrderBean>): List<OrderBean.Goods> {
        val goodslist = ArrayList<OrderBean.Goods>()
        list.forEach { order ->
            val id = order.id
            // A repeated order id overwrites the earlier entry.
            mOrderInfoMap[id] = order
            order.goodsList.forEach { goods ->
                goods.orderId = id
                goodslist.add(goods)
            }
        }
        return goodslist
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OrderEvent) {
        // Codes 1 and 3 refresh when this list shows all orders or its status text equals the
        // event order's status; code 2 refreshes only the all list and the ORDER_STATUS_11 list;
        // other codes are ignored.
        when (event.messageEvent) {
            1 -> if (mStatusFlag == -1 || mStatusFlag.toString() == event.data.orderStatus) {
                onRefresh(mRefreshLayout)
            }
            2 -> if (mStatusFlag == -1 || mStatusFlag == OrderBean.ORDER_STATUS_11) {
                onRefresh(mRefreshLayout)
            }
            3 -> if (mStatusFlag == -1 || mStatusFlag.toString() == event.data.orderStatus) {
                onRefresh(mRefreshLayout)
            }
            else -> {
            }
        }
    }

    /**
     * This fragment leaves these IView notifications empty, so they have no visible effect here.
     */
    override fun showToast(content: String) {
    }

    override fun showLoadingDialog(content: String) {
    }

    override fun dismissDialogSafely(dialog: Dialog) {
    }

    override fun showDialogSafely(dialog: Dialog) {
    }

    companion object {
        /**
         * These keys are shared by both newInstance variants and the argument reading in onCreate.
         */
        private var KEY_STATUS_FLAG = "status"
        private var KEY_KEYWORD = "keyword"
        private var KEY_KEYWORD_TYPE = "keywordtype"

        @JvmStatic
        fun newInstance(status: Int): Fragment {
            val args = Bundle()
            val fragment = OrderListFragment()
            args.putInt(KEY_STATUS_FLAG, status)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(status: Int, keyword: String, type: String): Fragment {
            val args = Bundle()
            val fragment = OrderListFragment()
            args.putInt(KEY_STATUS_FLAG, status)
            args.putString(KEY_KEYWORD, keyword)
            args.putString(KEY_KEYWORD_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var mAdapter: OrderAdapter
    private val mService = OrderService()
    /**
     * Maps order id to order; adapter row lookups and the OrderEvent payloads read from it.
     */
    internal val mOrderInfoMap = HashMap<String, OrderBean>()
    lateinit var mPresenter: SearchOrderContract.Parsenter
}
