/*
 * Shows the shopping cart as one flat list of goods, grouped by merchant on the server, with
 * pull-to-refresh, select-all, a live total price and a toggle between settle mode and delete
 * mode. Every refresh goes through onRefresh, which first leaves edit mode and then reloads from
 * ShopCartService, so a reload always shows settle mode. The adapter reports selection changes
 * back through a callback that keeps the select-all box and the price label in step. The current
 * mode lives only in mEditTv.tag as a Boolean, which the click handlers read back.
 */
package com.sydato.goodselect.ui.fragment.shopcar

import android.app.Dialog
import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.example.customdemo.widget.PUIMultiStatusLayout
import com.hjq.toast.ToastUtils
import com.sydato.goodselect.R
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.api.request.shopcart.ShopCartService
import com.sydato.goodselect.base.BaseFragment
import com.sydato.goodselect.bean.mainpage.ShopCartBean
import com.sydato.goodselect.ui.activity.goods.GoodsDetailActivity
import com.sydato.goodselect.ui.activity.order.OrderSettleActivity
import com.sydato.goodselect.ui.activity.shopcar.ShopCartEdtActivity
import com.sydato.goodselect.ui.adapter.main.ShopCartAdapter
import com.sydato.goodselect.ui.dialog.MessageDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Des:购物车
 */
class ShopCartFragment : BaseFragment(), OnRefreshListener {

