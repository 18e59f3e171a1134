/*
 * Implements a horizontally scrolling bar of rank icons joined by thin lines, where the icon
 * nearest the center is the selected one. The content row holds a left spacer, an overlay of a
 * line strip under an icon strip, and a right spacer sized so that any icon can be scrolled to the
 * center. Callers call setRankData first; it rebuilds both strips and, after layout, records each
 * icon's left offset in mRankLocations. Those offsets feed both setSelectedIcon, which scales the
 * icon, notifies the listener and scrolls to it, and calculateIndex, which snaps to the nearest
 * icon when a touch is released.
 */
package com.sydato.goodselect.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.sydato.goodselect.R

class PUIHorizontalRankBar : HorizontalScrollView {

    private var mRankIconWidth = 0
    private var mRankIconHeight = 0
    private var mRankIconScale = 1.2f // scale value when rank item is selected
    private var mRankBarLineWidth = 0 // width of line between of the rank item icon
    private var mRankBarLineHeight = 0 // height of the line
    private var mRankIconMarginHorizontal = 0 // horizontal margin between of the rank item and line
    private var mRankIconMarginVertical = 0 // vertical margin between of the rank item and line
    private var mRankBarLineColor = 0 // color of the line between the rank icons
    private var mResIds = arrayOf<Int>()
    /**
     * Left offset of each icon inside mRankIconContainerView, filled by cacheIconLocal after
     * layout; because the left spacer is half the view width minus half an icon, scrolling to this
     * value centers that icon.
     */
    private var mRankLocations = arrayListOf<Int>()
    /**
     * Icon views in the same order as mRankLocations, so an index means the same icon in both
     * lists.
     */
    private var mRankIconViews = arrayListOf<View>()
    /**
     * Left and right spacers are created with zero size and widened in the post block of init.
     */
    private lateinit var mLeftPaddingView: View
    private lateinit var mRightPaddingView: View
    private lateinit var mRankBarContainerView: LinearLayout
    private lateinit var mRankIconContainerView: LinearLayout

    private var mListener: OnHorizontalRankBarListener? = null

    constructor(context: Context?) : super(context) {
        init(context!!, null, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context!!, attrs, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context!!, attrs!!, defStyle)
    }

