// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the stages of a pull-to-refresh or load-more.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    Loading
}
