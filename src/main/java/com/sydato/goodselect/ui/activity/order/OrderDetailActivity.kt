/*
 * Shows one order's details and offers the actions its status allows. onCreate injects mOrderBean
 * from the route extras. init then either closes the screen when the order or its id is missing,
 * or renders the passed order at once and refreshes it from OrderService. setOrderData hides the
 * optional sections and buttons before revealing what the status and isSync flag allow, so each
 * render after a reload starts from a known state. Cancel and confirm call the service and post an
 * OrderEvent, and because this activity subscribes to OrderEvent, any such event closes it.
 */
package com.sydato.goodselect.ui.activity.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.drawee.view.SimpleDraweeView
import com.hjq.toast.ToastUtils
import com.sydato.goodselect.R
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.api.request.order.OrderService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.WrapData
import com.sydato.goodselect.bean.order.OrderBean
import com.sydato.goodselect.event.OrderEvent
import com.sydato.goodselect.ui.dialog.MessageDialog
import com.sydato.goodselect.utils.ClipbordUtil
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.sydato.goodselect.view.topbar.view.Topbar

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/order/details")
class OrderDetailActivity : BaseActivity() {
    //--start ---------------------------view define------------------------------
    @BindView(R.id.topbar)
    lateinit var mTopBar: Topbar

    //快递信息容器
    @BindView(R.id.rl_express_info_container)
    lateinit var mExpressInfoContainerRl: View

    //快递公司
    @BindView(R.id.tv_express_company)
    lateinit var mExpressCompanyTv: TextView

    //快递单号
    @BindView(R.id.tv_express_no)
    lateinit var mExpressNoTv: TextView

    //收件人
    @BindView(R.id.tv_consignee)
    lateinit var mConsigneeTv: TextView

    //收货地址
    @BindView(R.id.tv_address_details)
    lateinit var mAddressDetailTv: TextView

    //店铺名称
    @BindView(R.id.tv_mch_name)
    lateinit var mMchNamTv: TextView

    //订单商品列表
    @BindView(R.id.ll_goods_container)
    lateinit var mGoodsContainerLl: LinearLayout

    //订单商品总数量
    @BindView(R.id.tv_goods_num)
    lateinit var mGoodsNumTv: TextView

    //商品总价
    @BindView(R.id.tv_goods_base_price)
    lateinit var mGoodsAllPrice: TextView

    //运费
    @BindView(R.id.tv_freight_price)
    lateinit var mFreightPriceTv: TextView

    //优惠金额容器
    @BindView(R.id.ll_discount_price_container)
    lateinit var mDiscountPriceContainerLl: View

    //优惠金额
    @BindView(R.id.tv_discount_price)
    lateinit var mDiscountPriceTv: TextView

    //订单应付款
    @BindView(R.id.tv_order_pay_price)
    lateinit var mOrderPayPriceTv: TextView

    //订单状态
    @BindView(R.id.tv_order_status)
    lateinit var mOrderStatusTv: TextView

    //订单编号
    @BindView(R.id.tv_order_no)
    lateinit var mOrderNoTv: TextView

    //下单时间
    @BindView(R.id.tv_order_create_time)
    lateinit var mOrderCrateTimeTv: TextView

    //订单合计
    @BindView(R.id.tv_order_total_price)
    lateinit var mOrderTotalPriceTv: TextView

    //底部操作容器
    @BindView(R.id.ll_order_btm_operate_container)
    lateinit var mOrderBtmOperateContainerLl: View

    //取消订单
    @BindView(R.id.tv_operate_cancel_order)
    lateinit var mOperateCancelOrderTv: TextView

    //立即付款
    @BindView(R.id.tv_operate_pay)
    lateinit var mOperatePayOrderTv: TextView

    //确认收货
    @BindView(R.id.tv_operate_confirm)
    lateinit var mOperateConfirmTv: TextView

    //申请退款
    @BindView(R.id.tv_operate_apply_refund)
    lateinit var mOperateApplyRefundTv: TextView


