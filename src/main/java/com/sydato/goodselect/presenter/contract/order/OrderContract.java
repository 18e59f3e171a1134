/*
 * View contract for order lists in which showData and showMoreData both take orders wrapped in
 * OrderWrapData. Two separate empty-state calls cover the case with no orders and the case with no
 * login.
 */
package com.sydato.goodselect.presenter.contract.order;

import com.sydato.goodselect.base.IBaseView;
import com.sydato.goodselect.bean.order.Order;
import com.sydato.goodselect.bean.order.OrderWrapData;

import java.util.ArrayList;

public interface OrderContract {

    interface View extends IBaseView {
        void showData(OrderWrapData<ArrayList<Order>> datas);

        void showMoreData(OrderWrapData<ArrayList<Order>> data);

        void showEmptyNoLoginLayout();

        void showEmptyLayout();
    }
}
