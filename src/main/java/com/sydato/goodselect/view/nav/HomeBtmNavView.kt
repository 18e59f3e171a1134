/*
 * A four-tab bottom navigation bar built as a horizontal LinearLayout that inflates its tab layout
 * into itself and listens for clicks on each tab container. A tap, or a call to setSelectedItem,
 * goes through onClick, which first asks the Callback's onPreClick whether to block the tap. If it
 * isn't blocked, onClick notifies the Callback's onClick and then has onTabSelected move the
 * highlight. mCurrentSlected records the highlighted tab, and every click, including programmatic
 * ones, is reported to SensorsDataAutoTrackHelper.
 */
package com.sydato.goodselect.view.nav

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sydato.goodselect.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class HomeBtmNavView :LinearLayout,View.OnClickListener{
    private lateinit var mHomeTabIv : ImageView
    private lateinit var mHomeTv : TextView
    private lateinit var mCategoryTabIv : ImageView
    private lateinit var mCategoryTv : TextView
    private lateinit var mCartTabIv : ImageView
    private lateinit var mCartTv : TextView
    private lateinit var mMineTabIv : ImageView
    private lateinit var mMineTv : TextView

    private lateinit var mHomeContainer:View
    private lateinit var mCategoryContainer:View
    private lateinit var mCartContainer:View
    private lateinit var mMineContainer:View



    /**
     * Stays null until the first tab is highlighted. onAttachedToWindow uses null to pick Home,
     * and both onTabSelected and setSelectedItem compare against it so repeat requests do nothing.
     */
    private var mCurrentSlected: HomeBtmNavFlag?=null
    /**
     * Replaced with a no-op in init. A null value, which only setHomeBtmNavCallback can set, makes
     * onClick skip both the notification and the highlight.
     */
    private var callback: Callback?=null

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context!!)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context!!)
    }

    constructor(context: Context?) : super(context) {
        init(context!!)
    }

    /**
     * If nothing is highlighted yet, this simulates a tap on Home, so a Callback set before
     * attachment can still veto it through onPreClick.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //初始化选中
        if (mCurrentSlected == null) onClick(mHomeContainer)
    }
    /**
     * The inflate must run before the findViewById calls, because the tab views exist only after
     * the layout is added to this view.
     */
    private fun init(context: Context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.include_home_bottom_nav, this, true)
        mHomeTabIv = findViewById<ImageView>(R.id.iv_tab_home)
        mHomeTv = findViewById<TextView>(R.id.tv_home)
        mCategoryTabIv = findViewById<ImageView>(R.id.iv_tab_category)
        mCategoryTv = findViewById<TextView>(R.id.tv_category)
        mCartTabIv = findViewById<ImageView>(R.id.iv_tab_cart)
        mCartTv = findViewById<TextView>(R.id.tv_cart)
        mMineTabIv = findViewById<ImageView>(R.id.iv_tab_mine)
        mMineTv = findViewById<TextView>(R.id.tv_mine)

        mHomeContainer = findViewById<View>(R.id.ll_tab_home)
        mHomeContainer.setOnClickListener(this)
        mCategoryContainer = findViewById<View>(R.id.ll_tab_category)
        mCategoryContainer.setOnClickListener(this)
        mCartContainer = findViewById<View>(R.id.ll_tab_cart)
        mCartContainer.setOnClickListener(this)
        mMineContainer = findViewById<View>(R.id.ll_tab_mine)
        mMineContainer.setOnClickListener(this)

        // With this default, onPreClick never blocks, so taps move the highlight even if no
        // Callback is ever supplied.
        callback = object : Callback {
            override fun onClick(flag: HomeBtmNavFlag) {
            }
            override fun onPreClick(flag: HomeBtmNavFlag, view: View):Boolean {
                return false
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // With no Callback, the click is only tracked. No tab changes, and mCurrentSlected keeps
        // its value.
        if (this.callback == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Each branch follows the same order: onPreClick returning true stops everything.
        // Otherwise the Callback hears onClick before the highlight moves, and it hears it even
        // when the tab is already selected.
        when (v!!.id) {
            R.id.ll_tab_home -> {
                if (!callback!!.onPreClick(HomeBtmNavFlag.TAB_HOME, v)) {
                    callback!!.onClick(HomeBtmNavFlag.TAB_HOME)
                    onTabSelected(HomeBtmNavFlag.TAB_HOME)
                }
            }
            R.id.ll_tab_cart -> {
                if (!callback!!.onPreClick(HomeBtmNavFlag.TAB_CART, v)) {
                    callback!!.onClick(HomeBtmNavFlag.TAB_CART)
                    onTabSelected(HomeBtmNavFlag.TAB_CART)
                }
            }
            R.id.ll_tab_mine -> {
                if (!callback!!.onPreClick(HomeBtmNavFlag.TAB_MINE, v)) {
                    callback!!.onClick(HomeBtmNavFlag.TAB_MINE)
                    onTabSelected(HomeBtmNavFlag.TAB_MINE)
                }
            }
            R.id.ll_tab_category -> {
                if (!callback!!.onPreClick(HomeBtmNavFlag.TAB_CATEGORY, v)) {
                    callback!!.onClick(HomeBtmNavFlag.TAB_CATEGORY)
                    onTabSelected(HomeBtmNavFlag.TAB_CATEGORY)
                }
            }
        }
        // This runs after every path through the when block, including vetoed taps and taps sent
        // by setSelectedItem or onAttachedToWindow.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Clears the selected state on all four icons and all four labels, then sets it on the chosen
     * pair, so exactly one tab ends up selected. For example, going from Home to Cart clears
     * Home's pair and sets Cart's pair.
     */
    private fun onTabSelected(flag: HomeBtmNavFlag) {
        if (flag == mCurrentSlected) {
            return
        }
        mHomeTabIv.isSelected = false
        mCategoryTabIv.isSelected = false
        mCartTabIv.isSelected = false
        mMineTabIv.isSelected = false

        mHomeTv.isSelected = false
        mCategoryTv.isSelected = false
        mCartTv.isSelected = false
        mMineTv.isSelected = false

        when(flag){
            HomeBtmNavFlag.TAB_HOME->{
                mHomeTabIv.isSelected = true
                mHomeTv.isSelected = true
                mCurrentSlected = HomeBtmNavFlag.TAB_HOME
            }
            HomeBtmNavFlag.TAB_CATEGORY->{
                mCategoryTabIv.isSelected = true
                mCategoryTv.isSelected = true
                mCurrentSlected = HomeBtmNavFlag.TAB_CATEGORY
            }
            HomeBtmNavFlag.TAB_CART->{
                mCartTabIv.isSelected = true
                mCartTv.isSelected = true
                mCurrentSlected = HomeBtmNavFlag.TAB_CART
            }
            HomeBtmNavFlag.TAB_MINE->{
                mMineTabIv.isSelected = true
                mMineTv.isSelected = true
                mCurrentSlected = HomeBtmNavFlag.TAB_MINE
            }
        }

    }

    interface Callback {
        /**
         * 点击底部导航栏item前先调用该方法
         *
         * @param flag 将要点击的item类型
         * @param view 将要点击的view
         * @return true 表示拦截点击，false不拦截，表示可以跳转
         */
        fun onPreClick(flag: HomeBtmNavFlag, view: View):Boolean

        /**
         * 点击底部导航栏item后的通知
         *
         * @param flag 将要点击的item类型
         */
        fun onClick(flag: HomeBtmNavFlag)
    }

    /**
     * A new Callback affects later clicks only. The current highlight is left as it is.
     */
    fun setHomeBtmNavCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * 设置需要显示的底部item
     *
     * @param flag
     */
    fun setSelectedItem(flag: HomeBtmNavFlag) {
        // If the tab is not already current, this sends a simulated tap on the matching container
        // through onClick, so the Callback can still block it and is notified as for a real tap.
        if (mCurrentSlected ==flag){
            return
        }

         when(flag) {
             HomeBtmNavFlag.TAB_HOME->onClick(mHomeContainer)
             HomeBtmNavFlag.TAB_CATEGORY->onClick(mCategoryContainer)
             HomeBtmNavFlag.TAB_CART->onClick(mCartContainer)
             HomeBtmNavFlag.TAB_MINE->onClick(mMineContainer)
         }
    }

    /**
     * Each value maps to one container id in onClick and to one icon and label pair in
     * onTabSelected.
     */
    enum class HomeBtmNavFlag {
        TAB_HOME,
        TAB_CATEGORY,
        TAB_CART,
        TAB_MINE
    }

}
