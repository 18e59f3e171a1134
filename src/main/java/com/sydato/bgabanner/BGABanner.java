/*
 * Pages through one inflated view per model in a ViewPager, letting an Adapter fill each page and
 * passing clicks to a listener, while a posted Runnable moves to the next page and dispatchDraw
 * paints one dot per page over the pages. mViews and mModels are parallel lists that setData fills
 * together and the inner pager adapter reads by position. startAutoPlay is the one place that
 * schedules the Runnable. It first removes any pending post, so setData, attach, visibility and
 * touch events can all call it without stacking runs. Each page selection calls invalidate so the
 * dots follow the pager.
 */
package com.sydato.bgabanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner that pages through its models, one page per model inflated from the item layout. The
 * Adapter fills each page; with auto-play on and more than one page it moves to the next page
 * every few seconds, and dots at the bottom show the current page.
 */
public class BGABanner extends RelativeLayout {

    /**
     * Delay in milliseconds before each automatic move; every run reposts itself with this delay,
     * so pages move every 3 s while the conditions in startAutoPlay hold.
     */
    private static final int AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager mViewPager;
    /**
     * Index i here and in mModels belongs to page i; setData adds to both in one loop so their
     * sizes always match.
     */
    private final List<View> mViews = new ArrayList<>();
    private final List<Object> mModels = new ArrayList<>();
    private Adapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private boolean mAutoPlayAble = true;

    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Moves one page forward, or from the last page jumps to page 0 without animation. With 3
     * pages: 0→1 and 1→2 animate, then 2→0 jumps. It then calls startAutoPlay, which rechecks
     * every condition, so one post keeps the loop going until a check fails.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mViews.size();
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                if (next < count) {
                    mViewPager.setCurrentItem(next, true);
                } else {
                    mViewPager.setCurrentItem(0, false);
                }
            }
            startAutoPlay();
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        // Repaints the banner so dispatchDraw moves the highlighted dot to the newly selected
        // page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        // Stored before the start or stop call so that startAutoPlay's check sees the new value.
        mAutoPlayAble = autoPlayAble;
        if (autoPlayAble) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Shows one page per model, each inflated from layoutResId, starting again at the first page.
     * The tips are not shown.
     */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        // Both lists are cleared before the new adapter is set, which keeps their indices aligned.
        // A null models list leaves zero pages, and zero or one page never schedules auto-play.
        mViews.clear();
        mModels.clear();
        if (models != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (Object model : models) {
                mModels.add(model);
                // Inflated with the pager as parent only for its layout params and not attached;
                // instantiateItem adds it when the pager shows the page.
                mViews.add(inflater.inflate(layoutResId, mViewPager, false));
            }
        }
        // A new adapter instance makes the pager build its pages again from the refilled lists.
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(0, false);
        invalidate();
        startAutoPlay();
    }

    private void startAutoPlay() {
        // Removing first leaves at most one pending task, whichever path calls this.
        removeCallbacks(mAutoPlayTask);
        // Schedules only with auto-play on, at least two pages, the view attached and the view
        // itself VISIBLE; if any check fails, nothing stays pending.
        if (mAutoPlayAble && mViews.size() > 1 && isAttachedToWindow() && getVisibility() == VISIBLE) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No page change while a finger is down; the countdown starts again when it lifts.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before the view is detached so no page move runs while off screen;
        // onAttachedToWindow schedules it again.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any visibility other than VISIBLE, INVISIBLE included, stops the countdown.
        if (visibility == VISIBLE) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the dots lie on top of the page content.
        super.dispatchDraw(canvas);
        int count = mViews.size();
        if (count < 2) {
            return;
        }
        float radius = dp(3);
        float spacing = dp(8);
        float cy = getHeight() - dp(10);
        // Left dot's centre, which centres the row. At density 2: radius 6 px, spacing 16 px, step
        // 28 px; with 3 pages and width 720, left = (720 − 2·28)/2 = 332, so the centres fall at
        // 332, 360 and 388, around the middle at 360.
        float left = (getWidth() - (count - 1) * (2 * radius + spacing)) / 2f;
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            // The current page's dot is opaque white; the others are white with alpha 0x80, about
            // half.
            mPointPaint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(left + i * (2 * radius + spacing), cy, radius, mPointPaint);
        }
    }

    private float dp(float dp) {
        // Converts dp to pixels for this screen's density, for example 3 dp to 6 px at density 2.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Serves the views stored in mViews as pages; getCount follows mViews, so it must only be used
     * after setData has filled the lists.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its View, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final View view = mViews.get(position);
            final Object model = mModels.get(position);
            // The same View instance comes back each time the pager recreates a page, and
            // ViewGroup.addView throws if the child still has a parent, so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (mAdapter != null) {
                // Runs each time the page is instantiated, not once per setData, so filling may
                // happen many times for one model.
                mAdapter.fillBannerItem(BGABanner.this, view, model, position);
            }
            // The listener captures this page's model and position; it reads mOnItemClickListener
            // at click time, so a listener set later still gets the clicks.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onBannerItemClick(BGABanner.this, v, model, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; it stays in mViews for the next instantiateItem.
            container.removeView((View) object);
        }
    }

    /**
     * Called with the page view, its model (may be null if the list held null) and its position,
     * each time the page is created.
     */
    public interface Adapter {
        void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position);
    }

    /**
     * Gets the clicked page's view together with the model and position captured when that page
     * was created.
     */
    public interface OnItemClickListener {
        void onBannerItemClick(BGABanner banner, View itemView, Object model, int position);
    }
}
