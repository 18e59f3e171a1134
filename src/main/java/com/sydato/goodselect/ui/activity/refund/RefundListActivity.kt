/*
 * Builds a two-tab refund list. Each tab gets its own RefundListFragment, created with index 0 for
 * in-progress refunds and 1 for finished ones. The fragments and titles go to one pager adapter,
 * and the tab strip is linked to that pager. The map key, the fragment argument and the title
 * position must all line up, so adding a tab means changing all three together.
 */
package com.sydato.goodselect.ui.activity.refund

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Route
import com.sydato.goodselect.R
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.ui.adapter.BaseFragmentPagerAdapter
import com.sydato.goodselect.ui.fragment.refund.RefundListFragment
import com.sydato.utils.view.PagerSlidingTabStrip

import java.util.HashMap

/**
 * 退货列表
 */
@Route(path = "/refund/list")
class RefundListActivity : BaseActivity() {
    @BindView(R.id.tab_refund_list)
    lateinit var mTab: PagerSlidingTabStrip

    @BindView(R.id.vp_refund_list)
    lateinit var mViewPager: ViewPager

    /**
     * Titles read "refund in progress" and "refund finished"; their order matches fragment indexes
     * 0 and 1.
     */
    private val mTitles = arrayOf("退款进行中", "退款结束")
    private var mFragments: HashMap<Int, Fragment> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        mFragments[0] = RefundListFragment.newInstance(0)
        mFragments[1] = RefundListFragment.newInstance(1)
        val adapter = BaseFragmentPagerAdapter(supportFragmentManager, mFragments, mTitles)
        mViewPager.adapter = adapter
        // A limit of 2 with only two pages keeps both fragments alive, so switching tabs does not
        // recreate either list.
        mViewPager.offscreenPageLimit = 2
        mTab.setViewPager(mViewPager)
        mTab.setTabTexts(mTitles)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_refund_list
    }
}
