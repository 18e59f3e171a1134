/*
 * Loads the paged order list for one status filter and keeps the first page separate from later
 * pages. loadData checks for a logged-in user, shows loading and sends results to showData.
 * loadMoreData sends the next page to showMoreData without a login check or a loading indicator.
 * Both request ten orders per page with the current user's access token.
 */
package com.sydato.goodselect.presenter.order;

import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.api.OrderService;
import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.request.ApiListener;
import com.sydato.goodselect.api.request.BaseRequest;
import com.sydato.goodselect.base.BasePresenter;
import com.sydato.goodselect.bean.order.Order;
import com.sydato.goodselect.bean.order.OrderWrapData;
import com.sydato.goodselect.bean.user.User;
import com.sydato.goodselect.presenter.contract.order.OrderContract;

import java.util.ArrayList;

public class OrderPresenter extends BasePresenter<OrderContract.View> {

    private OrderService mSerivce = new OrderService();

    public void loadData(int page, int status) {
        User user = AppManager.getInstance().getUser();
        if (user == null) {
            mView.showEmptyNoLoginLayout();
        } else {
            mView.showLoading();
            // The page size is fixed at 10, and page and status are passed to the service
            // unchanged.
            mSerivce.loadOrderList(user.getAccessToken(), page, 10, status
            , new ApiListener<OrderWrapData<ArrayList<Order>>>() {
                        @Override
                        public void onResponse(Result<OrderWrapData<ArrayList<Order>>> result) {
                            // Loading is hidden before any branch, so it clears even when the
                            // result is neither a network error nor a success status, in which
                            // case nothing else is shown.
                            mView.hideLoading();
                            if (result.hasNetError()) {
                                mView.showNetError(result.getMsg());
                            } else if (result.statusSuccess()) {
                                mView.showData(result.getData());
                            }
                        }
                    });
        }
    }

    public void loadMoreData(int page, int status) {
        // Precondition: a user must be logged in, because a null user here throws
        // NullPointerException on getAccessToken.
        User user = AppManager.getInstance().getUser();
        OrderService order = mSerivce;
        order.loadOrderList(user.getAccessToken(), page, 10, status
                , new ApiListener<OrderWrapData<ArrayList<Order>>>() {
                    @Override
                    public void onResponse(Result<OrderWrapData<ArrayList<Order>>> result) {
                        if (result.hasNetError()) {
                            mView.showNetError(result.getMsg());
                        } else if (result.statusSuccess()) {
                            mView.showMoreData(result.getData());
                        }
                    }
                });
    }

    @Override
    public BaseRequest getRequest() {
        return mSerivce;
    }
}
