/*
 * Draws a vertically scrolling wheel of adapter views straight onto its canvas, without adding
 * them as children. The base AbstractWheel supplies the adapter, the current item and the scroll
 * offset, and asks this class for the row height, the touch axis and the centre line.
 * getItemDimension measures item 0 once and caches that height until the adapter or the view size
 * changes. onMeasure uses the height to ask for five rows, and onDraw lays out and paints the rows
 * around the centre, reusing item views slot by slot.
 */
package com.sydato.utils.view.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: the current item in the middle between two lines, the items before it above
 * and those after it below, fading towards the edges.
 */
public class WheelVerticalView extends AbstractWheel {

    /**
     * Rows asked for when the height is not fixed: with 40 px rows and no padding, onMeasure asks
     * for 200 px.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int DIVIDER_COLOR = 0xFFE5E5E5;

    /**
     * Cached height of one row; 0 means not measured yet, so getItemDimension measures again.
     */
    private int mItemHeight;
    /**
     * Item views kept by draw slot and passed back to the adapter as convert views on the next
     * draw.
     */
    private final List<View> mItemViews = new ArrayList<>();
    private final Paint mDividerPaint = new Paint();

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDividerPaint.setColor(DIVIDER_COLOR);
        // Never thinner than one pixel, even where 1 dp is less than a pixel.
        mDividerPaint.setStrokeWidth(Math.max(1f, dp(1)));
    }

    @Override
    protected void onAdapterChanged() {
        // Old views and the height measured from the old adapter's item 0 no longer apply.
        mItemHeight = 0;
        mItemViews.clear();
    }

    @Override
    protected int getItemDimension() {
        if (mItemHeight > 0) {
            return mItemHeight;
        }
        if (getItemsCount() > 0) {
            // Only item 0 is measured; onDraw draws every row at this one height.
            View view = obtainItemView(0, null);
            int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            // Before layout the width is 0, so the item is measured at an unspecified width;
            // onSizeChanged clears the cache so the height is measured again at the real width.
            int widthSpec = contentWidth > 0
                    ? MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = view.getMeasuredHeight();
            if (mItemHeight > 0) {
                return mItemHeight;
            }
        }
        // No items, or an item 0 of zero height: 40 dp is returned but not cached, so a later call
        // measures again.
        return (int) dp(40);
    }

    @Override
    protected float getMotionEventPosition(MotionEvent event) {
        return event.getY();
    }

    @Override
    protected float getVelocity(VelocityTracker velocityTracker) {
        return velocityTracker.getYVelocity();
    }

    @Override
    protected int getCenterPosition() {
        // Middle of the area inside the padding; e.g. height 200 with padding 10 on top and 30
        // below gives 10 + 160 / 2 = 90.
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Without an exact width, the widest item measured at its natural size sets the width;
            // one view is reused for every index.
            int itemsWidth = 0;
            int count = getItemsCount();
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            View convertView = null;
            for (int i = 0; i < count; i++) {
                convertView = obtainItemView(i, convertView);
                convertView.measure(unspecified, unspecified);
                itemsWidth = Math.max(itemsWidth, convertView.getMeasuredWidth());
            }
            width = Math.max(itemsWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = Math.max(getItemDimension() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
                    getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width can rewrap item text, so the row height is measured again on next use.
        mItemHeight = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemDimension();
        int centerY = getCenterPosition();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int contentWidth = right - left;
        int count = getItemsCount();
        if (count > 0 && contentWidth > 0) {
            int widthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
            // Rows drawn on each side of the middle: height 200 and rows of 40 give 200 / 40 / 2 +
            // 2 = 4, so nine indexes are tried.
            int around = getHeight() / itemHeight / 2 + 2;
            canvas.save();
            canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
            // While settling, the offset may span several items.
            int middle = mCurrentItem - Math.round(mScrollingOffset / (float) itemHeight);
            // Slots count only drawn rows, so on the next frame each slot hands back a view from a
            // nearby index.
            int slot = 0;
            // With current item 5, offset 80 and rows of 40, middle is 5 - 2 = 3, so indexes -1 to
            // 7 are tried and those outside 0..count-1 are skipped.
            for (int i = middle - around; i <= middle + around; i++) {
                if (i < 0 || i >= count) {
                    continue;
                }
                // Position relative to the centre row: centre 100, rows of 40, current item 5 and
                // offset 0 put item 6 at 100 - 20 + 40 = 120.
                int top = centerY - itemHeight / 2 + (i - mCurrentItem) * itemHeight + mScrollingOffset;
                View convertView = slot < mItemViews.size() ? mItemViews.get(slot) : null;
                View view = obtainItemView(i, convertView);
                if (slot < mItemViews.size()) {
                    mItemViews.set(slot, view);
                } else {
                    mItemViews.add(view);
                }
                slot++;
                // The views have no parent, so they are measured and laid out at the origin here
                // and placed by translating the canvas.
                view.measure(widthSpec, heightSpec);
                view.layout(0, 0, contentWidth, itemHeight);
                // Items further from the center are drawn fainter.
                float distance = Math.abs(top + itemHeight / 2f - centerY) / itemHeight;
                // Distance in rows: 0 gives 255, 1 gives 178, 2 gives 102, and from 3 rows on the
                // 0.2 floor gives 51.
                int alpha = (int) (255 * Math.max(0.2f, 1f - 0.3f * distance));
                canvas.save();
                canvas.translate(left, top);
                // The layer applies the alpha to the whole item view at once; the two restores
                // below undo this layer and then the translate.
                canvas.saveLayerAlpha(0, 0, contentWidth, itemHeight, alpha);
                view.draw(canvas);
                canvas.restore();
                canvas.restore();
            }
            canvas.restore();
        }
        // The lines mark the top and bottom of the centre row; they are drawn after the clip is
        // restored, so they appear even with no items.
        float topLine = centerY - itemHeight / 2f;
        float bottomLine = centerY + itemHeight / 2f;
        canvas.drawLine(left, topLine, right, topLine, mDividerPaint);
        canvas.drawLine(left, bottomLine, right, bottomLine, mDividerPaint);
    }

    private View obtainItemView(int index, View convertView) {
        View view = mViewAdapter.getItem(index, convertView, mItemsLayout);
        // Views are measured and laid out here without a parent; a TextView needs layout params
        // once its text changes after a layout.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
