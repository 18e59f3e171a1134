/*
 * A top bar view that inflates its own layout with a back button, a title and a "more" area, and
 * routes their clicks through onClick. A back click goes to the OnBackClickListener registered
 * with addOnBackClickListener. A tap on the more area drops down a menu popup that showStore
 * builds. Each of the popup's three entries calls the matching MenuItemListener method and then
 * closes the popup. showStore must run before the more area is tapped, because onClick uses
 * popupWindow without a null check.
 */
package com.sydato.goodselect.view.topbar.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.sydato.goodselect.R

class TopbarRefundDetailView : RelativeLayout, View.OnClickListener {
    /**
     * 左侧图片
     */
    private var btnBack: ImageView? = null

    /**
     * 中间标题
     */
    private var title: TextView? = null

    /**
     * 中间内容主体部分
     */
    private var main: RelativeLayout? = null


    /**
     * 右侧第一张图片
     */
    private var moreLayout: View? = null


    /**
     * Built by initDialog, and a new one replaces the old on every showStore call.
     */
    private var popupWindow: PopupWindow? = null


    private var isMenu = false

    private var mContext: Context? = null
    private var mOnBackListener: OnBackClickListener? = null
    private var mListner: MenuItemListener? = null
    /**
     * Natural width of the popup content, measured in initDialog and used in onClick to line up
     * the popup's right edge with the more area.
     */
    private var mPopupContentViewWidth = 0

    fun getCenterView(): View? {
        return main
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view, so the
     * following findViewById calls can find them.
     */
    private fun init(context: Context) {
        mContext = context

        View.inflate(context, R.layout.topbar_refund_detail_layout, this)
        // 查找各个控件
        moreLayout = findViewById<View>(R.id.more_layout)
        moreLayout!!.setOnClickListener(this)

        title = findViewById(R.id.title) as TextView

        // 左侧的图片
        btnBack = findViewById(R.id.back) as ImageView
        btnBack!!.setOnClickListener(this)
    }

    fun addOnBackClickListener(listener: OnBackClickListener) {
        mOnBackListener = listener
    }

    interface OnBackClickListener {
        fun OnClick()
    }

    // 处理点击事件
    override fun onClick(v: View) {
        // Both branches key on view ids, because this one listener serves both the back button and
        // the more area.
        when (v.id) {
            R.id.back -> if (mOnBackListener != null) {
                mOnBackListener!!.OnClick()
            }
            R.id.more_layout -> {
                // The x offset moves the popup left by its own width less the anchor's width: with
                // content 300 px wide and the more area 80 px wide, x = -300 + 80 = -220, so both
                // right edges line up, and the popup sits 5 px below the anchor.
                popupWindow!!.showAsDropDown(moreLayout, -mPopupContentViewWidth + moreLayout!!.width, 5)
            }
        }
    }

    interface MenuItemListener {
        fun onConsultationRecord()
        fun onOrderDetail()
        fun onRefundProcess()
    }

    /**
     * Calling this again replaces the listener and builds a fresh popup.
     */
    fun showStore(listener: MenuItemListener) {
        mListner = listener
        isMenu = true
        initDialog()
    }

    private fun initDialog() {
        val handleMenuClick = HandleMenuClick()

        val contentView = LayoutInflater.from(mContext).inflate(R.layout.menu_refund_detail_layout, null)
        // UNSPECIFIED lets the content take its natural size before it is ever shown, so
        // measuredWidth is known ahead of the first drop-down.
        contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)

        //PopupWindow的宽，需要后面用到
        mPopupContentViewWidth = contentView.measuredWidth

        contentView.findViewById<View>(R.id.dialog_menu_consultation_record).setOnClickListener(handleMenuClick)
        contentView.findViewById<View>(R.id.dialog_menu_order_detail).setOnClickListener(handleMenuClick)
        contentView.findViewById<View>(R.id.dialog_menu_refund_process).setOnClickListener(handleMenuClick)

        // The last argument makes the popup focusable, so it takes key events such as Back while
        // shown.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        popupWindow!!.isTouchable = true

        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow!!.setTouchInterceptor { _, _ ->

            // 这里如果返回true的话，touch事件将被拦截
            // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            false
        }
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
    }

    private inner class HandleMenuClick : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.dialog_menu_consultation_record -> {
                    mListner?.onConsultationRecord()
                }
                R.id.dialog_menu_order_detail -> {
                    mListner?.onOrderDetail()
                }
                R.id.dialog_menu_refund_process -> {
                    mListner?.onRefundProcess()
                }
                else -> {
                }
            }
            // The popup closes after every click here, even for ids not matched above, and the
            // listener calls are skipped when no listener is set.
            popupWindow!!.dismiss()
        }
    }
}
