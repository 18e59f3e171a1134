package com.sydato.utils.view.spinnerwheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items from a WheelViewAdapter, with one current item. It is dragged and flung along
 * its axis, always comes to rest on an item, and tells its changing listeners each time the
 * current item changes. Subclasses give the axis and draw the items.
 */
public abstract class AbstractWheel extends View {

    private static final int SNAP_DURATION = 250;
    private static final int MAX_FLING_DURATION = 1500;

    protected WheelViewAdapter mViewAdapter;
    protected int mCurrentItem;
    /**
     * How far the items are moved from the rest position of the current item, along the axis;
     * positive when the items before the current one move into view.
     */
    protected int mScrollingOffset;
    /**
     * Parent handed to the adapter for item views; never attached.
     */
    protected final LinearLayout mItemsLayout;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    /**
     * Only works out where a fling would end.
     */
    private final Scroller mScroller;
    private ValueAnimator mSettleAnimator;
    private final int mTouchSlop;
    private final int mMinimumFlingVelocity;
    private final int mMaximumFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownPosition;
    private float mLastPosition;
    private boolean mDragging;

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mItemsLayout = new LinearLayout(context);
        setClickable(true);
    }

    /**
     * Size of one item along the axis, in pixels; always greater than 0.
     */
    protected abstract int getItemDimension();

    /**
     * The event's coordinate along the axis.
     */
    protected abstract float getMotionEventPosition(MotionEvent event);

    /**
     * The tracker's velocity along the axis, after computeCurrentVelocity.
     */
    protected abstract float getVelocity(VelocityTracker velocityTracker);

    /**
     * Where the center of the wheel lies along the axis, in view coordinates.
     */
    protected abstract int getCenterPosition();

    /**
     * Takes the adapter's items; the current item stays as it is. Setting the same adapter again
     * shows its items as they are now.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        onAdapterChanged();
        requestLayout();
        invalidate();
    }

    /**
     * Called when the adapter is set, before the wheel is measured and drawn again.
     */
    protected void onAdapterChanged() {
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Shows the item at once; an index outside the adapter's items is ignored.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (index < 0 || index >= count) {
            return;
        }
        stopSettling();
        mScrollingOffset = 0;
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            notifyChangingListeners(old, index);
        }
        invalidate();
    }

    protected int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    /**
     * The scroll position along the axis: 0 with the first item at rest in the center.
     */
    private int getScrollPosition() {
        return mCurrentItem * getItemDimension() - mScrollingOffset;
    }

    /**
     * Moves to the scroll position, kept between the first and the last item; the item nearest
     * the center becomes the current one.
     */
    private void setScrollPosition(int position) {
        int count = getItemsCount();
        if (count == 0) {
            mScrollingOffset = 0;
            invalidate();
            return;
        }
        int itemDimension = getItemDimension();
        position = Math.max(0, Math.min(position, (count - 1) * itemDimension));
        int item = Math.round(position / (float) itemDimension);
        mScrollingOffset = item * itemDimension - position;
        if (item != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = item;
            notifyChangingListeners(old, item);
        }
        invalidate();
    }

    /**
     * Makes the item current at once, telling the listeners, and moves the items from where they
     * are now to its rest position.
     */
    private void settleTo(int item, int duration) {
        int count = getItemsCount();
        stopSettling();
        if (count == 0) {
            mScrollingOffset = 0;
            invalidate();
            return;
        }
        item = Math.max(0, Math.min(item, count - 1));
        // The items stay where they are: the offset now counts from the new current item.
        mScrollingOffset += (item - mCurrentItem) * getItemDimension();
        if (item != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = item;
            notifyChangingListeners(old, item);
        }
        if (mScrollingOffset != 0) {
            mSettleAnimator = ValueAnimator.ofInt(mScrollingOffset, 0);
            mSettleAnimator.setDuration(duration);
            mSettleAnimator.setInterpolator(new DecelerateInterpolator());
            mSettleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mScrollingOffset = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mSettleAnimator.start();
        } else {
            invalidate();
        }
    }

    private void stopSettling() {
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
            mSettleAnimator = null;
        }
    }

    /**
     * Settles on the item where a fling at this velocity would come to rest.
     */
    private void fling(int velocity) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemDimension = getItemDimension();
        mScroller.fling(0, getScrollPosition(), 0, -velocity, 0, 0, 0, (count - 1) * itemDimension);
        int finalItem = Math.round(mScroller.getFinalY() / (float) itemDimension);
        int duration = Math.max(SNAP_DURATION, Math.min(mScroller.getDuration(), MAX_FLING_DURATION));
        mScroller.forceFinished(true);
        settleTo(finalItem, duration);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float position = getMotionEventPosition(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                mDownPosition = position;
                mLastPosition = position;
                mDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(position - mDownPosition) > mTouchSlop) {
                    mDragging = true;
                    mLastPosition = position;
                }
                if (mDragging) {
                    int delta = (int) (position - mLastPosition);
                    if (delta != 0) {
                        mLastPosition += delta;
                        setScrollPosition(getScrollPosition() - delta);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                    float velocity = getVelocity(mVelocityTracker);
                    if (Math.abs(velocity) > mMinimumFlingVelocity) {
                        fling((int) velocity);
                    } else {
                        settleTo(mCurrentItem, SNAP_DURATION);
                    }
                } else {
                    // A tap on an item away from the center scrolls it to the center.
                    int items = Math.round((position - getCenterPosition() - mScrollingOffset) / (float) getItemDimension());
                    settleTo(mCurrentItem + items, SNAP_DURATION);
                    performClick();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settleTo(mCurrentItem, SNAP_DURATION);
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
