/*
 * Lists the goods of an order passed in under "key_data" and opens the refund screen for the
 * tapped item. onCreate injects orderList first. initView then builds the list, wires the click
 * and calls loadData, which copies orderList into the adapter and switches the status layout
 * between content and empty.
 */
package com.sydato.goodselect.ui.activity.refund

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.customdemo.widget.PUIMultiStatusLayout
import com.velvafen.pui.widget.topbar.PUITopBar
import com.sydato.goodselect.R
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.order.OrderBean
import com.sydato.goodselect.ui.adapter.refund.SelectGoodsAdapter
import com.sydato.goodselect.utils.arouter.ARouterProxy
import java.util.ArrayList
import kotlin.jvm.JvmField

@Route(path = "/refund/select_goods")
class SelectGoodsActivity : BaseActivity() {

    @BindView(R.id.topbar_select_goods)
    lateinit var mTopbar: PUITopBar

    @BindView(R.id.rv_select_goods)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.pui_select_goods_layout)
    lateinit var mLayout: PUIMultiStatusLayout

    lateinit var mAdapter: SelectGoodsAdapter

    @JvmField
    @Autowired(name = "key_data")
    var orderList: ArrayList<OrderBean.Goods>? = null


    override fun attachLayoutRes(): Int = R.layout.activity_select_goods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouterProxy.get().inject(this)
        initView()
    }

    private fun initView() {
        mTopbar.setTitle("选择退款商品")
        mAdapter = SelectGoodsAdapter()
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter
        // The item is looked up in orderList, not in the adapter; the two line up because loadData
        // adds the whole list, in order, to an empty adapter.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            ARouterProxy.get().startSelectRefundActivity(orderList!![position])
        }
        loadData()
    }

    private fun loadData() {
        // Requires the "key_data" extra, since orderList is force-unwrapped here.
        if (orderList!!.size > 0) {
            mAdapter.addData(orderList!!)
        }
        // The adapter's size decides the layout, so an empty orderList shows the empty state.
        if (mAdapter.data.size > 0) {
            mLayout.showContentLayout()
        } else {
            mLayout.showEmptyLayout()
        }
    }

}
