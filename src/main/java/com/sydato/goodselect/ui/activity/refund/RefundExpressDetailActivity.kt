/*
 * Shows logistics tracking for one refund. onCreate injects the routed "key_id" extra into
 * refundId, then init sets up the list and, only for a non-blank id, requests express data under
 * key "70010". The response callback closes the loading dialog and passes the ExpressBean to
 * setExpressInfo, which fills the header texts and tracking list and keeps the bean in
 * mExpressBean. The copy button reads that saved bean, so it does nothing until a response has
 * arrived.
 */
package com.sydato.goodselect.ui.activity.refund

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.toast.ToastUtils
import com.sydato.goodselect.R
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.api.request.goods.GoodsService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.order.ExpressBean
import com.sydato.goodselect.ui.adapter.order.ExpressAdapter
import com.sydato.goodselect.utils.ClipbordUtil
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.sydato.goodselect.view.topbar.view.Topbar

/**
 * 物流详情
 */

@Route(path = "/refund/express")
class RefundExpressDetailActivity : BaseActivity() {
    private val mAdapter: ExpressAdapter = ExpressAdapter()
    /**
     * Last loaded express info; stays null until setExpressInfo runs, which turns the copy click
     * into a no-op.
     */
    private var mExpressBean: ExpressBean? = null

    @BindView(R.id.topbar)
    lateinit var mTopBar: Topbar

    @BindView(R.id.tv_express_statue)
    lateinit var mExpressStatusTv: TextView

    @BindView(R.id.tv_express_company)
    lateinit var mExpressCompanyTv: TextView

    @BindView(R.id.tv_express_no)
    lateinit var mExpressSnTv: TextView

    @BindView(R.id.recyclerview)
    lateinit var mRecyclerView: RecyclerView

    //退货ID
    @JvmField
    @Autowired(name = "key_id")
    var refundId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before init, because init reads refundId to decide whether to load
        // anything.
        ARouterProxy.get().inject(this)
        init()
    }

    private fun init() {
        mTopBar.setCenterContent("物流跟踪")
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter
        // A blank id sends no request, so the views keep their layout defaults and the list stays
        // empty.
        if (refundId.isNotBlank()) loadExpressData()
    }

    @OnClick(R.id.tv_express_no_copy)
    fun onViewClick(view: View) {
        if (view.id == R.id.tv_express_no_copy) {
            mExpressBean?.run {
                // express_no comes from the saved bean, not from the text view, so the "快递单号："
                // prefix is not copied.
                ClipbordUtil.copyText2Clipbord(this@RefundExpressDetailActivity, express_no)
                ToastUtils.show("复制成功")
            }
        }
    }


    private fun loadExpressData() {
        showLoadingDialog("数据加载中...", true, true)
        val param = RequestParam()
        // Pairs request code "70010" with the ExpressBean class; the callback reads the result
        // back under that same key, so the two strings must match.
        val jsonParam = RequestParam.JsonParam("70010", ExpressBean::class.java)
        jsonParam.addParam("refundId", refundId)
        param.addJsonParam(jsonParam)
        GoodsService().getGoodsService(param, object: IApiListener {
            override fun onResponse(data: ResponseData) {
                // The dialog is closed before the null check, so it also closes when no bean comes
                // back.
                this@RefundExpressDetailActivity.dismissLoadingDialog()
                val expressBean: ExpressBean? = data["70010"] as ExpressBean?
                expressBean?.also {
                    setExpressInfo(it)
                }
            }
        })
    }

    private fun setExpressInfo(express: ExpressBean) {
        mExpressBean = express
        // Each header field is written only when non-blank, so a blank status_text leaves the
        // layout's existing status text in place.
        if (express.status_text.isNotBlank()) {
            val statusText = String.format("物流状态：%s", express.status_text)
            mExpressStatusTv.text = statusText
        }
        if (express.express.isNotBlank()) {
            val expressText = String.format("快递公司：%s", express.express)
            mExpressCompanyTv.text = expressText
        }

        if (express.express_no.isNotBlank()) {
            val expressNoTxt = String.format("快递单号：%s", express.express_no)
            mExpressSnTv.text = expressNoTxt
        }

        // Replaces the whole tracking list with the entries from this response.
        mAdapter.setNewData(express.list)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_express_details
    }
}
