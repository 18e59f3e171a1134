/*
 * A vertical LinearLayout that hides or shows a header bar in response to vertical swipes, sliding
 * the header and the content together. dispatchTouchEvent sees every gesture before the children
 * do. A drag more than 50 px down from the touch-down point plays the show animation, and a drag
 * more than 50 px up plays the hide animation. isDefaultShowHeader records whether the header is
 * showing, so each animation runs only from the opposite state. isStartingAnim is set when an
 * animation starts and cleared by AnimListener when it ends, which blocks new triggers meanwhile.
 * onMeasure makes the layout one header height taller than its spec.
 */
package com.sydato.goodselect.view.viewgroup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sydato.goodselect.R;
import com.sydato.goodselect.utils.DeviceUtil;
import com.sydato.goodselect.utils.LogUtil;

/**
 * 类似消息通知的 将HeaderLayout浮现在内容布局上 并且加上动画效果
 */
public class ShowHintHeaderLayout extends LinearLayout {
    private static final String TAG = "ShowHintHeaderLayout";

    /**
     * Y of the last ACTION_DOWN and of the latest ACTION_MOVE, in this view's coordinates; the
     * sign and size of their difference decide whether a swipe has happened.
     */
    private float downY, moveY;

    /**
     * bar的布局
     */
    private LinearLayout barLayout;
    /**
     * Both are looked up by id after inflation and are the targets of the animations; they stay
     * null if the ids show_hint_header and show_hint_content are not among the inflated children.
     */
    private FrameLayout contentLayout;

    /**
     * 默认是显示header的
     */
    private boolean isDefaultShowHeader = true;
    private boolean isDispatch;

    //动画播放中
    private boolean isStartingAnim;
    private AnimListener animListener;

    public ShowHintHeaderLayout(Context context) {
        super(context);
        init(context);
    }

    public ShowHintHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShowHintHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        barLayout = findViewById(R.id.show_hint_header);
        contentLayout = findViewById(R.id.show_hint_content);
    }

    private void init(Context context) {
        animListener = new AnimListener();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtil.i(TAG, "dispatchTouchEvent");
        // Events are inspected here but not consumed, because every event still goes to super, so
        // children keep getting the gesture while the swipe is tracked.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Move events are ignored while an animation plays, so a long drag cannot restart
                // it midway.
                if (isStartingAnim) {
                    break;
                }
                moveY = ev.getY();
                // downY is reset only on the next ACTION_DOWN, so once past the threshold this
                // check keeps passing for the rest of the drag; the isDefaultShowHeader guards
                // stop repeated runs. Example: down at 300, move to 360 gives 60 > 50, which shows
                // the header if it is hidden.
                if (moveY - downY > 50) {
                    startDownAnim();
                }
                if (downY - moveY > 50) {
                    startUpAnim();
                }
                break;

            case MotionEvent.ACTION_UP:
                LogUtil.i(TAG, "dispatchTouchEvent ACTION_UP");
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        LogUtil.i(TAG, "onInterceptTouchEvent");
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.i(TAG, "onTouchEvent");
        // Returning true claims any touch that reaches this view itself, so later events of that
        // gesture keep arriving here.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //自身最小尺寸
        int minWidth = 0;
        int minHeight = 0;

        int measureWidth = measureWidth(minWidth, widthMeasureSpec);
        int measureHeight = measureHeight(minHeight, heightMeasureSpec);

        //这里自己定义的 一参是宽 二参是高
        int headerHeight = DeviceUtil.dipToPx(getContext(), 40);
        // Measured height is the spec size plus the header height. Example: an EXACTLY 1000 px
        // height spec with a 120 px header gives 1120 px, while the content child is measured at
        // exactly 1000.
        setMeasuredDimension(measureWidth, measureHeight + headerHeight);

        //测量自身后 对子元素进行测量
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            childView.getLayoutParams();
            switch (childView.getId()) {
                // Only the content child gets an exact width and height; the header keeps the size
                // it got from measureChildren.
                case R.id.show_hint_content: {
                    //测量尺寸
                    int childWidthMeasureSpec = MeasureSpec
                            .makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY);
                    int childHeightMeasureSpec = MeasureSpec
                            .makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
                    LogUtil.i(TAG, "widhtSpec:" + childWidthMeasureSpec + " heightSpec:"
                            + childHeightMeasureSpec);
                    LogUtil.i(TAG, "measureHeight:" + measureHeight
                            + " measureWidth:" + measureWidth);
                    childView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                    break;
                }
                default:

                    break;
            }
        }

        Point point = DeviceUtil.getDisplaySize(this.getContext());
        LogUtil.i(TAG, "x:" + point.x + " y:" + point.y);
        LogUtil.i(TAG, "measureWidth:" + measureWidth + " measureHeight:" + measureHeight);
    }

    private int measureWidth(int minWidth, int mealSpec) {
        int mode = MeasureSpec.getMode(mealSpec);
        int size = MeasureSpec.getSize(mealSpec);
        // Under UNSPECIFIED the minimum (0 from onMeasure) is returned, while AT_MOST and EXACTLY
        // both take the spec size.
        int result = minWidth;

        if (mode == MeasureSpec.AT_MOST) {
            result = size;
        } else if (mode == MeasureSpec.EXACTLY) {
            result = size;
        }
        return result;
    }

    private int measureHeight(int minHeight, int mealSpec) {
        int mode = MeasureSpec.getMode(mealSpec);
        int size = MeasureSpec.getSize(mealSpec);
        int result = minHeight;

        if (mode == MeasureSpec.AT_MOST) {
            result = size;
        } else if (mode == MeasureSpec.EXACTLY) {
            result = size;
        }
        return result;
    }

    /**
     * 往上缩
     */
    private void startUpAnim() {
        // If the header is already hidden, nothing happens, so repeated move events do not replay
        // the animation.
        if (!isDefaultShowHeader) {
            return;
        }
        isStartingAnim = true;
        isDefaultShowHeader = false;
        float height = DeviceUtil.dipToPx(getContext(), 40);
        ObjectAnimator headerAnim = ObjectAnimator
                .ofFloat(barLayout, "translationY", 0, -height);
        ObjectAnimator contentLayoutAnim = ObjectAnimator
                .ofFloat(contentLayout, "translationY", 0, -height);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(headerAnim).with(contentLayoutAnim);
        animatorSet.setDuration(200);
        animatorSet.addListener(animListener);
        animatorSet.start();
    }

    private void startDownAnim() {
        // This mirrors startUpAnim: it runs only when the header is hidden, and it animates both
        // views from minus the header height back to zero.
        if (isDefaultShowHeader) {
            return;
        }
        isDefaultShowHeader = true;
        isStartingAnim = true;
        float height = DeviceUtil.dipToPx(getContext(), 40);

        ObjectAnimator headerAnim = ObjectAnimator.ofFloat(barLayout, "translationY", -height, 0);
        ObjectAnimator contentLayoutAnim = ObjectAnimator
                .ofFloat(contentLayout, "translationY", -height, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(headerAnim).with(contentLayoutAnim);
        animatorSet.setDuration(200);
        animatorSet.addListener(animListener);
        animatorSet.start();
    }

    private class AnimListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) { }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Only the end callback allows touch-triggered animations again; the start, cancel and
            // repeat callbacks do nothing.
            isStartingAnim = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) { }

        @Override
        public void onAnimationRepeat(Animator animation) { }
    }
}
