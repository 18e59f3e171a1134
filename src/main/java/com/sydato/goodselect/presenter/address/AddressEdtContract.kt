/*
 * Pairs an address-editing view with a presenter that checks input through the view, calls
 * AddressService to submit, delete or parse an address, and reports the outcome back to the view.
 * Each request shows a loading dialog before the service call and dismisses it first in the
 * callback. On success the result goes to the matching IView method; on failure the server message
 * is shown as a toast. Submission only proceeds when the view's isSubmitLegal returns a filled
 * AddressBean.
 */
package com.sydato.goodselect.presenter.address

import com.sydato.bridge.ui.base.mvp.IBasePresenter
import com.sydato.bridge.ui.base.mvp.IBaseView
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.api.request.address.AddressService
import com.sydato.goodselect.bean.address.AddressBean
import com.sydato.goodselect.bean.address.AddressSubmitBean
import com.sydato.goodselect.bean.address.AnalyzeAddressBean

class AddressEdtContract {
    interface IView:IBaseView{
        /**
         * 地址提交的合法性判断
         */
        fun isSubmitLegal(): AddressBean?

        fun onSubmitSuccess(address: AddressBean)

        fun onDeleteSuccess(id: String)

        fun onFillAddressData(address:AddressBean)

        fun onAnalyzeSuccess(item: AnalyzeAddressBean?)
    }

    class Presenter(view: IView):IBasePresenter<IView>(view) {
        var mService=AddressService()
        /**
         * isTmpSave 是否暂存
         */
        fun submitAddress(isTmpSave: Boolean){
            // A null from isSubmitLegal means the input is invalid, so the method returns before
            // any dialog or service call.
            val item=mView.isSubmitLegal()?:return
            // Joins the four parts with no separator, so province A, city B, district C and detail
            // D give ABCD, which is stored in addressDetail before sending.
            val address="${item.province}${item.city}${item.district}${item.detail}"
            item.addressDetail=address
            mView.showLoadingDialog("加载中，请稍候...")
            mService.submitAddressData(item,isTmpSave,object : ApiListener<AddressSubmitBean>{
                override fun onResponse(result: Result<AddressSubmitBean>) {
                    mView.dismissLoadingDialog()
                    if (result.statusSuccess()){
                        // The id is overwritten only when the server returns saveAddressId;
                        // otherwise the bean passed to onSubmitSuccess keeps the id it already
                        // had.
                        if (result.data.saveAddressId!=null)
                            item.id=result.data.saveAddressId!!
                        mView.onSubmitSuccess(item)
                    }else{
                        mView.showToast(result.msg)
                    }
                }
            })
        }

        fun deleteAddress(id: String){
            mView.showLoadingDialog("加载中，请稍后...")
            mService.delectAddressData(id,object : ApiListener<Any>{
                override fun onResponse(result: Result<Any>) {
                    mView.dismissLoadingDialog()
                    if (result.statusSuccess()){
                        mView.onDeleteSuccess(id)
                    }else{
                        mView.showToast(result.msg)
                    }
                }
            })
        }

        /**
         * 智能解析地址
         */
        fun requestAnalyzeAddress(content: String){
            // Empty or whitespace-only text skips the request without any message to the user.
            if (content.isBlank())
                return
            mView.showLoadingDialog("加载中，请稍后...")
            mService.requestAyalyzeAddress(content,object : ApiListener<AnalyzeAddressBean>{
                override fun onResponse(result: Result<AnalyzeAddressBean>) {
                    mView.dismissLoadingDialog()
                    if (!result.statusSuccess()){
                        mView.showToast(result.msg)
                        return
                    }
                    mView.onAnalyzeSuccess(result.data)
                }
            })
        }
    }
}
