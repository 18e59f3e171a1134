/*
 * Sets up the wallet screen from activity_my_wallet and, on creation, sends one request with
 * command 30008 that expects a Status reply; the status read from that reply is not stored or
 * shown.
 */
package com.sydato.goodselect.ui.activity.mine

import android.os.Bundle

import com.sydato.goodselect.R
import com.sydato.goodselect.api.UserService
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.api.request.Status
import com.sydato.goodselect.base.BaseActivity

class MyWalletActivity : BaseActivity() {

    override fun attachLayoutRes(): Int {
        return R.layout.activity_my_wallet
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        loadData()
    }

    private fun initView() {
    }

    private fun loadData() {

        val param = RequestParam()
        param.addJsonParam(RequestParam.JsonParam("30008", Status::class.java))

        UserService().setResetParam(param, object : IApiListener {
            override fun onResponse(data: ResponseData) {
                // The !! throws a NullPointerException if the reply holds no status entry for
                // command 30008.
                data.getStatusByCmd("30008")!!.status
            }

        })
    }

}
