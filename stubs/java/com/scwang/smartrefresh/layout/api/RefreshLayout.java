// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): what the screens call on their refresh layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Starts a refresh as if pulled; false when a refresh or load is already under way. */
    boolean autoRefresh();

    /** Ends the refresh; load-more is possible again even after "no more data". */
    RefreshLayout finishRefresh();

    /** Ends the refresh and stops load-more until the next finishRefresh(). */
    RefreshLayout finishRefreshWithNoMoreData();

    RefreshLayout finishLoadMore();

    /** Ends the load and stops load-more until the next finishRefresh(). */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
