/*
 * Shows a dialog with a title, a vertical list of text rows and a dismiss label. Rows come from
 * BaseDialogBean items added one at a time, and tapping a row hands that bean's id, title and type
 * to the registered OnTitleClickListener. The inner adapter reads mListener at click time, so the
 * listener may be set before or after rows are added.
 */
package com.sydato.goodselect.ui.dialog

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.dialog.BaseDialogBean
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter

/**
 * 描述: 文字列表的弹窗
 */
class BaseTextDialog(context: Context) : BaseDialog(context, R.style.myDialogTheme2) {

    lateinit var mRecyclerView: RecyclerView
    lateinit var mTitle: TextView
    lateinit var mDismiss: TextView
    var mListener: OnTitleClickListener? = null
    /**
     * Declared above the init block so it already exists when initView attaches it to the
     * RecyclerView.
     */
    var mAdapter = BaseDialogTextAdapter()

    init {
        initView()
    }

    private fun initView() {
        mRecyclerView = findViewById(R.id.rv_dialog_base_text)
        mTitle = findViewById(R.id.tv_dialog_base_text_title)
        mDismiss = findViewById(R.id.tv_dialog_base_text_dismiss)
        mRecyclerView.layoutManager = LinearLayoutManager(getContext())
        mRecyclerView.adapter = mAdapter
        mDismiss.setOnClickListener { dismiss() }
    }

    fun setOnTitleClickListener(listener: OnTitleClickListener) {
        this.mListener = listener
    }

    override fun getContentView(viewType: Int): Int {
        return R.layout.dialog_base_text
    }

    /**
     * Returns this so calls can be chained after construction.
     */
    fun setTitleText(charSequence: CharSequence): BaseTextDialog {
        this.mTitle.text = charSequence
        return this
    }

    /**
     * Appends one row and redraws the whole list; duplicate beans are added again, not filtered.
     */
    fun addBaseBeanData(mBean: BaseDialogBean) {
        this.mAdapter.addData(mBean)
        mAdapter.notifyDataSetChanged()
    }

    interface OnTitleClickListener {
        fun onClick(id: String, title: String, type: String)
    }

    inner class BaseDialogTextAdapter : BaseSingleAdapter<BaseDialogBean>(R.layout.item_base_dialog_text) {

        /**
         * Throws if the holder or the item is null because of the !! checks.
         */
        override fun convert(helper: BaseViewHolder?, item: BaseDialogBean?) {
            val con = helper!!.getView<TextView>(R.id.tv_dialog_base_text_content)
            con.text = item!!.title
            con.setOnClickListener {
                mListener?.onClick(item.id, item.title, item.type)
            }
        }
    }

}
