/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a Lottie animation. The refresh layout
 * drives it through callbacks. onStateChanged records the current state, and onMoving scales the
 * animation only while that state is pull-down. onReleased restores full size and onStartAnimator
 * plays the animation. onFinish, or a change to None, pauses it and rewinds to the first frame.
 * The header moves with the content (Translate style) and ignores horizontal drags.
 */
package com.sydato.goodselect.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.sydato.goodselect.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class PPRefreshHeaderLayout extends LinearLayout implements RefreshHeader {

    private LottieAnimationView mRefreshHeaderLav;
    /**
     * Last state given to onStateChanged; it is null until the first state change, and then
     * onMoving does no scaling.
     */
    private RefreshState mState;
    private String TAG = "PPRefreshHeaderLayout";

    public PPRefreshHeaderLayout(Context context) {
        super(context);
        init(context);
    }

    public PPRefreshHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PPRefreshHeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // attachToRoot is true, so the inflated views become children of this LinearLayout and
        // findViewById below can find the animation view.
        LayoutInflater.from(context).inflate(R.layout.include_refresh_header, this, true);
        mRefreshHeaderLav = findViewById(R.id.lav_refresh_header);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Only the first color is used, as the background; a null or empty array leaves the
        // background unchanged.
        if (colors != null && colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int headerHeight, int extendHeight) {
        // Starts paused on the first frame, so the header shows a still image before any pull.
        mRefreshHeaderLav.pauseAnimation();
        mRefreshHeaderLav.setFrame(0);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        // Scale follows the pull percent, capped at 1: pulling 60% of the header height gives 0.6,
        // and 150% gives 1.0. Moves in any other state do not change the scale.
        if (mState != null && mState == RefreshState.PullDownToRefresh) {
            float scale = percent > 1 ? 1.0f : percent;
            mRefreshHeaderLav.setScaleX(scale);
            mRefreshHeaderLav.setScaleY(scale);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
        // Resets the scale to full size in case the pull was released before reaching the header
        // height.
        mRefreshHeaderLav.setScaleX(1);
        mRefreshHeaderLav.setScaleY(1);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
        if (mRefreshHeaderLav != null) {
            //开始执行动画
            mRefreshHeaderLav.playAnimation();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (mRefreshHeaderLav != null && mRefreshHeaderLav.isAnimating()) {
            //停止动画
            mRefreshHeaderLav.pauseAnimation();
        }
        // Rewinds even when nothing was animating, so the next pull always starts from the first
        // frame.
        mRefreshHeaderLav.setFrame(0);
        // Returns 0 as the time asked for a finish animation, since the header only rewinds.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        mState = newState;
        // Only None is handled; every other state just updates mState.
        switch (newState) {
            case None:
                if (mRefreshHeaderLav != null) {
                    //停止动画并回到第一帧
                    mRefreshHeaderLav.pauseAnimation();
                    mRefreshHeaderLav.setFrame(0);
                }
                break;
        }
    }
}
