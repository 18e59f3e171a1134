/*
 * A search screen where the user types a keyword and picks which order field to search by, such as
 * phone number, product name, shop name, order number, recipient or tracking number. Each text
 * change rebuilds six suggestion rows from the keyword and shows or hides the clear icon. Tapping
 * a row reads the current keyword and opens the order search list with a type code chosen by the
 * row's position. The row order in generateListData and the position-to-code mapping in the click
 * listener must stay in step.
 */
package com.sydato.goodselect.ui.activity.order

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.ui.adapter.order.SearchOrderBaseAadpter
import com.sydato.goodselect.utils.InputUtil
import com.sydato.goodselect.utils.arouter.ARouterProxy

/**
 * The router can open this screen by this path.
 */
@Route(path = "/order/search")
class SearchOrderActivity : BaseActivity() {

    @BindView(R.id.tv_search_word_cancel)
    lateinit var mBtnCancel: TextView

    @BindView(R.id.search_input)
    lateinit var mSearchKeyEt: EditText

    @BindView(R.id.close_image)
    lateinit var mCloseView: ImageView

    @BindView(R.id.recyclerview)
    lateinit var mRecyclerView: RecyclerView

    lateinit var mAdapter: SearchOrderBaseAadpter

    /**
     * Both the cancel text and the clear icon use this one handler. Clearing the input sets the
     * text to empty, which fires the text watcher, so the list empties and the icon hides.
     */
    @OnClick(R.id.tv_search_word_cancel, R.id.close_image)
    fun onView(v: View?) {
        when (v?.id) {
            R.id.tv_search_word_cancel -> finish()
            R.id.close_image -> mSearchKeyEt.setText("")
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_search_order
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouterProxy.get().inject(this)
        initView()
    }

    fun initView() {
        mAdapter = SearchOrderBaseAadpter()
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addItemDecoration(DividerItemDecoration(this, RecyclerView.VERTICAL))

        mSearchKeyEt.hint = "手机号/商品名称/收货人/店铺名/订单号/快递号"
        mSearchKeyEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

        // The pattern ends in *, so any run of the listed characters matches, including an empty
        // one.
        InputUtil.addFilter(
            mSearchKeyEt,
            InputUtil.SetPattenFilter(
                "[\\x20-\\x7f\\u2000-\\u206f\\u3000-\\u303f\\u4e00-\\u9fa5\\uff00-\\uffef]*"
            )
        )

        mSearchKeyEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The list is rebuilt on every keystroke. An empty key yields null, which leaves
                // the adapter with no rows.
                mAdapter.setNewData(generateListData(s.toString()))
                if(s.isEmpty()) {
                    mCloseView.visibility = View.GONE
                } else {
                    mCloseView.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // Positions follow the order of the entries built in generateListData
        mAdapter.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The keyword is read when the row is tapped, so it matches the text shown in the
                // rows.
                val keyWord = mSearchKeyEt.text.toString()
                // Each position maps to a fixed type code. For example, position 0 is the
                // phone-number row and sends "5". Only positions 0 to 5 are handled, one for each
                // generated row.
                when(position) {
                    0 -> ARouterProxy.get().startOrderSearchListActivity(keyWord, "5")
                    1 -> ARouterProxy.get().startOrderSearchListActivity(keyWord, "6")
                    2 -> ARouterProxy.get().startOrderSearchListActivity(keyWord, "3")
                    3 -> ARouterProxy.get().startOrderSearchListActivity(keyWord, "1")
                    4 -> ARouterProxy.get().startOrderSearchListActivity(keyWord, "4")
                    5 -> ARouterProxy.get().startOrderSearchListActivity(keyWord, "2")
                }
            }

        })
    }
    
    /**
     * Returns null for an empty key. Otherwise it returns six labels in a fixed order. For
     * example, the key "138" makes the first row the phone-number search for 138.
     */
    private fun generateListData(key: String) : List<String>? {
        if(key.isEmpty()){
            return null
        }
        return arrayListOf(
            String.format("搜索手机号是“%s”的订单", key),
            String.format("搜索商品名称是“%s”的订单", key),
            String.format("搜索店铺名称是“%s”的订单", key),
            String.format("搜索订单号是“%s”的订单", key),
            String.format("搜索收货人是“%s”的订单", key),
            String.format("搜索快递单号是“%s”的订单", key)
        )
    }

    fun search() {
    }
}
