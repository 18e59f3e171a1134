// Stand-in for HeaderRecycle (com.taro.headerrecycle): tells whether a RecyclerView scrolled to its top,
// its bottom or somewhere in between.
package com.taro.headerrecycle.helper;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewScrollHelper extends RecyclerView.OnScrollListener {

    public interface OnScrollPositionChangedListener {
        void onScrollToTop();

        void onScrollToBottom();

        /**
         * @param isTopViewVisible    the first item is on screen
         * @param isBottomViewVisible the last item is on screen
         */
        void onScrollToUnknown(boolean isTopViewVisible, boolean isBottomViewVisible);
    }

    private final OnScrollPositionChangedListener mListener;
    private RecyclerView mRecyclerView;

    public RecycleViewScrollHelper(OnScrollPositionChangedListener listener) {
        mListener = listener;
    }

    public void attachToRecycleView(RecyclerView recyclerView) {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(this);
        }
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(this);
    }

    /** Reports when a drag or fling comes to rest. */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            report(recyclerView);
        }
    }

    /** Reports programmatic scrolls (scrollBy and the like), which move without a scroll state. */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if ((dx != 0 || dy != 0) && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            report(recyclerView);
        }
    }

    private void report(RecyclerView recyclerView) {
        boolean vertical = recyclerView.getLayoutManager() == null
                || recyclerView.getLayoutManager().canScrollVertically();
        boolean atStart = vertical ? !recyclerView.canScrollVertically(-1) : !recyclerView.canScrollHorizontally(-1);
        boolean atEnd = vertical ? !recyclerView.canScrollVertically(1) : !recyclerView.canScrollHorizontally(1);
        if (atEnd && !atStart) {
            mListener.onScrollToBottom();
        } else if (atStart) {
            mListener.onScrollToTop();
        } else {
            int childCount = recyclerView.getChildCount();
            int itemCount = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
            boolean topVisible = childCount > 0
                    && recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) == 0;
            boolean bottomVisible = childCount > 0
                    && recyclerView.getChildAdapterPosition(recyclerView.getChildAt(childCount - 1)) == itemCount - 1;
            mListener.onScrollToUnknown(topVisible, bottomVisible);
        }
    }
}