    /**
     * Switched to the empty layout when a load returns no goods and to the content layout
     * otherwise.
     */
    @BindView(R.id.multistatuslayout)
    lateinit var mMultiStatusLayout: PUIMultiStatusLayout
    @BindView(R.id.refreshlayout)
    lateinit var mRefreshLayout: RefreshLayout
    @BindView(R.id.recyclerview)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.cb_select_goods)
    lateinit var mAllGoodsSelectedCb: CheckBox
    @BindView(R.id.tv_total_goods_price)
    lateinit var mTotalPriceTv: TextView
    @BindView(R.id.tv_submit)
    lateinit var mSubmitTv: TextView
    @BindView(R.id.tv_shop_car_edit)
    lateinit var mEditTv: TextView

    /**
     * Shared by loading and deleting; each call reports back through its own ApiListener.
     */
    private val mService = ShopCartService()
    /**
     * Assigned in initViews, which must run before any refresh, click or adapter callback touches
     * it.
     */
    private lateinit var mAdapter: ShopCartAdapter
    /**
     * Built on the first delete request and then reused, so its positive button always calls
     * deleteShopCartData for whatever is selected at that moment.
     */
    private var mDeleteConfirmDialog: Dialog? = null

    override fun attachLayoutRes(): Int = R.layout.fragment_shopcart

    override fun initViews() {
        mEditTv.text = "编辑"
        // The tag holds the edit-mode flag and must be a Boolean before onViewClick casts it with
        // as Boolean.
        mEditTv.tag = false

        //下拉刷新
        mRefreshLayout.setOnRefreshListener(this)
        // The cart is loaded as a whole, so only pull-down refresh is enabled.
        mRefreshLayout.setEnableLoadMore(false)

        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = ShopCartAdapter()
        mRecyclerView.adapter = mAdapter
        // Positions index the flat list built by handleMchList2CartGoodsList. Clicks whose id is
        // null are ignored.
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            val bean = adapter.data[i] as ShopCartBean.CartGoodsBean
            when (view.id) {
                R.id.rl_goods_info_container -> {    //跳转商品详情页
                    if (bean.goodsId != null) {
                        startActivity(GoodsDetailActivity.getIdIntent(activity!!, bean.goodsId!!))
                    }
                }
                R.id.tv_goods_edit -> {              //跳转购物车编辑页
                    if (bean.goodsInfo != null) {
                        startActivity(ShopCartEdtActivity.getInstance(activity!!, bean.goodsInfo!!))
                    }
                }
            }
        }
        // Starts the first load through the refresh listener; onResume can also trigger a load
        // when the fragment is visible.
        mRefreshLayout.autoRefresh()
        mAdapter.setOnShopCartSlectedCallback(object : ShopCartAdapter.OnShopCartSlectedCallback {
            override fun onSelected(isAllSelected: Boolean, totalPrice: Float) {
                // The select-all box is wired through @OnClick, so setting it here does not call
                // setAllGoodsSelected back. The check skips a set that would change nothing.
                if (isAllSelected != mAllGoodsSelectedCb.isChecked) {
                    mAllGoodsSelectedCb.isChecked = isAllSelected
                }
                showTotalPrice(totalPrice)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment is not reloaded on resume; onHiddenChanged reloads it when it is shown
        // again.
        if (!isHidden) {
            onRefresh(mRefreshLayout)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onRefresh(mRefreshLayout)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Leaving edit mode first means the bottom bar shows the total and the settle label again
        // while the new data loads.
        switchEdtState(false)
        loadShopCartData()
    }

    @OnClick(R.id.cb_select_goods, R.id.tv_shop_car_edit, R.id.tv_submit, R.id.tv_move_collect)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.cb_select_goods -> {     //Click on all selected
                // isChecked already holds the new state after the click, so the adapter receives
                // the state the user just chose.
                mAdapter.setAllGoodsSelected(mAllGoodsSelectedCb.isChecked)
            }
            R.id.tv_shop_car_edit -> {    //editor
                val isInEditState = mEditTv.tag as Boolean
                switchEdtState(!isInEditState)
            }
            R.id.tv_submit -> {           //Submissions or deletions
                val isInEditState = mEditTv.tag as Boolean
                if (isInEditState) {
                    // Delete mode counts disabled goods too, so invalid items can be removed; with
                    // nothing selected, no dialog is shown.
                    if (getSelectedGoodsIds(true).isEmpty()) return
                    if (mDeleteConfirmDialog == null) {
                        mDeleteConfirmDialog = MessageDialog.Builder(activity!!)
                            .title("删除商品")
                            .message("确认将已选中的商品删除吗？")
                            .setNegativeButton("取消", object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    dialog!!.dismiss()
                                }
                            })
                            .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    dialog!!.dismiss()
                                    deleteShopCartData()
                                }
                            }).build()
                    }
                    mDeleteConfirmDialog!!.show()
                } else {
                    submitSettle()
                }
            }
            R.id.tv_move_collect -> {     //移入收藏
                ToastUtils.show("移入收藏")
            }
        }
    }

    /** Loading Purchase car data*/
    private fun loadShopCartData() {
        mService.loadShopCartListData(object : ApiListener<ShopCartBean> {

            override fun onResponse(result: Result<ShopCartBean>?) {
                // The spinner is stopped before any check, so it ends on a null or failed response
                // as well.
                mRefreshLayout.finishRefresh()
                // On a null result the list and status layout keep their previous state.
                if (result == null) return
                if (!result.statusSuccess()) {
                    ToastUtils.show(result.msg)
                    return
                }
                // A missing merchant list becomes an empty list, which then shows the empty
                // layout.
                mAdapter.setNewData(handleMchList2CartGoodsList(result.data.mchList ?: arrayListOf()))
                if (mAdapter.data.isEmpty()) mMultiStatusLayout.showEmptyLayout() else mMultiStatusLayout.showContentLayout()
            }
        })
    }

    /** Deleting shopping data*/
    private fun deleteShopCartData() {
        val ids: ArrayList<String> = getSelectedGoodsIds(true)
        if (ids.isEmpty()) return
        mService.deleteShopCartData(ids, object : ApiListener<Any> {
            override fun onResponse(result: Result<Any>?) {
                if (result != null) {
                    if (result.statusSuccess()) {
                        ToastUtils.show("删除成功")
                        // Reloads through the refresh listener, which also leaves edit mode and
                        // replaces the list with the server's view.
                        mRefreshLayout.autoRefresh()
                    } else {
                        ToastUtils.show(result.msg)
                    }
                }
            }
        })
    }

    private fun submitSettle() {
        // Settling passes only valid goods, so disabled items are left out of the order even when
        // they are selected.
        val ids: ArrayList<String> = getSelectedGoodsIds(false)
        if (ids.isEmpty()) {//Select at least one product to settle.
            ToastUtils.show("请至少选择一件有效商品结算")
            return
        }
        startActivity(OrderSettleActivity.getIntent(activity!!, ids))
    }

    /**Switch to edit mode*/
    private fun switchEdtState(isInEditState: Boolean) {
        if (isInEditState) {
            mTotalPriceTv.visibility = View.GONE
            mSubmitTv.text = "删除"
            mEditTv.text = "完成"
        } else {
            mTotalPriceTv.visibility = View.VISIBLE
            mSubmitTv.text = "结算"
            mEditTv.text = "编辑"
        }
        // This is where the mode is stored; the labels above are only its visible form.
        mEditTv.tag = isInEditState
    }

    /**
     * Flattens the merchant groups in server order and stamps each item with its merchant's name,
     * or an empty name when it is null. A merchant with a null goods list adds nothing.
     */
    private fun handleMchList2CartGoodsList(mchList: List<ShopCartBean.MchBean>): ArrayList<ShopCartBean.CartGoodsBean> {
        val list: ArrayList<ShopCartBean.CartGoodsBean> = arrayListOf()
        mchList.forEach {
            val goodsList = it.list ?: arrayListOf()
            goodsList.forEach { cartGoodsBean ->
                cartGoodsBean.mchName = it.name ?: ""
                list.add(cartGoodsBean)
            }
        }
        return list
    }

    private fun getSelectedGoodsIds(withInvalid: Boolean): ArrayList<String> {
        val ids: ArrayList<String> = arrayListOf()
        mAdapter.data.forEach {
            // An item needs a non-null goodsId and its selected flag. A disabled value of null
            // counts as valid.
            if (it.goodsId != null && it.selected && (withInvalid || it.disabled != true)) {//The commodity is selected. If withInvalid=true: collect all selected products. If not (default), collect only valid goods.
                ids.add(it.goodsId!!)
            }
        }
        return ids
    }

    private fun showTotalPrice(totalPrice: Float) {
        // Always two decimals, for example 12.5 becomes "12.50".
        val priceStr = String.format("%.2f", totalPrice)
        val priceSsb = SpannableStringBuilder("总计：¥").append(priceStr)
        val priceColor = ContextCompat.getColor(activity!!, R.color.color_FF0000)
        // The prefix "总计：¥" has four characters, so index 3 is the currency sign. For "总计：¥12.50"
        // (length 9) the color runs over indices 3 to 9, the sign and the whole amount.
        priceSsb.setSpan(ForegroundColorSpan(priceColor), 3, priceSsb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)//Set the font color for the total price from position 3 to the end of the object.
        // Index 4 is the first digit and length minus 3 drops the point and the two decimals. In
        // the "12.50" example only indices 4 to 6, "12", are enlarged.
        priceSsb.setSpan(RelativeSizeSpan(1.8f), 4, priceSsb.length - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)//Enlarge the integer part of the price 1.8 times.
        mTotalPriceTv.text = priceSsb
    }

}
