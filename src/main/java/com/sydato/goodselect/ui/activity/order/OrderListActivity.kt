/*
 * Shows the user's orders as six tabs, each a list page, and selects the starting tab from the int
 * extra "key_integer", which ARouter injects into mState. onCreate builds the fragment list and
 * title array in the same tab order, and OrderFragmentAdapter serves the ViewPager from both by
 * position. onNewIntent reselects a tab when the activity is reopened. bindOrderStatus rewrites
 * the tab titles with per-status counts and redraws the strip.
 */
package com.sydato.goodselect.ui.activity.order

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.velvafen.pui.widget.topbar.PUITopBar
import com.sydato.goodselect.R
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.order.OrderCount
import com.sydato.goodselect.ui.fragment.order.OrderListFragment
import com.sydato.goodselect.utils.DeviceUtil
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.sydato.utils.view.PagerSlidingTabStrip
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

@Route(path = "/order/list")
class OrderListActivity : BaseActivity() {


    /**
     * Each ORDER_* value is also the ViewPager position of its tab, so the when blocks below
     * return it unchanged as the page index.
     */
    companion object {
        // 全部
        const val ORDER_ALL = 0
        // 待付款
        const val ORDER_WAIT_PAY = 1
        // 待发货
        const val ORDER_WAIT_SEND = 2
        // 待收货
        const val ORDER_WAIT_RECEIVE = 3
        // 已完成
        const val ORDER_COMPLATE = 4
        // 已取消
        const val ORDER_CANCEL = 5

        /**
         * Counts above this show as "(99)+", e.g. a total of 150 becomes "待付款\n(99)+".
         */
        private const val MAX_ORDER_NUM_TO_SHOW = 99
    }


    @BindView(R.id.tabs)
    lateinit var mTabView: PagerSlidingTabStrip

    @JvmField
    @Autowired(name = "key_integer")
    // 当前所属的订单状态
    var mState: Int = 0


    @BindView(R.id.topbar)
    lateinit var mTopBar: PUITopBar


    @BindView(R.id.view_pager)
    lateinit var viewPager: ViewPager


    private lateinit var mFragmentAdapter: OrderFragmentAdapter
    /**
     * Index order matches mFragments and the ORDER_* constants; the "(0)" placeholders stay until
     * bindOrderStatus replaces them.
     */
    private val mTitles = arrayOf("全部", "待付款\n(0)", "待发货\n(0)", "待收货\n(0)", "已完成\n(0)", "已取消\n(0)")
    private val mFragments = ArrayList<Fragment>()


    override fun attachLayoutRes(): Int {
        return R.layout.activity_topbar_tabstrip_viewpager
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before mState is read below, or the extra is ignored and tab 0 is always shown.
        ARouterProxy.get().inject(this)
        mTopBar.setTitle("我的订单")
        val searchBtn = mTopBar.addRightImageButton(R.mipmap.ico_search_grey)
        searchBtn.setOnClickListener {
            ARouterProxy.get().startSearchOrderActiivty()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val padding = DeviceUtil.dipToPx(this, 8f)
        searchBtn.setPadding(padding, padding, padding, padding)


        // 全部
        mFragments.add(OrderListFragment.newInstance(-1))
        // 待付款
        mFragments.add(OrderListFragment.newInstance(0))
        // 待发货
        mFragments.add(OrderListFragment.newInstance(1))
        // 待收货
        mFragments.add(OrderListFragment.newInstance(2))
        // 已完成
        mFragments.add(OrderListFragment.newInstance(3))
        // 已取消
        mFragments.add(OrderListFragment.newInstance(5))


        mFragmentAdapter = OrderFragmentAdapter(supportFragmentManager)

        viewPager.adapter = mFragmentAdapter
        // Six pages with a limit of six on each side keeps every fragment loaded instead of
        // recreating them on swipe.
        viewPager.offscreenPageLimit = mTitles.size

        mTabView.setViewPager(viewPager)
        mTabView.setTabTexts(mTitles)

        // Any value outside 0–5, e.g. 7, falls back to the "all" tab.
        val index = when (mState) {
            ORDER_ALL -> ORDER_ALL
            ORDER_WAIT_PAY -> ORDER_WAIT_PAY
            ORDER_WAIT_SEND -> ORDER_WAIT_SEND
            ORDER_WAIT_RECEIVE -> ORDER_WAIT_RECEIVE
            ORDER_COMPLATE -> ORDER_COMPLATE
            ORDER_CANCEL -> ORDER_CANCEL
            else -> ORDER_ALL
        }

        viewPager.currentItem = index
    }





    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A null intent gives a null state, and a missing extra gives ORDER_ALL; both end on tab
        // 0. mState itself is not updated here.
        val state = intent?.getIntExtra("key_integer", ORDER_ALL)

        val index = when (state) {
            ORDER_ALL -> ORDER_ALL
            ORDER_WAIT_PAY -> ORDER_WAIT_PAY
            ORDER_WAIT_SEND -> ORDER_WAIT_SEND
            ORDER_WAIT_RECEIVE -> ORDER_WAIT_RECEIVE
            ORDER_COMPLATE -> ORDER_COMPLATE
            ORDER_CANCEL -> ORDER_CANCEL
            else -> ORDER_ALL
        }

        viewPager.currentItem = index
    }

