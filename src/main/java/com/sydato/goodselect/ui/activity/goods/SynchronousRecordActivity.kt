/*
 * Hosts three record lists in a tabbed ViewPager, one SynchronousRecordFragment per tab, and keeps
 * each tab title showing a count. initView builds the pages once in onCreate. Callers then pass
 * counts to bindSynchronousStatus, which rewrites the titles and redraws the tab strip.
 */
package com.sydato.goodselect.ui.activity.goods

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.sydato.goodselect.R
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.goods.SynchronousRecordBean
import com.sydato.goodselect.ui.adapter.BaseFragmentPagerAdapter
import com.sydato.goodselect.ui.fragment.goods.SynchronousRecordFragment
import com.sydato.goodselect.view.topbar.view.Topbar
import com.sydato.utils.view.PagerSlidingTabStrip

/**
 * 商品同步列表
 */
class SynchronousRecordActivity : BaseActivity() {

    @BindView(R.id.pager_good_synchronous_record)
    lateinit var mViewPager: ViewPager

    @BindView(R.id.tab_good_synchronous_record)
    lateinit var mTabStrip: PagerSlidingTabStrip

    @BindView(R.id.topbar_good_synchronous_record)
    lateinit var mTopBar: Topbar

    /**
     * bindSynchronousStatus writes into this array by index, so its order must match the page keys
     * 0 to 2 in mFragments.
     */
    private var mTitles = arrayOf("同步进行中\n(0)","同步成功\n(0)","同步失败\n(0)")
    /**
     * Keys are page positions, so they must run 0, 1 and 2 with no gaps.
     */
    private var mFragments = HashMap<Int,Fragment>()

    override fun attachLayoutRes(): Int {
        return R.layout.activity_synchronous_record
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
    }

    private fun initView() {

        mTopBar.setCenterContent("商品同步列表")

        // The map key is the tab position, while the argument is a separate value passed unchanged
        // to newInstance: 0, 21 and 11 for tabs 0, 1 and 2.
        mFragments[0] = SynchronousRecordFragment.newInstance(0)
        mFragments[1] = SynchronousRecordFragment.newInstance(21)
        mFragments[2] = SynchronousRecordFragment.newInstance(11)
        mViewPager.adapter = BaseFragmentPagerAdapter(supportFragmentManager,mFragments,mTitles)
        // With three pages, a limit of 3 keeps every page alive when swiping, so no tab's fragment
        // is destroyed and rebuilt.
        mViewPager.offscreenPageLimit = mFragments.size
        mTabStrip.setViewPager(mViewPager)
        mTabStrip.setTabTexts(mTitles)
    }

    /**
     * Each count is formatted with %s, so a successToal of 7 turns the second title into
     * "同步成功\n(7)". The tab strip only shows the new text after notifyDataSetChanged.
     */
    fun bindSynchronousStatus(countNum: SynchronousRecordBean.Count) {
        mTitles[0] = String.format("同步进行中\n(%s)",countNum.waitToal)
        mTitles[1] = String.format("同步成功\n(%s)",countNum.successToal)
        mTitles[2] = String.format("同步失败\n(%s)",countNum.failToal)
        mTabStrip.notifyDataSetChanged()
    }


}
