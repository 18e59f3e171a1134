/*
 * Shows the results of an order search. The keyword and type come from intent extras. The search
 * box turns into a read-only label that describes the search. The listing is delegated to an
 * OrderListFragment created with the same keyword and type. Cancel just closes the page.
 */
package com.sydato.goodselect.ui.activity.order

import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.fragment.app.FragmentTransaction

import butterknife.BindView
import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Route
import com.sydato.bridge.ui.base.core.PPBaseActivity
import com.sydato.goodselect.R
import com.sydato.goodselect.ui.fragment.order.OrderListFragment

/**
 * 订单-搜索结果页
 */
@Route(path = "/order/searchlist/")
class OrderSearchListActivity : PPBaseActivity() {

    @BindView(R.id.search_input)        // 搜索词输入框
    lateinit var mSearchEt: EditText

    @BindView(R.id.iv_search_icon)
    lateinit var mSearchIconIv: ImageView

    /** 订单列表 */
    lateinit var mOrderListFragment: OrderListFragment

    override fun attachLayoutRes() = R.layout.activity_order_search_list

    override fun initView() {
        // 根据传的数据 搜索条件类型和搜索关键词 进行搜索
        val searchStr = intent.getStringExtra("key_data")
        val searchType = intent.getStringExtra("key_type")

        mSearchIconIv.visibility = View.GONE
        mSearchEt.isEnabled = false
        // The box is disabled and the search icon is hidden, so the text serves only as a caption
        // and no new search can start here.
        mSearchEt.setText(matchSearchHintText(searchStr, searchType))

        // 订单列表
        mOrderListFragment = OrderListFragment.newInstance(-1, searchStr, searchType) as OrderListFragment
        val fm = supportFragmentManager
        val transaction: FragmentTransaction = fm.beginTransaction()
        transaction.add(R.id.fl_content, mOrderListFragment)
        // This commit still goes through if state has already been saved, at the cost that the add
        // may be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 点击取消，关闭页面
     */
    @OnClick(R.id.tv_search_word_cancel)
    fun onViewClick(view: View?) {
        // A null view matches no branch, so nothing happens.
        when (view?.id) {
            R.id.tv_search_word_cancel -> {
                this.finish()
            }
        }
    }

    /**
     * 搜索条件类型
     * @type 1-订单号 2-快递单号 3-店铺名称 4-收货人 5-手机号
     */
    private fun matchSearchHintText(searchText: String, type: String): String {
        // An unknown type code falls back to the bare keyword; for example type "2" with keyword
        // "SF123" gives 搜索快递单号是“SF123”的订单.
        var result = searchText
        when (type) {
            "1" -> result = String.format("搜索订单号是“%s”的订单", searchText)
            "2" -> result = String.format("搜索快递单号是“%s”的订单", searchText)
            "3" -> result = String.format("搜索店铺名称是“%s”的订单", searchText)
            "4" -> result = String.format("搜索收货人是“%s”的订单", searchText)
            "5" -> result = String.format("搜索手机号是“%s”的订单", searchText)
        }
        return result
    }
}
