/*
 * Shows a two-pane category browser. A vertical list of parent categories sits beside a
 * three-column grid that holds the selected parent's children. initViews wires both lists to the
 * shared lists mParentData and mChildData, reads the button type from the arguments, and starts
 * loadData. The load callback fills the parents, shows the first parent's children, then lets
 * setSeleted jump to the parent whose id matches the button type. Tapping a parent row goes
 * through onItemClick to setItemData, which refills the child list in place and redraws both
 * adapters.
 */
package com.sydato.goodselect.ui.fragment.cate

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.sydato.goodselect.R
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.api.request.cate.CateServerApi
import com.sydato.goodselect.base.BaseFragment
import com.sydato.goodselect.bean.WrapData
import com.sydato.goodselect.bean.mainpage.Category
import com.sydato.goodselect.bean.mainpage.CategoryParent
import com.sydato.goodselect.ui.adapter.main.CateFristLevelAdapter
import com.sydato.goodselect.ui.adapter.main.CateSecondLevelAdapter
import com.sydato.goodselect.utils.ArrayUtils
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.sydato.utils.divideritem.BaseItemDecoration
import com.sydato.utils.divideritem.Divider
import com.sydato.utils.divideritem.DividerBuilder

class CateFragment : BaseFragment(), BaseQuickAdapter.OnItemClickListener {
    private lateinit var mParentData: ArrayList<CategoryParent>
    private lateinit var mChildData: ArrayList<Category>
    private lateinit var mFirstAdapter: CateFristLevelAdapter
    private lateinit var mSecondAdapter: CateSecondLevelAdapter
    private lateinit var rcFirstLevel: RecyclerView
    private lateinit var rcSecondLevel: RecyclerView
    private lateinit var tvParentName: TextView
    private lateinit var tvAll:TextView
    private lateinit var mService: CateServerApi
    /**
     * Stays empty unless the arguments carry a button type. It is the parent id that setSeleted
     * tries to match once the categories arrive.
     */
    var buttonType = ""
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_cate
    }

    override fun initViews() {
        mParentData = ArrayList()
        mChildData = ArrayList()
        mService = CateServerApi()
        // The adapters are built over these same list objects, and the code only ever changes them
        // with clear and addAll before notifying, so the lists are never swapped for new ones.
        mFirstAdapter = CateFristLevelAdapter(mParentData)
        mSecondAdapter = CateSecondLevelAdapter(mChildData)
        rcFirstLevel = mView.findViewById(R.id.rc_cate_group_first_level)
        rcFirstLevel.layoutManager = LinearLayoutManager(context)
        rcFirstLevel.adapter = mFirstAdapter
        mFirstAdapter.onItemClickListener = this
        rcSecondLevel = mView.findViewById(R.id.rc_cate_group_second_level)
        rcSecondLevel.layoutManager = GridLayoutManager(context, 3)
        rcSecondLevel.adapter = mSecondAdapter
        rcSecondLevel.addItemDecoration(ItemDecoration(context))
        tvParentName = mView.findViewById(R.id.tv_parent_cate)
        tvAll=mView.findViewById(R.id.tv_fragment_cate_all)
        tvAll.setOnClickListener {
            ARouterProxy.get().startSearchContentActivityBySystemCate("", "")
        }
        if (arguments != null) {
            val bundle = arguments
            // newInstance always stores this key, so a fragment made through it has a value here.
            buttonType = bundle!!.getString(BUTTON_TYPE)!!
        }
        loadData(buttonType)
    }

    /**
     * Scans for the first parent whose id equals buttonType. With ids [a, b, c] and "b" it calls
     * setItemData(1). With no match, or with null, nothing changes and the first parent stays
     * shown.
     */
    fun setSeleted(buttonType: String?) {
        var i = 0
        val size: Int = mParentData.size
        while (i < size) {
            val parent: CategoryParent = mParentData[i]
            if (buttonType == parent.id) {
                setItemData(i)
                break
            }
            i++
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        setItemData(position)
    }

    /**
     * set first, second level
     *
     * @param position position
     */
    fun setItemData(position: Int) {
        // position must be a valid index into mParentData.
        val parent = mParentData[position]
        // The old children are cleared first, so a parent with a null or empty list leaves the
        // grid empty. The title is updated in every case.
        mChildData.clear()
        tvParentName.text = parent.name
        val cate = parent.list
        if (!ArrayUtils.isEmpty(cate)) {
            mChildData.addAll(cate!!)
        }
        // Hands the chosen index to the first-level adapter before both lists redraw.
        mFirstAdapter.setPreAndNextPosition(position)
        mFirstAdapter.notifyDataSetChanged()
        mSecondAdapter.notifyDataSetChanged()
    }

    /**
     * load data
     */
    fun loadData(buttonType: String) {
        mService.loadCategoryList(object : IApiListener {
            override fun onResponse(result: ResponseData?) {
                val data =
                    result!!.get<WrapData<*>>("20004")
                if (data != null) {
                    // The wrapped list is cast to CategoryParent items. The whole block is skipped
                    // when the keyed entry is absent or holds no parents.
                    val parent = data.list as ArrayList<CategoryParent>
                    if (!ArrayUtils.isEmpty(parent)) {
                        // Appends to whatever mParentData already holds.
                        mParentData.addAll(parent)
                        mFirstAdapter.notifyDataSetChanged()
                        // Index 0 exists because the list was checked as non-empty just above.
                        val cateParent = mParentData[0]
                        val cate = cateParent.list
                        mChildData.clear()
                        if (!ArrayUtils.isEmpty(cate)) {
                            mChildData.addAll(cate)
                            mSecondAdapter.notifyDataSetChanged()
                            // The title is set only when the first parent has children. setSeleted
                            // may then replace it with the matched parent's name.
                            tvParentName.text = cateParent.name
                        }
                        setSeleted(buttonType)
                    }
                }
            }
        })
    }

    private class ItemDecoration : BaseItemDecoration {
        constructor(context: Context?) : super(context) {}

        override fun getDivider(itemPosition: Int): Divider {
            // Every grid cell gets the same divider, a bottom side line only, so itemPosition is
            // not used.
            return DividerBuilder().setBottomSideLine(true, 0, 14f, 0f, 0f).create()
        }
    }

    companion object {
        private var BUTTON_TYPE = "button_type"
        @JvmStatic
        fun newInstance(buttonType: String): Fragment {
            val fragment = CateFragment()
            val bundle = Bundle()
            bundle.putString(BUTTON_TYPE, buttonType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
