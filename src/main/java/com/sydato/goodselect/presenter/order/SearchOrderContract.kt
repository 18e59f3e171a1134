/*
 * Pairs an order-search view with a presenter that calls OrderService to load a filtered page of
 * orders, cancel an order or confirm its receipt, and forwards the results to IView. Cancel and
 * confirm show a loading dialog, dismiss it when the callback runs, and on success pass the order
 * id back. Failures show the server message as a toast. Loading the list shows no dialog and
 * ignores a null result without telling the user.
 */
package com.sydato.goodselect.presenter.order

import com.sydato.bridge.ui.base.mvp.IBasePresenter
import com.sydato.bridge.ui.base.mvp.IBaseView
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.api.request.order.OrderService
import com.sydato.goodselect.bean.order.OrderBean
import com.sydato.goodselect.bean.order.OrderCount
import com.sydato.goodselect.bean.order.OrderWrapData

class SearchOrderContract {
    interface IView:IBaseView{
        fun loadOrderListDataSuccess(orderCount: OrderCount,orders: List<OrderBean>)

        fun requestCancelOrderSuccess(type:Boolean,orderId: String)

        fun requestConfirmOrderSuccess(type:Boolean,orderId: String)
    }

    class Parsenter(view: IView):IBasePresenter<IView>(view){
        var mService:OrderService= OrderService()

        /**
         * keywordType and keyword may be null and are passed unchanged with the page and status.
         * On success the view gets the order counts and the order list from the wrapped data.
         */
        fun loadOrderListData(mPage:Int,status:Int,keywordType:String?,keyword:String?){
            mService.loadOrderList(mPage,status,keywordType,keyword,object :ApiListener<OrderWrapData<List<OrderBean>>>{
                override fun onResponse(result: Result<OrderWrapData<List<OrderBean>>>?) {
                    if (result==null)
                        return
                    if (!result.statusSuccess()){
                        mView.showToast(result.msg)
                        return
                    }
                    val data=result.data
                    mView.loadOrderListDataSuccess(data.orderCount,data.list)
                }
            })
        }

        fun requestCancelOrder(orderId: String){
            mView.showLoadingDialog("加载中，请稍候...")
            mService.cancelOrderData(orderId,object : ApiListener<Any>{
                override fun onResponse(result: Result<Any>) {
                    mView.dismissLoadingDialog()
                    if (result.statusSuccess()){
                        // The first argument is true on this branch, because it is reached only
                        // when statusSuccess() returned true.
                        mView.requestCancelOrderSuccess(result.statusSuccess(),orderId)
                    }else{
                        mView.showToast(result.msg)
                    }
                }
            })
        }

        fun requestConfirmOrder(orderId: String){
            mView.showLoadingDialog("加载中，请稍候...")
            mService.confirmOrder(orderId,object : ApiListener<Any>{
                override fun onResponse(result: Result<Any>) {
                    mView.dismissLoadingDialog()
                    if (result.statusSuccess()){
                        mView.requestConfirmOrderSuccess(result.statusSuccess(),orderId)
                    }else{
                        mView.showToast(result.msg)
                    }
                }
            })
        }
    }
}
