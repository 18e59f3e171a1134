/*
 * Shows the amounts of an order passed in by intent and starts a WeChat payment for it. Callers
 * build the intent with getIntent, which stores the OrderBean under KEY_ORDER_FLAG; onCreate reads
 * it back, registers for events and fills the price fields. Tapping pay checks that WeChat is
 * installed, asks OrderService for the pay parameters of the order id, copies them into a PayReq
 * and sends it through mWxApi. The outcome arrives as an OrderEvent on the main thread, after
 * which the page may open the order list and then closes.
 */
package com.sydato.goodselect.ui.activity.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.hjq.toast.ToastUtils
import com.sydato.goodselect.R
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.api.request.order.OrderService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.order.OrderBean
import com.sydato.goodselect.bean.order.PayBean
import com.sydato.goodselect.event.OrderEvent
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.sydato.goodselect.view.topbar.view.Topbar
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订单支付界面
 */
class OrderPayActivity : BaseActivity() {

    @BindView(R.id.topbar)
    lateinit var mTopBar: Topbar

    @BindView(R.id.tv_goods_num)
    lateinit var mGoodsNumTv: TextView

    @BindView(R.id.tv_base_goods_all_price)
    lateinit var mBaseGoodsAllPriceTv: TextView

    @BindView(R.id.tv_express_price)
    lateinit var mFreightTv: TextView

    @BindView(R.id.tv_order_pay_price)
    lateinit var mOrderPriceTv: TextView

    private var mWxApi: IWXAPI? = null
    /**
     * Starts as an empty bean so later reads never meet null, even when no order extra was passed.
     */
    private var mOrderBean: OrderBean = OrderBean()
    private val mService = OrderService()

    override fun attachLayoutRes() = R.layout.activity_order_pay

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration happens before any other setup, so a payment result can be received while
        // this page is open.
        registerEventBus()

        // The extra is read twice: once for the null check and once for the cast, since a missing
        // extra would fail the non-null cast.
        if (intent.getSerializableExtra(KEY_ORDER_FLAG) != null) {
            mOrderBean = intent.getSerializableExtra(KEY_ORDER_FLAG) as OrderBean
        }

        init()
    }

    private fun init() {
        mTopBar.setCenterContent("支付")

        // A blank or missing order id leaves the page, because there is nothing to pay for.
        if (mOrderBean.id.isNullOrBlank()) {
            onBackPressed()
        }

        setOrderData()
    }

    /** 立即支付 */
    @OnClick(R.id.tv_order_pay_commit)
    fun onViewClick(view: View) {
        // Checks the installed state before any network request, so no pay data is fetched when
        // WeChat is absent.
        if (checkIsWXAppInstalled(mWxApi)) {
            requestOrderPayData(mOrderBean.id)
        } else {
            ToastUtils.show("请先安装微信")
        }
    }

    /** 订单支付 */
    private fun requestOrderPayData(orderId: String) {
        showLoadingDialog("加载中...", true, true)
        mService.loadOrderPayData(arrayListOf(orderId), object : ApiListener<PayBean> {
            override fun onResponse(result: Result<PayBean>) {
                dismissLoadingDialog()

                // Each signed field from the server is copied unchanged into the request that the
                // WeChat client checks.
                val wechatPay: PayBean.WechatPay = result.data.wechatPay

                val req = PayReq()
                req.appId = wechatPay.appid
                req.partnerId = wechatPay.partnerid
                req.prepayId = wechatPay.prepayid
                req.packageValue = wechatPay.packagee
                req.nonceStr = wechatPay.noncestr
                req.timeStamp = wechatPay.timestamp
                req.sign = wechatPay.sign

                // The client made in checkIsWXAppInstalled is not kept, so mWxApi is first created
                // here and then reused on later taps.
                if (null == mWxApi) {
                    mWxApi = WXAPIFactory.createWXAPI(this@OrderPayActivity, "YOUR_WECHAT_APP_ID")
                }
                mWxApi!!.sendReq(req)
            }
        })
    }

    /** 设置金额信息 */
    private fun setOrderData() {
        val goodsTotalNum = calculateGoodsNum(mOrderBean.goodsList)
        mGoodsNumTv.text = String.format("共 %d 件", goodsTotalNum)

        // Text that fails to parse counts as 0, so the labels always show a number.
        val totalPrice = mOrderBean.goodsPrice.toFloatOrNull() ?: 0.0f
        val freight = mOrderBean.expressPrice.toFloatOrNull() ?: 0.0f
        val baseTotal = mOrderBean.baseGoodsAllPrice.toFloatOrNull() ?: 0.0f
        mBaseGoodsAllPriceTv.text = String.format("¥%.2f", baseTotal)
        mFreightTv.text = String.format("¥%.2f", freight)
        // The payable amount is the goods price plus freight, not the base total shown above it;
        // for example "99.5" and "10" display as ¥109.50.
        mOrderPriceTv.text = String.format("¥%.2f", totalPrice + freight)
    }

    /** 计算订单商品总数量 */
    private fun calculateGoodsNum(list: List<OrderBean.Goods>): Int {
        var total = 0
        for (goods in list) {
            // Unparseable counts add nothing; for example "2", "abc" and "3" give 5.
            total += goods.allNum.toIntOrNull() ?: 0
        }
        return total
    }

    /** 检测有没安装微信 */
    private fun checkIsWXAppInstalled(wxApi: IWXAPI?): Boolean {
        var checkApi: IWXAPI? = wxApi
        if (null == checkApi) {
            checkApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        }
        return checkApi!!.isWXAppInstalled
    }

    /** 支付结果处理 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OrderEvent) {
        when (event.messageEvent) {
            // Only message code 2 is handled; any other event is ignored.
            2 -> {
                // 延迟 500ms 后按订单状态跳转到订单列表并关闭本页
                Handler().postDelayed(Runnable {
                    val orderStatus = (event.data as OrderBean).orderStatus.toIntOrNull()

                    // A status that matches neither constant, or does not parse, opens no list,
                    // but the page still closes.
                    when (orderStatus) {
                        OrderBean.ORDER_STATUS_11 -> ARouterProxy.get().startOrderListActivity(1)
                        OrderBean.ORDER_STATUS_20 -> ARouterProxy.get().startOrderListActivity(2)
                    }
                    onBackPressed()
                }, 500)
            }
        }
    }

    companion object {

        /**
         * The same key is used by getIntent to write the order and by onCreate to read it.
         */
        private var KEY_ORDER_FLAG = "order"

        /**
         * 启动本页面
         */
        @JvmStatic
        fun getIntent(context: Context, order: OrderBean?) =
            Intent(context, OrderPayActivity::class.java).apply {
                putExtra(KEY_ORDER_FLAG, order)
            }
    }
}
