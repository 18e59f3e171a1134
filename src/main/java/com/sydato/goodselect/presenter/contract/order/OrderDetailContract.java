/*
 * View contract for order detail, which is told the merchant id and child order id of an order to
 * cancel.
 */
package com.sydato.goodselect.presenter.contract.order;

import com.sydato.goodselect.base.IBaseView;

public interface OrderDetailContract {
    interface View extends IBaseView {
        void onCancelOrder(int mchId, String childOrderId);

    }
}
