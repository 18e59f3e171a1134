/*
 * Cancels an order through OrderService and reports the outcome to the order-detail view.
 */
package com.sydato.goodselect.presenter.order;

import com.sydato.goodselect.api.OrderService;
import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.request.ApiListener;
import com.sydato.goodselect.api.request.BaseRequest;
import com.sydato.goodselect.base.BasePresenter;
import com.sydato.goodselect.presenter.contract.order.OrderDetailContract;

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View> {

    private OrderService mService = new OrderService();

    public void cancelOrder(String orderId) {
        mService.cancelOrder(orderId, new ApiListener<Boolean>() {
            @Override
            public void onResponse(Result<Boolean> result) {
                // The view is skipped when it has been detached or the request failed at the
                // network level, so a network failure produces no feedback. Otherwise the server
                // status and message are passed on whether or not the cancel succeeded.
                if (mView != null && !result.hasNetError()) {
                    mView.onCancelOrder(result.getStatus(), result.getMsg());
                }

            }
        });
    }

    @Override
    public BaseRequest getRequest() {
        return mService;
    }
}
