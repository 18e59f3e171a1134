/*
 * Shows arbitration lists in three tabs, one ArbitrationListFragment per tab, created with types
 * 1, 2 and 3. The fragments sit in a list that the inner pager adapter serves by position. Titles
 * come from mTitleTexts at the same index. The fragment list is filled before the adapter goes on
 * the ViewPager, and the tab strip is attached and given its texts after that.
 */
package com.sydato.goodselect.ui.activity.arbitration

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Route
import com.velvafen.pui.widget.topbar.PUITopBar
import com.sydato.goodselect.R
import com.sydato.goodselect.base.BaseActivity
import com.sydato.utils.view.PagerSlidingTabStrip

@Route(path = "/arbitration/list")
class ArbitrationListActivity : BaseActivity() {

    private var mFragmentAdapter: ArbitrationFragmentAdapter? = null

    @BindView(R.id.topbar)
    lateinit var mTopBar: PUITopBar

    @BindView(R.id.tabs)
    lateinit var mTabView: PagerSlidingTabStrip

    @BindView(R.id.view_pager)
    lateinit var viewPager: ViewPager

    /**
     * Order must match the fragment list: index 0 pairs with type 1, index 2 with type 3.
     */
    private val mTitleTexts = arrayOf("待买家处理\n(优选订单)", "待平台处理\n(优选订单)", "待平台处理\n(同步订单)")
    private val mFragments = ArrayList<Fragment>()
    /**
     * The bound views are used right after super.onCreate, so binding must be done by then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mTopBar.setTitle("仲裁列表")
        var mFragmentAdapter =
            ArbitrationFragmentAdapter(
                supportFragmentManager
            )
        mFragments.add(
            ArbitrationListFragment.newInstance(
                1
            )
        )
        mFragments.add(
            ArbitrationListFragment.newInstance(
                2
            )
        )
        mFragments.add(
            ArbitrationListFragment.newInstance(
                3
            )
        )
        viewPager.adapter = mFragmentAdapter
        // With three pages, a limit of 3 keeps every fragment alive when switching tabs instead of
        // recreating it.
        viewPager.offscreenPageLimit = 3
        mTabView.setViewPager(viewPager)
        mTabView.setTabTexts(mTitleTexts)

    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_topbar_tabstrip_viewpager
    }

    /**
     * getCount follows mFragments while getPageTitle indexes mTitleTexts, so both must keep the
     * same length.
     */
    inner class ArbitrationFragmentAdapter constructor(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitleTexts[position]
        }
    }
}
