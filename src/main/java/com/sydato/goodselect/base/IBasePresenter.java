/*
 * Presenter contract with one entry point for refreshing and one for paging.
 */
package com.sydato.goodselect.base;

public interface IBasePresenter {

    /**
     * 刷新
     */
    void loadData();

    /**
     * 加载更多
     */
    void loadMoreData();

}
