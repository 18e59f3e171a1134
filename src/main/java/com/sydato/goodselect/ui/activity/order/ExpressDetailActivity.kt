/*
 * Shows shipment tracking for one order. ARouter injects the order id in onCreate, and init then
 * sets up the list and, if the id is not blank, requests the express data. A successful response
 * is stored and fills the three header text views and the adapter's list. The copy button copies
 * the tracking number, but only once that data has arrived.
 */
package com.sydato.goodselect.ui.activity.order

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
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.api.request.order.OrderService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.order.ExpressBean
import com.sydato.goodselect.ui.adapter.order.ExpressAdapter
import com.sydato.goodselect.utils.ClipbordUtil
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.sydato.goodselect.view.topbar.view.Topbar

import kotlin.jvm.JvmField

@Route(path = "/order/express")
class ExpressDetailActivity : BaseActivity() {

    /**
     * ARouter fills this from the "key_id" extra during inject in onCreate. If the extra is absent
     * it stays empty, which skips the request.
     */
    @Autowired(name = "key_id")
    @JvmField
    var mOrderId: String = ""

    /**
     * This stays null until a successful response arrives, so the copy handler ignores clicks made
     * before loading finishes.
     */
    private var mExpressBean: ExpressBean? = null

    // UI
    @BindView(R.id.topbar)
    lateinit var mTopBar: Topbar

    @BindView(R.id.recyclerview)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.tv_express_statue)
    lateinit var mExpressStatusTv: TextView

    @BindView(R.id.tv_express_company)
    lateinit var mExpressCompanyTv: TextView

    @BindView(R.id.tv_express_no)
    lateinit var mExpressSnTv: TextView

    private val mAdapter = ExpressAdapter()

    private val mService = OrderService()

    /***********************************************   启动   ***********************************************/

    override fun attachLayoutRes(): Int {
        return R.layout.activity_express_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before init(), because init reads mOrderId to decide whether to load.
        ARouterProxy.get().inject(this)
        init()
    }

    private fun init() {
        // Topbar
        mTopBar.setCenterContent("订单跟踪")

        // Recyclerview
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter

        // 请求物流信息
        if (mOrderId.isNotBlank())
            // With a blank id, such as "" or "   ", no request is made and the screen stays empty.
            loadExpressData()
    }


    /***********************************************   事件   ***********************************************/

    @OnClick(R.id.tv_express_no_copy)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.tv_express_no_copy -> {
                if (null != mExpressBean) {
                    ClipbordUtil.copyText2Clipbord(this, mExpressBean!!.express_no)
                    ToastUtils.show("复制成功")
                }
            }
        }
    }

    /***********************************************   网络:请求快递信息   ***********************************************/

    private fun loadExpressData() {
        showLoadingDialog("数据加载中...", true, true)
        mService.loadOrderExpressData(mOrderId, object : ApiListener<ExpressBean> {
            override fun onResponse(result: Result<ExpressBean>) {
                // The dialog is dismissed before the status check, so it also closes when the
                // request fails.
                dismissLoadingDialog()

                if (!result.statusSuccess()) {
                    // On failure the server message is shown and the views keep their previous
                    // content.
                    ToastUtils.show(result.msg)
                    return
                }

                setExpressInfo(result.data)
            }
        })
    }

    /**
     * Each header line is written only when its value is non-blank, so the layout's own text stays
     * for missing values. The tracking list is always replaced.
     */
    private fun setExpressInfo(express: ExpressBean) {
        this.mExpressBean = express
        // 头部快递信息
        if (express.status_text.isNotBlank())
            mExpressStatusTv.text = String.format("物流状态：%s", express.status_text)

        if (express.express.isNotBlank())
            mExpressCompanyTv.text = String.format("快递公司：%s", express.express)

        if (express.express_no.isNotBlank())
            mExpressSnTv.text = String.format("快递单号：%s", express.express_no)

        // 跟踪列表
        mAdapter.setNewData(express.list)
    }
}