    /**
     * Inner so it can read the activity's lists; it hands back the same pre-built fragment
     * instances rather than creating new ones.
     */
    inner class OrderFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }
    }


    /**
     * Totals arrive as strings. The parsed value is used only for the cap check, so a non-numeric
     * total counts as 0 and is shown as its raw text, e.g. "(abc)".
     */
    fun bindOrderStatus(orderCount: OrderCount) {
        mTitles[0] = "全部"

        val waitPayCount = orderCount.statusWaitPay.total.toIntOrNull() ?: 0

        if (waitPayCount > MAX_ORDER_NUM_TO_SHOW) {
            mTitles[1] = "待付款\n($MAX_ORDER_NUM_TO_SHOW)+"
        } else {
            mTitles[1] = "待付款\n(${orderCount.statusWaitPay.total})"
        }


        // statusSendGoods feeds the "awaiting shipment" tab at index 2.
        val waitReceiveCount = orderCount.statusSendGoods.total.toIntOrNull() ?: 0

        if (waitReceiveCount > MAX_ORDER_NUM_TO_SHOW) {
            mTitles[2] = "待发货\n($MAX_ORDER_NUM_TO_SHOW)+"
        } else {
            mTitles[2] = "待发货\n(${orderCount.statusSendGoods.total})"
        }


        val receiveGoods = orderCount.statusReceiveGoods.total.toIntOrNull() ?: 0

        if (receiveGoods > MAX_ORDER_NUM_TO_SHOW) {
            mTitles[3] = "待收货\n($MAX_ORDER_NUM_TO_SHOW)+"
        } else {
            mTitles[3] = "待收货\n(${orderCount.statusReceiveGoods.total})"
        }

        val statusSuccess = orderCount.statusSuccess.total.toIntOrNull() ?: 0

        if (statusSuccess > MAX_ORDER_NUM_TO_SHOW) {
            mTitles[4] = "已完成\n($MAX_ORDER_NUM_TO_SHOW)+"
        } else {
            mTitles[4] = "已完成\n(${orderCount.statusSuccess.total})"
        }

        val statusCancel = orderCount.statusCancel.total.toIntOrNull() ?: 0

        if (statusCancel > MAX_ORDER_NUM_TO_SHOW) {
            mTitles[5] = "已取消\n($MAX_ORDER_NUM_TO_SHOW)+"
        } else {
            mTitles[5] = "已取消\n(${orderCount.statusCancel.total})"
        }
        // Without this call the strip keeps drawing the old titles.
        mTabView.notifyDataSetChanged()
    }
}
