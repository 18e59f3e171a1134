/*
 * Search result screen reached through the route "/goods/searchcontent". onCreate injects type and
 * keyword from the intent, shows the keyword in an input that is not editable, and builds a pager
 * whose pages depend on type. A search-type launch gets goods and store tabs; any other type gets
 * a single goods page with the tab strip hidden. Tapping the input opens the search screen, and
 * cancel goes back.
 */
package com.sydato.goodselect.ui.activity.goods

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.sydato.goodselect.R
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.ui.adapter.BaseFragmentPagerAdapter
import com.sydato.goodselect.ui.fragment.goods.search.SearchGoodsFragmemt
import com.sydato.goodselect.ui.fragment.goods.search.SearchStoreFragmemt
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.sydato.goodselect.view.NoScrollViewPager
import com.sydato.utils.view.PagerSlidingTabStrip
import kotlin.jvm.JvmField

@Route(path = "/goods/searchcontent")
class SearchContentActivity : BaseActivity() {

    @BindView(R.id.tabstrip_search_content)
    lateinit var mTabSearch: PagerSlidingTabStrip
    @BindView(R.id.vp_search_content)
    lateinit var mVpCearch: NoScrollViewPager
    @BindView(R.id.search_input)
    lateinit var mSearchInput: EditText
    /**
     * Defaults to TYPE_SEARCH when the launching intent does not set KEY_TYPE.
     */
    @Autowired(name = KEY_TYPE)
    @JvmField
    var type = TYPE_SEARCH
    @Autowired(name = KEY_KEYWORD)
    @JvmField
    var keyword: String = ""
    private lateinit var mFragmentAdapter: BaseFragmentPagerAdapter
    /**
     * Keyed by page index: 0 for goods and, for search launches only, 1 for store.
     */
    private val mFragments = HashMap<Int, Fragment>(2)
    private lateinit var mTitles: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before keyword and type are used below, or the defaults would be used instead.
        ARouterProxy.get().inject(this)
        mSearchInput.setText(keyword)
        // Not focusable, so a tap does not bring up editing, and the click handler opens the
        // search screen instead.
        mSearchInput.setFocusable(false);
        mSearchInput.clearFocus()

        // TYPE_SEARCH (0) builds two pages that both receive all extras; any other value, e.g.
        // TYPE_SYSTEM_CATE (1) or TYPE_STORE_CATE (2), builds only the goods page.
        when (type) {
            TYPE_SEARCH -> {
                mTitles = arrayOf("商品", "店铺")

                mFragments.put(0, SearchGoodsFragmemt.newInstance(intent.extras))
                mFragments.put(1, SearchStoreFragmemt.newInstance(intent.extras))
                // Matches the page count so neither page is torn down when switching tabs.
                mVpCearch.offscreenPageLimit = 2
                mTabSearch.visibility = View.VISIBLE
            }
            else -> {
                mTitles = arrayOf("商品")
                // Drops the keyword so the goods fragment receives only the remaining extras.
                intent.removeExtra(KEY_KEYWORD)
                mFragments.put(0, SearchGoodsFragmemt.newInstance(intent.extras))
                mVpCearch.offscreenPageLimit = 1
                mTabSearch.visibility = View.GONE
            }
        }
        // Built after mFragments and mTitles are filled, with one title per fragment in both
        // branches.
        mFragmentAdapter = BaseFragmentPagerAdapter(supportFragmentManager, mFragments, mTitles)
        mVpCearch.adapter = mFragmentAdapter
        mTabSearch.setViewPager(mVpCearch)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_search_content
    }

    @OnClick(
            R.id.search_input,
            R.id.tv_search_word_cancel
    )
    fun onViewClick(view: View?) {
        when (view?.id) {
            R.id.search_input -> {
                ARouterProxy.get().startSearchActivity()
            }
            R.id.tv_search_word_cancel -> {
                onBackPressed()
            }
        }
    }

    companion object {
        const val TYPE_SEARCH = 0
        const val TYPE_SYSTEM_CATE = 1
        const val TYPE_STORE_CATE = 2

        const val KEY_TYPE = "key_type"
        const val KEY_KEYWORD = "key_keyword"
        const val KEY_MCH_ID = "key_mchId"
        const val KEY_MCH_CATE_ID = "key_mch_cateId"
        const val KEY_SYSTEM_CATE_ID = "key_system_cateId"
    }
}
