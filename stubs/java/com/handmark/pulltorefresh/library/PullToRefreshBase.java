// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): a layout around a refreshable view
// that shows a loading header (or footer) when pulled past the view's start (or end) and then calls the
// OnRefreshListener.
package com.handmark.pulltorefresh.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private static final float FRICTION = 2.0f;
    private static final int LOADING_VIEW_SIZE_DP = 60;
    private static final int SMOOTH_SCROLL_DURATION_MS = 300;

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * How the loading view's arrow follows the pull: ROTATE turns with the distance, FLIP turns over once the
     * pull is far enough to refresh.
     */
    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private Mode mMode;
    private Mode mCurrentMode;
    private AnimationStyle mAnimationStyle;
    private OnRefreshListener<T> mOnRefreshListener;

    private boolean mPullToRefreshEnabled = true;
    private boolean mScrollingWhileRefreshingEnabled;
    private boolean mIsBeingDragged;
    private boolean mRefreshing;
    private boolean mReleaseToRefresh;
    private int mTouchSlop;
    private int mLoadingViewSize;
    private float mInitialMotion;
    private float mLastMotion;
    private float mLastMotionOther;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        init(context, null, mode, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        init(context, null, mode, animStyle);
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullEnd();

    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    /**
     * While disabled, pulling does nothing, whatever the mode.
     */
    public final void setPullToRefreshEnabled(boolean enable) {
        mPullToRefreshEnabled = enable;
    }

    /**
     * Whether the refreshable view may still be scrolled while the refresh runs.
     */
    public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    private void init(Context context, AttributeSet attrs, Mode mode, AnimationStyle animStyle) {
        setOrientation(isVertical() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingViewSize = Math.round(LOADING_VIEW_SIZE_DP * context.getResources().getDisplayMetrics().density);
        mMode = mode;
        mAnimationStyle = animStyle;

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        updateUIForMode();
    }

    private boolean isVertical() {
        return getPullToRefreshScrollDirection() == Orientation.VERTICAL;
    }

    private void updateUIForMode() {
        LinearLayout.LayoutParams lp = isVertical()
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLoadingViewSize)
                : new LinearLayout.LayoutParams(mLoadingViewSize, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mHeaderLayout.getParent() == this) {
            removeView(mHeaderLayout);
        }
        if (mMode.permitsPullFromStart()) {
            super.addView(mHeaderLayout, 0, lp);
        }
        if (mFooterLayout.getParent() == this) {
            removeView(mFooterLayout);
        }
        if (mMode.permitsPullFromEnd()) {
            super.addView(mFooterLayout, -1, lp);
        }
        refreshLoadingViewsSize();
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
    }

    /**
     * Hides the loading views outside the layout with negative padding; pulling scrolls them in.
     */
    private void refreshLoadingViewsSize() {
        int start = mMode.permitsPullFromStart() ? -mLoadingViewSize : 0;
        int end = mMode.permitsPullFromEnd() ? -mLoadingViewSize : 0;
        if (isVertical()) {
            setPadding(0, start, 0, end);
        } else {
            setPadding(start, 0, end, 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper.getLayoutParams();
        if (isVertical()) {
            lp.height = h;
        } else {
            lp.width = w;
        }
        post(this::requestLayout);
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            default:
                return isReadyForPullStart() || isReadyForPullEnd();
        }
    }

    private float axis(MotionEvent event) {
        return isVertical() ? event.getY() : event.getX();
    }

    private float otherAxis(MotionEvent event) {
        return isVertical() ? event.getX() : event.getY();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mPullToRefreshEnabled) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (!mScrollingWhileRefreshingEnabled && mRefreshing) {
                return true;
            }
            startDragIfPulled(event);
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (isReadyForPull()) {
                mLastMotion = mInitialMotion = axis(event);
                mLastMotionOther = otherAxis(event);
                mIsBeingDragged = false;
            }
        }
        return mIsBeingDragged;
    }

    /**
     * Starts dragging once the finger moved past the touch slop, mostly along the pull axis, away from an edge
     * the refreshable view is ready to be pulled at.
     */
    private void startDragIfPulled(MotionEvent event) {
        if (!isReadyForPull()) {
            return;
        }
        float diff = axis(event) - mLastMotion;
        float oppositeDiff = otherAxis(event) - mLastMotionOther;
        if (Math.abs(diff) > mTouchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
            if (mMode.permitsPullFromStart() && diff >= 1f && isReadyForPullStart()) {
                mLastMotion = axis(event);
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_FROM_START;
            } else if (mMode.permitsPullFromEnd() && diff <= -1f && isReadyForPullEnd()) {
                mLastMotion = axis(event);
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_FROM_END;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mPullToRefreshEnabled) {
            return false;
        }
        if (!mScrollingWhileRefreshingEnabled && mRefreshing) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDragIfPulled(event);
                }
                if (mIsBeingDragged) {
                    mLastMotion = axis(event);
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotion = mInitialMotion = axis(event);
                    mLastMotionOther = otherAxis(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mReleaseToRefresh && mOnRefreshListener != null) {
                        refresh();
                    } else {
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private LoadingLayout currentLoadingLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    private void pullEvent() {
        int newScroll = mCurrentMode == Mode.PULL_FROM_END
                ? Math.round(Math.max(mInitialMotion - mLastMotion, 0) / FRICTION)
                : Math.round(Math.min(mInitialMotion - mLastMotion, 0) / FRICTION);
        setHeaderScroll(newScroll);
        if (newScroll != 0 && !mRefreshing) {
            float scale = Math.abs(newScroll) / (float) mLoadingViewSize;
            mReleaseToRefresh = scale >= 1f;
            currentLoadingLayout().onPull(scale, mReleaseToRefresh);
        }
    }

    private void setHeaderScroll(int value) {
        int maxPull = Math.round((isVertical() ? getHeight() : getWidth()) / FRICTION);
        value = Math.min(maxPull, Math.max(-maxPull, value));
        if (isVertical()) {
            scrollTo(0, value);
        } else {
            scrollTo(value, 0);
        }
    }

    /**
     * Shows the loading view while the listener runs, then scrolls it away.
     */
    private void refresh() {
        mRefreshing = true;
        mReleaseToRefresh = false;
        LoadingLayout loadingLayout = currentLoadingLayout();
        loadingLayout.refreshing();
        int target = mCurrentMode == Mode.PULL_FROM_END ? mLoadingViewSize : -mLoadingViewSize;
        smoothScrollTo(target, () -> {
            mOnRefreshListener.onRefresh(this);
            smoothScrollTo(0, () -> {
                mRefreshing = false;
                loadingLayout.reset();
            });
        });
    }

    private void smoothScrollTo(int target) {
        smoothScrollTo(target, () -> {
            mReleaseToRefresh = false;
            mHeaderLayout.reset();
            mFooterLayout.reset();
        });
    }

    private void smoothScrollTo(int target, Runnable onEnd) {
        int current = isVertical() ? getScrollY() : getScrollX();
        ValueAnimator animator = ValueAnimator.ofInt(current, target);
        animator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        animator.addUpdateListener(animation -> setHeaderScroll((Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }
        });
        animator.start();
    }

    /**
     * The header (or footer) shown while pulling: an arrow and what releasing will do.
     */
    private class LoadingLayout extends LinearLayout {

        private final boolean start;
        private final TextView arrow;
        private final TextView label;

        LoadingLayout(Context context, boolean start) {
            super(context);
            this.start = start;
            setGravity(Gravity.CENTER);
            arrow = new TextView(context);
            label = new TextView(context);
            label.setPadding(Math.round(mLoadingViewSize / 6f), 0, 0, 0);
            addView(arrow);
            addView(label);
            reset();
        }

        void onPull(float scale, boolean releaseToRefresh) {
            if (mAnimationStyle == AnimationStyle.ROTATE) {
                arrow.setRotation(Math.min(scale, 1f) * 180f);
            } else {
                arrow.setRotation(releaseToRefresh ? 180f : 0f);
            }
            label.setText(releaseToRefresh ? "松开刷新" : start ? "下拉刷新" : "上拉加载");
        }

        void refreshing() {
            arrow.setVisibility(View.INVISIBLE);
            label.setText(start ? "正在刷新..." : "正在加载...");
        }

        void reset() {
            arrow.setVisibility(View.VISIBLE);
            arrow.setRotation(0f);
            if (isVertical()) {
                arrow.setText(start ? "↓" : "↑");
            } else {
                arrow.setText(start ? "→" : "←");
            }
            label.setText(start ? "下拉刷新" : "上拉加载");
        }
    }
}