    //查看物流
    @BindView(R.id.tv_operate_check_express)
    lateinit var mOperateCheckExpressTv: TextView

    //退款详情
    @BindView(R.id.tv_operate_refund)
    lateinit var mOperateRefundTv: TextView
    //--end ---------------------------view define------------------------------

    //订单数据
    @Autowired(name = "key_data")
    @JvmField
    var mOrderBean: OrderBean? = null

    /**
     * A single service instance is used for the load, cancel and confirm requests, and each
     * request is keyed on the current order id.
     */
    private val mService =
        OrderService()

    /**
     * Returned to BaseActivity as this screen's layout resource.
     */
    override fun attachLayoutRes(): Int = R.layout.activity_order_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before init, because init reads mOrderBean. Without it the field
        // stays null and the screen closes at once.
        ARouterProxy.get().inject(this)
        // Subscribes this activity to EventBus so onEvent receives OrderEvent posts, including the
        // ones this screen posts itself.
        registerEventBus()
        init()
    }

    private fun init() {
        mTopBar.run {
            setCenterContent("订单详情")
        }
        // An order is required. A null order, or one whose id is blank (empty or only whitespace),
        // closes the screen, because every request below is keyed on that id.
        if (null == mOrderBean) {
            onBackPressed()
            return
        } else {
            if (mOrderBean!!.id.isBlank()) {
                onBackPressed()
                return
            }
        }
        // Renders the passed-in copy first so the screen has content while loadOrderData fetches
        // the current version and renders again.
        setOrderData(mOrderBean!!)
        loadOrderData()
    }

    @OnClick(R.id.tv_operate_cancel_order, R.id.tv_operate_pay, R.id.tv_operate_confirm, R.id.tv_operate_refund, R.id.tv_operate_apply_refund, R.id.tv_operate_check_express, R.id.tv_order_no_copy)
    fun onViewClick(view: View) {
        // The copy, express, refund-detail, pay and confirm branches dereference mOrderBean with
        // !!, which relies on init having closed the screen when it was null.
        when (view.id) {
            //订单复制
            R.id.tv_order_no_copy -> {
                // Copies the order number of the currently held order, which is the reloaded one
                // once loadOrderData has succeeded.
                ClipbordUtil.copyText2Clipbord(this, mOrderBean!!.orderNo)
                ToastUtils.show("复制成功")
            }
            //申请退款
            R.id.tv_operate_apply_refund -> {
                if (null != mOrderBean) {
                    // Passes the whole order bean to the refund application, while the express and
                    // refund-detail screens get only an id.
                    ARouterProxy.get().startApplyRefund(mOrderBean)
                }
            }

            //查看物流
            R.id.tv_operate_check_express -> {
                // The logistics screen is keyed on the order id.
                ARouterProxy.get().startExpressDetailActivity(mOrderBean!!.id)
            }

            //退款详情
            R.id.tv_operate_refund -> {
                // The refund detail screen is keyed on the order's refundId, not on its order id.
                ARouterProxy.get().startRefundDetail(mOrderBean!!.refundId)
            }

            //订单取消
            R.id.tv_operate_cancel_order -> {
                // Cancelling needs confirmation. Only the positive button triggers
                // requestCancelOrder, and the negative button just dismisses the dialog.
                MessageDialog.Builder(this)
                    .message("是否确定取消该订单？")
                    .setNegativeButton("取消") { dialog, which ->
                        dialog.dismiss()
                    }
                    .setPositiveButton("确定") { dialog, which ->
                        dialog.dismiss()
                        requestCancelOrder()
                    }
                    .build()
                    .show()
            }
            //订单支付
            R.id.tv_operate_pay -> {
                // Opens OrderPayActivity with the current order only when its id is not blank.
                if (!mOrderBean!!.id.isBlank()) {
                    startActivity(OrderPayActivity.getIntent(this, mOrderBean!!))
                }
            }

            //订单确认收货
            R.id.tv_operate_confirm -> {
                MessageDialog.Builder(this)
                    .message("是否确认收货？")
                    .setNegativeButton("取消") { dialog, which ->
                        dialog.dismiss()
                    }
                    .setPositiveButton("确定") { dialog, which ->
                        dialog.dismiss()
                        // The id is read when the positive button is pressed, so it belongs to
                        // whatever order is held at that moment.
                        requestConfirmOrder(mOrderBean!!.id)
                    }
                    .build()
                    .show()
            }

            else -> {
            }
        }
    }

    /**
     * 请求订单数据
     */
    private fun loadOrderData() {
        showLoadingDialog("加载中...", true, true)
        // Fetches the order by id. On success, data.list holds a single OrderBean, which replaces
        // mOrderBean and is rendered again, so later actions use the server's values.
        mService.loadOrderData(mOrderBean!!.id, object : ApiListener<WrapData<OrderBean>> {
            override fun onResponse(result: Result<WrapData<OrderBean>>?) {
                dismissLoadingDialog()
                if (result!!.statusSuccess()) {
                    mOrderBean = result.data.list
                    setOrderData(mOrderBean!!)
                } else {
                    // On failure, only the server message is shown, and the previously rendered
                    // data stays on screen.
                    ToastUtils.show(result.msg)
                }
            }
        })
    }

    /**
     * 取消订单
     */
    private fun requestCancelOrder() {
        mService.cancelOrderData(mOrderBean!!.id, object : ApiListener<Any> {
            override fun onResponse(result: Result<Any>?) {
                // On success, posts OrderEvent with code 1 and the order, then reloads. Because
                // this activity subscribes to OrderEvent, the post also reaches its own onEvent.
                if (result!!.statusSuccess()) {
                    ToastUtils.show("订单取消成功")
                    EventBus.getDefault().post(OrderEvent(1, mOrderBean))
                    loadOrderData()
                } else {
                    ToastUtils.show(result.msg)
                }
            }
        })
    }

    /**
     * 提交确认收货
     */
    private fun requestConfirmOrder(orderId: String) {
        showLoadingDialog("加载中...", true, true)
        mService.confirmOrder(orderId, object : ApiListener<Any> {
            override fun onResponse(result: Result<Any>?) {
                dismissLoadingDialog()
                if (result!!.statusSuccess()) {
                    ToastUtils.show("确认收货成功")
                    // Posts OrderEvent with code 3 and does not reload. Any screen subscribed to
                    // OrderEvent, this one included, receives it.
                    EventBus.getDefault().post(OrderEvent(3, mOrderBean))
                } else {
                    ToastUtils.show(result.msg)
                }
            }
        })
    }


    /**
     * 填充订单数据
     */
    private fun setOrderData(order: OrderBean) {
        // Hides the optional sections and action buttons first, so a render after a reload shows
        // only what the current status turns back on.
        mExpressInfoContainerRl.visibility = View.GONE
        mOperateApplyRefundTv.visibility = View.GONE
        mOperateRefundTv.visibility = View.GONE
        mOperateCancelOrderTv.visibility = View.GONE
        mOperatePayOrderTv.visibility = View.GONE
        mOperateConfirmTv.visibility = View.GONE
        mOrderBtmOperateContainerLl.visibility = View.GONE
        mExpressCompanyTv.text = String.format("快递公司：%s", order.expressName)
        mExpressNoTv.text = String.format("快递单号：%s", order.expressSn)
        mConsigneeTv.text = String.format("%s    %s", order.consignee, order.mobile)
        mAddressDetailTv.text = order.addressDetails
        mMchNamTv.text = order.mchName
        // Prices arrive as strings. Text that does not parse as a number shows as ¥0.00, and %.2f
        // keeps two places, so "12.5" shows as ¥12.50.
        mGoodsAllPrice.text = String.format("¥%.2f", order.goodsPrice.toFloatOrNull() ?: 0f)
        // Shows the summed item count from calculateGoodsNum, so allNum values "2" and "3" show as
        // ×5.
        mGoodsNumTv.text = String.format("×%s", calculateGoodsNum(mOrderBean!!.goodsList))
        mFreightPriceTv.text = String.format("¥%.2f", order.expressPrice.toFloatOrNull() ?: 0f)
        // A null discount list counts as empty, which gives 0. The discount row appears only when
        // the summed discount is above zero.
        val discountPrice = caculDiscountPrice(order.discountList ?: arrayListOf())
        mDiscountPriceTv.text = String.format("-¥%.2f", discountPrice)
        mDiscountPriceContainerLl.visibility =
            if (discountPrice > 0) View.VISIBLE else View.GONE
        mOrderPayPriceTv.text = String.format("¥%.2f", order.totalPrice.toFloatOrNull() ?: 0f)
        mOrderNoTv.text = String.format("订单编号：%s", order.orderNo)
        mOrderCrateTimeTv.text =
            String.format("下单时间：%s", order.addTimeDateString)
        showTotalPrice(order.totalPrice.toFloatOrNull() ?: 0f)
        // Rebuilds the goods rows from this order's list on every render.
        generateGoodsCellViews(order.goodsList)
        // Status arrives as a string. A value that is not an integer, or a code with no branch
        // below, leaves the status text as it was and the bottom action bar hidden.
        when (order.orderStatus.toIntOrNull()) {
            //已关闭
            OrderBean.ORDER_STATUS_0 -> {
                mOrderStatusTv.text = "订单已取消"
            }
            //已完成
            OrderBean.ORDER_STATUS_40 -> {
                mOrderStatusTv.text = "订单已完成"
                mOrderBtmOperateContainerLl.visibility = View.VISIBLE
                mOperateCheckExpressTv.visibility = View.VISIBLE
                // A completed order offers only logistics checking. The express block shows unless
                // isSync is "1".
                if (mOrderBean!!.isSync != "1")
                    mExpressInfoContainerRl.visibility = View.VISIBLE
            }
            //待收货
            OrderBean.ORDER_STATUS_30 -> {
                mOrderStatusTv.text = "订单待收货"
                mOrderBtmOperateContainerLl.visibility = View.VISIBLE
                mOperateCheckExpressTv.visibility = View.VISIBLE
                mExpressInfoContainerRl.visibility = View.VISIBLE

                // Refund is offered only when isSync is exactly "0", while confirm below only
                // needs isSync to differ from "1". So an isSync of "2" shows confirm but not
                // refund.
                if (order.isSync == "0") {
                    mOperateApplyRefundTv.visibility = View.VISIBLE
                } else {
                    mOperateApplyRefundTv.visibility = View.GONE
                }

                // Gives the refund button a gray outlined background and gray text in this state.
                mOperateApplyRefundTv.setBackgroundResource(R.drawable.shape_corners_radius18_solid_fff_stroke_666)
                mOperateApplyRefundTv.setTextColor(ContextCompat.getColor(this, R.color.text_color_666666))

                if (mOrderBean!!.isSync != "1") {
                    mOperateConfirmTv.visibility = View.VISIBLE
                }
            }
            //待付款
            OrderBean.ORDER_STATUS_11 -> {
                mOrderStatusTv.text = "订单待付款"
                mOrderBtmOperateContainerLl.visibility = View.VISIBLE

                // Cancel and pay appear only when isSync is not "1"; otherwise the bar shows with
                // neither button.
                if (mOrderBean!!.isSync != "1") {
                    mOperateCancelOrderTv.visibility = View.VISIBLE
                    mOperatePayOrderTv.visibility = View.VISIBLE
                }
            }
            //待发货
            OrderBean.ORDER_STATUS_20 -> {
                mOrderStatusTv.text = "订单待发货"
                mOrderBtmOperateContainerLl.visibility = View.VISIBLE

                // As in the awaiting-receipt state, refund is offered only when isSync is exactly
                // "0". No other action is shown here.
                if (order.isSync == "0") {
                    mOperateApplyRefundTv.visibility = View.VISIBLE
                } else {
                    mOperateApplyRefundTv.visibility = View.GONE
                }
            }

            //退款中
            50, 60 -> {
                // Codes 50 and 60 share this view. The apply-refund button is replaced by the
                // refund-detail button, and check-logistics is hidden explicitly, because the
                // reset at the top of setOrderData does not touch it.
                mOrderStatusTv.text = "退款中"
                mOperateApplyRefundTv.text = "退款中"
                mOrderBtmOperateContainerLl.visibility = View.VISIBLE
                mOperateCheckExpressTv.visibility = View.GONE

                mOperateApplyRefundTv.visibility = View.GONE
                mOperateRefundTv.visibility = View.VISIBLE

                if (mOrderBean!!.isSync != "1")
                    mExpressInfoContainerRl.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 手动生成订单商品条目的view
     *
     * @param goodsList
     */
    private fun generateGoodsCellViews(goodsList: MutableList<OrderBean.Goods>) {
        // Clears previous rows first, because setOrderData runs again after every reload and would
        // otherwise append a second set.
        mGoodsContainerLl.removeAllViews()
        goodsList.forEachIndexed { index, good ->
            val view = LayoutInflater.from(this)
                .inflate(R.layout.include_order_goods_cell_new, null, false)
            val sdv_goods_conver = view.findViewById(R.id.sdv_goods_conver) as SimpleDraweeView
            val tv_goods_name = view.findViewById(R.id.tv_goods_name) as TextView
            val tv_goods_price = view.findViewById(R.id.tv_goods_price) as TextView
            val tv_goods_count = view.findViewById(R.id.tv_goods_count) as TextView
            val tv_goods_sku_detail = view.findViewById(R.id.tv_goods_sku_detail) as TextView

            val tv_goods_refundNum = view.findViewById(R.id.tv_goods_refundNum) as TextView
            // The refund label starts hidden and is shown further down only when a refund count is
            // found.
            tv_goods_refundNum.visibility = View.GONE

            sdv_goods_conver.setImageURI(good.coverPic)
            tv_goods_name.text = good.goodsName
            tv_goods_sku_detail.text = good.skuDetail
            tv_goods_price.text = String.format("¥%.2f", good.payPrice.toFloatOrNull() ?: 0f)
            tv_goods_count.text = String.format("%s件", good.allNum)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row fills the width and takes
            // its own height.
            mGoodsContainerLl.addView(view, -1, -2)
            // A 1px divider goes only between rows. With three goods, dividers follow the first
            // two.
            if (index < (goodsList.size - 1)) {
                val line = View(this)
                line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color))
                mGoodsContainerLl.addView(line, -1, 1)
            }

            var rn: Int = 0
            // Sums refundNum over the item's attribute entries, with a null count taken as 0, and
            // attrInfolist must not be null. Counts of 1 and 2 give 退款3件, while a total of 0 keeps
            // the label hidden.
            good.attrInfolist!!.forEach {
                rn += it.refundNum ?: 0
            }
            if (rn == 0) {
                tv_goods_refundNum.visibility = View.GONE
            } else {
                tv_goods_refundNum.visibility = View.VISIBLE
                tv_goods_refundNum.text = String.format("退款%s件", rn)
            }
        }
    }


    private fun calculateGoodsNum(goodsList: MutableList<OrderBean.Goods>): Int {
        // Items whose allNum is not an integer count as 0, so "2", "x" and "3" give 5.
        return goodsList.sumBy { it.allNum.toIntOrNull() ?: 0 }
    }

    private fun caculDiscountPrice(discountList: List<OrderBean.Discount>): Float {
        var price = 0f
        for (discount in discountList) {
            // Entries whose discountPrice does not parse are skipped, so "5", "abc" and "2.5" sum
            // to 7.5.
            if (discount.discountPrice.toFloatOrNull() != null) {
                price += discount.discountPrice.toFloat()
            }
        }
        return price
    }


    /**
     * Any OrderEvent, whether posted by this screen or elsewhere, closes the detail screen.
     * Delivery happens on the main thread, so onBackPressed runs where view work is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OrderEvent) {
        //任意状态下都需要移除订单详情页面
        onBackPressed()
    }

    private fun showTotalPrice(totalPrice: Float) {
    }

}