    /**
     * Attribute defaults are raw pixel counts, not dp, so 80 means 80 pixels whatever the screen
     * density.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        val a = context.obtainStyledAttributes(
                attrs, R.styleable.PUIHorizontalRankBar, defStyle, 0
        )

        mRankIconWidth = a.getDimensionPixelSize(R.styleable.PUIHorizontalRankBar_rankIconWidth, 80)
        mRankIconHeight = a.getDimensionPixelSize(R.styleable.PUIHorizontalRankBar_rankIconHeight, 80)
        mRankIconScale = a.getFloat(R.styleable.PUIHorizontalRankBar_rankIconScale, 1.2f)
        mRankBarLineWidth = a.getDimensionPixelSize(R.styleable.PUIHorizontalRankBar_rankBarLineWidth, 180)
        mRankBarLineHeight = a.getDimensionPixelSize(R.styleable.PUIHorizontalRankBar_rankBarLineHeight, 3)
        // Every icon gets half a line width of margin on each side, so adjacent icons are exactly
        // one line width apart; with the defaults each icon takes 90 + 80 + 90 = 260 pixels.
        mRankIconMarginHorizontal = mRankBarLineWidth / 2
        // Vertical room for the enlarged icon: with defaults 80 * 1.2 - 80 = 16 pixels above and
        // below, while scaling about the center grows it by only 8 on each side.
        mRankIconMarginVertical = (mRankIconWidth * mRankIconScale - mRankIconWidth).toInt()
        mRankBarLineColor = a.getColor(R.styleable.PUIHorizontalRankBar_rankBarLineColor, Color.parseColor("#CCCCCC"))

        a.recycle()

        addView(generateContentLinearLayout()) // generate content view
        setScrollBarSize(0) // hide horizontal scroll bar

        // init padding view size after layout is created
        this.post {
            // Posted because the measured width is 0 until the first layout; with a width of 1080
            // and 80-pixel icons each spacer becomes 500.
            var screenWidth = getMeasuredWidth()
            // Requesting layout on one spacer lays out the shared parent again, which measures
            // both spacers.
            mLeftPaddingView.layoutParams.width = screenWidth / 2 - mRankIconWidth / 2
            mRightPaddingView.layoutParams.width = screenWidth / 2 - mRankIconWidth / 2
            //refresh the layout of the HorizontalScrollView
            mLeftPaddingView.requestLayout()
        }
    }

    // set rank bar resource id array
    // selIndex: index which need to be selected when finish update rank icon bar
    fun setRankData(resIds: Array<Int>, selIndex: Int) {
        // The icon array is stored before resetRankBar, which reads mResIds to build the views.
        this.mResIds = resIds
        resetRankBar(selIndex)
    }

    fun setOnHorizontalRankBarListener(l: OnHorizontalRankBarListener?) {
        this.mListener = l
    }

    // reset rank icons and rank lines, set selected index to selIndex
    private fun resetRankBar(selIndex: Int) {
        // Both strips are cleared, so calling setRankData again replaces the bar instead of
        // appending to it.
        mRankIconContainerView.removeAllViews()
        mRankBarContainerView.removeAllViews()
        val rankCount = mResIds.size
        // With n icons, the first and middle ones each add one line, so n icons draw n - 1 lines
        // when n is at least 2.
        for (i in 0 until rankCount) {
            var resId = 0
            if (i == 0) {
                resId = mResIds[i]
                val rankIconView = generateRankImageView(resId, mRankIconMarginHorizontal, mRankIconMarginVertical, mRankBarLineWidth / 2, mRankIconMarginVertical)
                mRankIconContainerView.addView(rankIconView)
                // The first line starts at the right edge of icon 0 (90 + 80 = 170 with defaults)
                // and, being one line width long, ends at the left edge of icon 1 (350).
                mRankBarContainerView.addView(generateRankBarLineView(mRankIconMarginHorizontal + mRankIconWidth))
            } else if (i == mResIds.size - 1) {
                resId = mResIds[i]
                val rankIconView = generateRankImageView(resId, mRankBarLineWidth / 2, mRankIconMarginVertical, mRankIconMarginHorizontal, mRankIconMarginVertical)
                mRankIconContainerView.addView(rankIconView)
            } else {
                resId = mResIds[i]
                val rankIconView = generateRankImageView(resId, mRankBarLineWidth / 2, mRankIconMarginVertical, mRankBarLineWidth / 2, mRankIconMarginVertical)
                mRankIconContainerView.addView(rankIconView)
                // Each later line's left margin skips the icon it passes over, so it starts where
                // that icon ends and ends where the next icon begins.
                mRankBarContainerView.addView(generateRankBarLineView(mRankIconWidth))
            }
        }

        // Icon offsets are only valid after the new views are laid out, so caching and selection
        // wait for this posted block.
        this.post {
            cacheIconLocal()
            // A selIndex past the end falls back to the first icon; with no icons nothing is
            // selected.
            if (selIndex < mRankLocations.size) { setSelectedIcon(selIndex) }
            else if (mRankLocations.size > 0) { setSelectedIcon(0) }
        }
    }

    // set the selected position
    fun setSelectItem(index: Int) {
        // Posted so that a call made straight after setRankData runs after the offsets are cached.
        this.post {
            if (index < mRankLocations.size) { setSelectedIcon(index) }
            else if (mRankLocations.size > 0) { setSelectedIcon(0) }
        }

    }

    // calculate the location of the every icon on the screen, When the rank icon bar view change, this code should be executed
    private fun cacheIconLocal() {
        // Both lists are rebuilt together from the icon container, keeping their indexes aligned.
        mRankLocations.clear()
        mRankIconViews.clear()
        val childCount = mRankIconContainerView.childCount
        for (i in 0 until childCount) {
            if (mRankIconContainerView.getChildAt(i) is ImageView) {
                mRankLocations.add(mRankIconContainerView.getChildAt(i).left)
                mRankIconViews.add(mRankIconContainerView.getChildAt(i))
            }
        }
    }

    // create the root view
    private fun generateContentLinearLayout(): LinearLayout {
        val rootView = LinearLayout(context)
        rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rootView.orientation = LinearLayout.HORIZONTAL
        rootView.gravity = Gravity.CENTER_VERTICAL

        // set left padding
        mLeftPaddingView = View(context)
        // Zero width until the post block in init gives the spacers their real size.
        mLeftPaddingView.layoutParams = LinearLayout.LayoutParams(0, 0)

        // content box
        val contentRelativeLayout = RelativeLayout(context)
        contentRelativeLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        contentRelativeLayout.gravity = Gravity.CENTER

        mRankBarContainerView = LinearLayout(context)
        mRankBarContainerView.orientation = LinearLayout.HORIZONTAL
        val rankBarContainerParam = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rankBarContainerParam.addRule(RelativeLayout.CENTER_VERTICAL)
        mRankBarContainerView.gravity = Gravity.CENTER_VERTICAL
        contentRelativeLayout.addView(mRankBarContainerView, rankBarContainerParam)

        mRankIconContainerView = LinearLayout(context)
        mRankIconContainerView.orientation = LinearLayout.HORIZONTAL
        val rankIconContainerParam = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mRankIconContainerView.gravity = Gravity.CENTER_VERTICAL
        // The icon strip is added after the line strip, so icons are drawn over the lines in the
        // same RelativeLayout.
        contentRelativeLayout.addView(mRankIconContainerView, rankIconContainerParam)

        // set right padding
        mRightPaddingView = View(context)
        mRightPaddingView.layoutParams = LinearLayout.LayoutParams(0, 0)


        rootView.addView(mLeftPaddingView)
        rootView.addView(contentRelativeLayout)
        rootView.addView(mRightPaddingView)


        return rootView
    }

    // generate rank icon image view
    private fun generateRankImageView(resId: Int, marginLeft: Int, marginTop: Int, marginRight: Int, marginBottom: Int): ImageView {
        var imageView = ImageView(context)
        // Every icon has the same fixed size; FIT_CENTER scales the drawable to fit it without
        // changing the image's proportions.
        var params = LinearLayout.LayoutParams(mRankIconWidth, mRankIconHeight)
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom)
        imageView.layoutParams = params
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setImageResource(resId)

        return imageView
    }

    // generates the line view between the rank icons
    private fun generateRankBarLineView(leftMargin: Int): View {
        var lineView = View(context)
        lineView.setBackgroundColor(mRankBarLineColor)
        var params = LinearLayout.LayoutParams(mRankBarLineWidth, mRankBarLineHeight)
        // Lines have only a left margin because each line's position is set by the space it skips
        // after the previous view.
        params.leftMargin = leftMargin
        lineView.layoutParams = params

        return lineView
    }

    // calculate the index which is nearest to the center of screen
    private fun calculateIndex(): Int {
        // Finds the cached offset closest to scrollX, which is the icon whose center is closest to
        // the view's center; with offsets 90, 350, 610 and scrollX 300 it returns 1 (distance 50
        // against 210).
        var index = 0
        var compareValue = Int.MAX_VALUE
        var sx = scrollX
        var locationSize = mRankLocations.size
        for (i in 0 until locationSize) {
            if (Math.abs(sx - mRankLocations[i]) < compareValue) {
                compareValue = Math.abs(sx - mRankLocations[i])
                index = i
            }
        }

        return index
    }

    // set selected icon and deselect the other icon
    private fun setSelectedIcon(index: Int) {
        // Only the chosen icon is enlarged and all others reset to 1, so exactly one icon looks
        // selected when index is in range.
        var iconCount = mRankIconViews.size
        for (i in 0 until iconCount) {
            if (i == index) {
                mRankIconViews[i].scaleX = mRankIconScale
                mRankIconViews[i].scaleY = mRankIconScale

                // The listener fires on every call with an in-range index, including repeats of
                // the same index, on touch release and after each reset.
                mListener?.onSelected(index)
            } else {
                mRankIconViews[i].scaleX = 1f
                mRankIconViews[i].scaleY = 1f
            }
        }

        // The scroll is posted to run after the current touch or layout pass; scrolling to the
        // icon's cached left offset centers it.
        this.post {
            if (index < mRankLocations.size) {
                this.smoothScrollTo(mRankLocations[index], 0)
            }
        }

    }

    // handle the touch up action for view scroll
    override fun onTouchEvent(ev: MotionEvent?): Boolean {

        // Only a release triggers snapping; down and move events just scroll the view.
        when (ev!!.action) {
            MotionEvent.ACTION_UP -> {
                var index = calculateIndex()
                setSelectedIcon(index)
            }
        }

        // The base class still handles every event, so dragging and flinging keep working around
        // the snap.
        return super.onTouchEvent(ev)
    }

    // get current screen width value
    fun getScreenWidth(): Int {
        // Reads the display width, not the measured width that init uses to size the spacers.
        val dm = context.getResources().getDisplayMetrics()
        return dm.widthPixels
    }

    // listener which is called when item is selected
    interface OnHorizontalRankBarListener {
        /**
         * Receives the index into the array passed to setRankData.
         */
        fun onSelected(selIndex: Int)
    }
}
