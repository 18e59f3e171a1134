/*
 * A FrameLayout that shows exactly one of three kinds of child at a time: a single caller-supplied
 * content view, a loading container, or an exception container with an icon, a message and an
 * optional action button. Construction reads icon, text and button defaults from styled
 * attributes, inflates the exception container and then the loading container, and switches to the
 * content state. The field mCurStatus records the current state, and each show method returns
 * early when that state is already active. showGoalView makes the chosen child visible and hides
 * every other child. The addView overrides let only one non-internal child become the content
 * view. Action button clicks are reported to the listener as the MultiStatusType that matches
 * mCurStatus at click time.
 */
package com.example.customdemo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.sydato.goodselect.R

class PUIMultiStatusLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Duration in milliseconds of the fade-in that showDisplayAnimation runs.
     */
    private val ANIM_TIME_DELAYED: Long = 300
    private val STATUS_CONTENT = 1
    private val STATUS_LOADING = 2
    private val STATUS_EMPTY = 3
    private val STATUS_NETOFF = 4
    private val STATUS_ERROR = 5
    private val STATUS_CUSTOM_EXCEPTION = 6

    /**
     * Starts at -1, which matches no status, so the showContentLayout call in init is not skipped
     * by its guard.
     */
    private var mCurStatus = -1

    private var mContentView: View? = null

    private var mLoadingContainer: ViewGroup? = null
    private var mExceptionContainer: ViewGroup? = null
    private var mExceptionIconIv: ImageView? = null
    private var mExceptionTextTv: TextView? = null
    private var mExceptionActionBtn: TextView? = null

    private lateinit var mInflater: LayoutInflater

    /**
     * One shared params instance, used for both internal containers so they fill the layout.
     */
    private val DEFAULT_LAYOUT_PARAMS = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

    private var mEmptyText: String = ""
    private var mNetOffText: String = ""
    private var mErrorText: String = ""

    private var mActionBtnText: String = ""
    private var mIsActionBtnShow: Boolean = false

    /**
     * Drawable ids for the built-in exception states; zero only until getFieldFormTypeArray
     * assigns them.
     */
    private var mEmptyResId: Int = 0
    private var mNetOffResId: Int = 0
    private var mErrorResId: Int = 0

    private var mOnMultiStatusActionListener: OnMultiStatusActionListener? = null

    interface OnMultiStatusActionListener {
        fun onClick(view: View, type: MultiStatusType)
    }

    /**
     * Only the states that show the action button have a value here; loading and content have
     * none.
     */
    enum class MultiStatusType {
        STATUS_EMPTY,
        STATUS_ERROR,
        STATUS_NETOFF,
        STATUS_CUSTOM
    }

    init {
        getFieldFormTypeArray(context, attrs, defStyleAttr)

        init(context)
        showContentLayout()
    }

    /**
     * The integer indices are positions in the PUIMultiStatusLayout styleable array. Each lookup
     * falls back to a bundled resource when the attribute is unset, so no field is left without a
     * value. recycle is called last because the typed array must not be read after it.
     */
    private fun getFieldFormTypeArray(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PUIMultiStatusLayout, defStyleAttr, 0)
        mEmptyResId = typedArray.getResourceId(2, R.mipmap.ic_default_multistatus_empty)
        mNetOffResId = typedArray.getResourceId(6, R.mipmap.ic_default_multistatus_netoff)
        mErrorResId = typedArray.getResourceId(4, R.mipmap.ic_default_multistatus_error)

        mEmptyText = typedArray.getString(3) ?: context.getString(R.string.default_multistatus_empty_text)
        mErrorText = typedArray.getString(5) ?: context.getString(R.string.default_multistatus_error_text)
        mNetOffText = typedArray.getString(7)
            ?: context.getString(R.string.default_multistatus_netoff_text)

        mActionBtnText = typedArray.getString(1)
            ?: context.getString(R.string.default_multistatus_action_text)
        mIsActionBtnShow = typedArray.getBoolean(0, false)
        typedArray.recycle()
    }

    /**
     * The exception container is inflated before the loading container, so it becomes child 0 and
     * the loading container child 1. Any content child from XML is added after both.
     */
    private fun init(context: Context) {
        mInflater = LayoutInflater.from(context)

        var view: View

        view = makeSureMultiExceptionContainer()
        mExceptionIconIv = view.findViewById(R.id.iv_exception_icon)
        mExceptionTextTv = view.findViewById(R.id.tv_exception_text)
        mExceptionActionBtn = view.findViewById(R.id.btn_exception_action)

        makeSureLoadingContainer()
    }

    private fun makeSureMultiExceptionContainer(): ViewGroup {
        if (null == mExceptionContainer) {
            // The field is assigned before addView so that checkContentView recognises the
            // container and does not record it as the content view.
            mExceptionContainer = mInflater.inflate(R.layout.include_multistatus_exception_layout, null) as ViewGroup
            addView(mExceptionContainer, DEFAULT_LAYOUT_PARAMS)
        }
        return mExceptionContainer!!
    }

    private fun makeSureLoadingContainer(): ViewGroup {
        if (null == mLoadingContainer) {
            // Same order as above: assign the field first, then addView, so the overridden addView
            // skips this container.
            mLoadingContainer = mInflater.inflate(R.layout.include_multistatus_exception_loading, null) as ViewGroup
            addView(mLoadingContainer, DEFAULT_LAYOUT_PARAMS)
        }
        return mLoadingContainer!!
    }

    /**
     * The first child that is not one of the two internal containers becomes mContentView. Adding
     * the same view again passes, but a different second view throws InflateException.
     */
    private fun checkContentView(view: View?) {
        if (view == mExceptionContainer) {
            return
        }
        if (view == mLoadingContainer) {
            return
        }
        if (null != mContentView && view != mContentView) {
            throw InflateException(PUIMultiStatusLayout::class.java.simpleName + " only one child view is allowed")
        }
        mContentView = view
    }

    /**
     * Uses the button text and visibility read from the attributes.
     */
    fun showEmptyLayout() {
        showEmptyLayout(mActionBtnText, mIsActionBtnShow)
    }

    fun showEmptyLayout(actionText: CharSequence, isShowActionBtn: Boolean) {
        // Because of this guard, calling showEmptyLayout("Retry", true) and then
        // showEmptyLayout("Reload", false) keeps "Retry" on screen until some other state has been
        // shown.
        if (mCurStatus == STATUS_EMPTY) {
            return
        }
        mCurStatus = STATUS_EMPTY
        showExceptionLayout(mEmptyResId, mEmptyText, actionText, isShowActionBtn)
    }

    fun showErrorLayout() {
        showErrorLayout(mActionBtnText, mIsActionBtnShow)
    }

    fun showErrorLayout(actionText: CharSequence, isShowActionBtn: Boolean) {
        if (mCurStatus == STATUS_ERROR) {
            return
        }
        mCurStatus = STATUS_ERROR
        showExceptionLayout(mErrorResId, mErrorText, actionText, isShowActionBtn)
    }

    fun showNetOffLayout() {
        showNetOffLayout(mActionBtnText, mIsActionBtnShow)
    }

    fun showNetOffLayout(actionText: CharSequence, isShowActionBtn: Boolean) {
        if (mCurStatus == STATUS_NETOFF) {
            return
        }
        mCurStatus = STATUS_NETOFF
        showExceptionLayout(mNetOffResId, mNetOffText, actionText, isShowActionBtn)
    }

    /**
     * After init this state is already current, so a content child added later keeps its own
     * visibility and this call returns immediately.
     */
    fun showContentLayout() {
        if (mCurStatus == STATUS_CONTENT) {
            return
        }
        mCurStatus = STATUS_CONTENT
        showGoalView(mContentView)
    }

    fun showLoadingLayout() {
        if (mCurStatus == STATUS_LOADING) {
            return
        }
        mCurStatus = STATUS_LOADING
        showGoalView(mLoadingContainer)
    }

    /**
     * Shows caller-supplied icon and text in the exception container. A second custom call with
     * different values is ignored until another state has been shown.
     */
    fun showCustomExceptionLayout(
        @DrawableRes resId: Int,
        charSequence: CharSequence,
        actionText: CharSequence,
        isShowActionBtn: Boolean
    ) {
        if (mCurStatus == STATUS_CUSTOM_EXCEPTION) {
            return
        }
        mCurStatus = STATUS_CUSTOM_EXCEPTION
        showExceptionLayout(resId, charSequence, actionText, isShowActionBtn)
    }

    fun setOnMultiStatusActionListener(listener: OnMultiStatusActionListener?) {
        mOnMultiStatusActionListener = listener
    }

    /**
     * Clears the previous contents first, then fills in the icon, message and button. The click
     * listener is replaced on every call. The listener reads mCurStatus when the click happens,
     * not when it was set.
     */
    private fun showExceptionLayout(
        @DrawableRes resId: Int,
        iconText: CharSequence,
        actionText: CharSequence,
        isShowActionBtn: Boolean
    ) {
        resetAllExceptionViews()

        mExceptionIconIv?.setImageResource(resId)

        mExceptionTextTv?.text = iconText
        mExceptionActionBtn?.text = actionText
        mExceptionActionBtn?.visibility = if (isShowActionBtn) View.VISIBLE else View.GONE
        mExceptionActionBtn?.setOnClickListener {
            // There is no branch for loading or content, so a click in those states reports
            // nothing. The button is hidden in those states anyway.
            when (mCurStatus) {
                STATUS_EMPTY -> {
                    mOnMultiStatusActionListener?.onClick(it, MultiStatusType.STATUS_EMPTY)
                }
                STATUS_ERROR -> {
                    mOnMultiStatusActionListener?.onClick(it, MultiStatusType.STATUS_ERROR)
                }
                STATUS_NETOFF -> {
                    mOnMultiStatusActionListener?.onClick(it, MultiStatusType.STATUS_NETOFF)
                }
                STATUS_CUSTOM_EXCEPTION -> {
                    mOnMultiStatusActionListener?.onClick(it, MultiStatusType.STATUS_CUSTOM)
                }
            }
        }

        showGoalView(mExceptionContainer)
    }

    private fun resetAllExceptionViews() {
        // Passing a null bitmap clears the previous icon before the new resource is set.
        mExceptionIconIv?.setImageBitmap(null)
        mExceptionTextTv?.text = ""
        mExceptionActionBtn?.text = ""
        mExceptionActionBtn?.visibility = View.GONE
    }

    /**
     * Walks every child, including the content view. A null target, such as the content view
     * before one exists, leaves all children GONE.
     */
    private fun showGoalView(view: View?) {
        for (i in 0 until childCount) {
            val tempView = getChildAt(i)
            if (tempView == view) {
                tempView.visibility = View.VISIBLE
                // The fade runs each time a view is shown, not only the first time.
                showDisplayAnimation(tempView)
            } else {
                tempView.visibility = View.GONE
            }
        }
    }

    private fun showDisplayAnimation(inView: View?) {
        // 加载状态不需要淡入动画
        if (mCurStatus == STATUS_LOADING) {
            return
        }

        val animationIn: AlphaAnimation = AlphaAnimation(0.0f, 1.0f)
        animationIn.duration = ANIM_TIME_DELAYED
        inView?.startAnimation(animationIn)
    }

    /**
     * Every addView overload runs the single-content check. If one overload forwards to another,
     * the check runs again for the same child and passes, because that child is now mContentView
     * or an internal container.
     */
    override fun addView(child: View?) {
        checkContentView(child)
        super.addView(child)
    }

    override fun addView(child: View?, index: Int) {
        checkContentView(child)
        super.addView(child, index)
    }

    override fun addView(child: View?, width: Int, height: Int) {
        checkContentView(child)
        super.addView(child, width, height)
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        checkContentView(child)
        super.addView(child, params)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        checkContentView(child)
        super.addView(child, index, params)
    }
}
