/*
 * A vertical pull-to-refresh wrapper around a RecyclerView that adds a footer row for showing
 * load-more status. Every constructor runs initFooterView, which inflates the footer, configures
 * the base refresh modes and sends the base refresh callback to listener.onPullDown. It also
 * attaches a scroll helper that calls this view back when scrolling reaches an edge. Reaching the
 * bottom fires listener.onUpAuto. Callers pass an adapter to setQuickAdapter so the footer joins
 * the list, then switch its state with showLoadMore, showLoadEnd, showNetError or hideLoad.
 */
package com.sydato.goodselect.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sydato.goodselect.R;
import com.sydato.goodselect.utils.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taro.headerrecycle.helper.RecycleViewScrollHelper;

/**
 * @description: 加载刷新的RecyclerView
 */

public class PullTorefreshRecyclerView extends PullToRefreshBase<RecyclerView> implements View.OnClickListener, RecycleViewScrollHelper.OnScrollPositionChangedListener {

    /**
     * Holds the view returned by getRefreshableView(), set in initFooterView; it stays null until
     * then, which is why isSlideToTop checks for null.
     */
    private RecyclerView recyclerView;

    //适配器
    private BaseQuickAdapter adapter;

    private View mFooterView;
    private ProgressBar mProgress;
    private TextView mRefreshTextView;

    private static final String TAG = "ExPullRecycleView";

    /**
     * Receives both pull-down and auto load-more events; while it is null both events are ignored.
     */
    private OnRefreshListener listener;

    public interface OnRefreshListener {
        //下拉刷新，从开始的位置往下拉
        void onPullDown();

        //上拉加载，到达最底部自动加载更多
        void onUpAuto();
    }


    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public PullTorefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooterView(context);
    }


    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context, attrs);
    }


    public PullTorefreshRecyclerView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        initFooterView(context);
    }


    public PullTorefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
        initFooterView(context);
    }


    public PullTorefreshRecyclerView(Context context) {
        super(context);
        initFooterView(context);
    }

    /**
     * 是否拖动到底部
     */
    @Override
    protected boolean isReadyForPullEnd() {
        // Takes the last laid-out child, not the adapter's last item; with no children this is
        // null and the method returns false.
        View lastVisibleChild = getRefreshableView().getChildAt(getRefreshableView().getChildCount() - 1);
        if (lastVisibleChild != null) {
            return getRefreshableView().getBottom() >= lastVisibleChild.getBottom();
        }
        return false;
    }




    /**
     * 设置快速适配器
     */
    public void setQuickAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        // The footer lives inside the adapter as its last row, so the show and hide methods only
        // toggle its visibility and never remove it.
        adapter.addFooterView(mFooterView);
    }



    /**
     * 是否拖动回到顶部
     */
    @Override
    protected boolean isReadyForPullStart() {
        return isSlideToTop(recyclerView);
    }



    /**
     * 隐藏加载布局
     */
    public void hideLoad() {
        if (mFooterView != null) {
            mFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载布局
     */
    public void showLoadLayout() {
        if (mFooterView != null) {
            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化footView
     */
    private void initFooterView(Context context) {
        recyclerView = getRefreshableView();
        mFooterView = LayoutInflater.from(context).inflate(R.layout.footer_view_refresh, null);
        mProgress = (ProgressBar) mFooterView.findViewById(R.id.footer_refresh_progress);
        mRefreshTextView = (TextView) mFooterView.findViewById(R.id.footer_refresh_text);
        mRefreshTextView.setOnClickListener(this);
        mFooterView.setOnClickListener(this);

        // The mode set two lines below is what decides which pull direction applies, so the order
        // of these calls matters.
        setPullToRefreshEnabled(false);
        setScrollbarFadingEnabled(true);
        setMode(Mode.PULL_FROM_START);
        setScrollingWhileRefreshingEnabled(false);

        setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (listener != null) {
                    // Only a pull from the start is forwarded; in any other mode the refresh is
                    // silently dropped.
                    if (getMode() == Mode.PULL_FROM_START) {
                        listener.onPullDown();
                    }
                }
            }
        });
        setScrollListener();


    }

    private void setScrollListener() {
        // The helper reports top, bottom and unknown positions through the three onScroll
        // callbacks below.
        new RecycleViewScrollHelper(this).attachToRecycleView(recyclerView);
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click on the footer or its text is only reported to the analytics tracker; it does not
        // retry loading.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 显示正在加载更多
     */
    public void showLoadMore() {
        // The three status methods share a pattern: make the footer visible, then set the spinner
        // and text. Here the spinner shows because loading is in progress.
        showLoadLayout();
        mProgress.setVisibility(View.VISIBLE);
        mRefreshTextView.setText("正在加载更多数据");
    }

    /**
     * 没有更多数据
     */
    public void showLoadEnd() {
        showLoadLayout();
        mProgress.setVisibility(View.GONE);
        mRefreshTextView.setText("已经全部加载完毕");
    }

    /**
     * 网络问题加载
     */
    public void showNetError() {
        showLoadLayout();
        mProgress.setVisibility(View.GONE);
        mRefreshTextView.setText("网络加载失败");
    }


    public void setListener(OnRefreshListener listener) {
        this.listener = listener;
    }


    @Override
    public void onScrollToTop() {
        LogUtil.i(TAG, "onScrollToTop");
    }

    @Override
    public void onScrollToBottom() {
        LogUtil.i(TAG, "onScrollToBottom");
        // No loading flag is kept here, so each bottom report triggers onUpAuto again; the
        // listener must ignore requests while a load is running.
        if (listener != null) {
            listener.onUpAuto();
        }
    }

    @Override
    public void onScrollToUnknown(boolean isScrollSmoothly, boolean isVerticalScroll) {
        LogUtil.i(TAG, "onScrollToUnknown");
    }

    /**
     * 是否拉到顶部
     */
    public static boolean isSlideToTop(RecyclerView mRecyclerView) {
        if (mRecyclerView == null) {
            return false;
        }
        // At the top the offset is 0, so the result is true; any scroll down makes it positive.
        return mRecyclerView.computeVerticalScrollOffset() <= 0;
    }


    /**
     * 是否拉到底部
     */
    public static boolean isSlideToBottom(RecyclerView mRecyclerView) {
        if (mRecyclerView == null) {
            return false;
        }
        // The bottom is reached when the visible extent plus the offset covers the range. For
        // example, extent 800 plus offset 1200 is at least range 2000, so the result is true.
        return mRecyclerView.computeVerticalScrollExtent() + mRecyclerView.computeVerticalScrollOffset() >= mRecyclerView.computeVerticalScrollRange();
    }


}
