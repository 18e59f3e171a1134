/*
 * Drives a checkout screen: it reads a list of goods ids from its launch intent, asks OrderService
 * for settlement data for those ids and the current address id, and builds one inflated block per
 * shop with goods rows, prices and a remark field. Changing the address, through the address list
 * result or an AddressEvent, stores the new AddressBean and repeats the settlement request.
 * Submitting collects every remark field into a JSON map keyed by shop id and creates the orders.
 * It then requests payment data for the returned order ids and hands it to the WeChat SDK as a
 * PayReq. An OrderEvent with code 2 later opens an order list and closes the screen.
 */
package com.sydato.goodselect.ui.activity.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.sydato.goodselect.R
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.api.request.order.OrderService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.address.AddressBean
import com.sydato.goodselect.bean.order.OrderBean
import com.sydato.goodselect.bean.order.OrderCreateBean
import com.sydato.goodselect.bean.order.OrderSettleBean
import com.sydato.goodselect.bean.order.PayBean
import com.sydato.goodselect.event.AddressEvent
import com.sydato.goodselect.event.OrderEvent
import com.sydato.goodselect.ui.activity.address.AddressListActivity
import com.sydato.goodselect.utils.DeviceUtil
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.sydato.goodselect.view.topbar.view.Topbar
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderSettleActivity : BaseActivity() {

    /**
     * Request code passed when the address list is launched and checked in onActivityResult; only
     * results with this code and RESULT_OK change the address.
     */
    val REQUEST_CODE_ADDRESS_SELECT = 0x01

    @BindView(R.id.topbar)
    lateinit var mTopBar: Topbar

    @BindView(R.id.iv_arrow_right)
    lateinit var mAddressArrowIv: ImageView

    @BindView(R.id.ll_select_address_container)
    lateinit var mAddressSelectContainer: View

    @BindView(R.id.rl_consignee_address)
    lateinit var mConsigneeAddressContainer: View

    @BindView(R.id.tv_address_details)
    lateinit var mAddressTv: TextView

    @BindView(R.id.tv_consignee)
    lateinit var mConsigneeTv: TextView

    @BindView(R.id.ll_mch_containre)
    lateinit var mMchContainerLl: LinearLayout

    @BindView(R.id.tv_order_total_price)
    lateinit var mTotalPriceTv: TextView


    //微信api实例
    private var mWxApi: IWXAPI? = null

    /**
     * Remark inputs of the shop blocks now on screen, each tagged with its shop id; cleared and
     * refilled on every settlement load so submit reads only the current blocks.
     */
    private val mRemarkEtCacehList = ArrayList<EditText>()

    /**
     * Goods ids from the launch intent, sent unchanged with both the settlement and the submit
     * requests.
     */
    private var mGoodsIds = ArrayList<String>()
    /**
     * Address whose id is sent with the settlement and submit requests; replaced by the server's
     * address after a load, or by a user selection.
     */
    private var mAddress = AddressBean()

    private val mService = OrderService()


    override fun attachLayoutRes(): Int {
        return R.layout.activity_order_settle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here so the two @Subscribe handlers below can receive order and address
        // events.
        registerEventBus()
        mGoodsIds = intent.getStringArrayListExtra(KEY_GOODS_IDS_FLAG)
        setSystemWindows(false)
        setBarDarkTheme(false)
        // init reads mGoodsIds, so it must run after the intent extra is read.
        init()
    }


    private fun init() {
        mTopBar.setCenterContent("结算")
        mTopBar.setTitleColor(R.color.color_FFFFFF)
        mTopBar.setLeftImage(R.mipmap.white_back)
        mAddressArrowIv.visibility = View.VISIBLE


        // With no goods ids no settlement request is made, and the screen keeps its layout
        // defaults.
        if (mGoodsIds.isNotEmpty()) {
            loadSettleOrderInfo()
        }

    }

    @OnClick(R.id.ll_select_address_container, R.id.rl_consignee_address, R.id.tv_submit)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.ll_select_address_container, R.id.rl_consignee_address -> {
                //选择地址
                ARouterProxy.get().startAddressListActivityForResult(this, true, REQUEST_CODE_ADDRESS_SELECT)
            }

            // Submission proceeds only when the WeChat app is reported installed, because the flow
            // ends in a WeChat payment request.
            R.id.tv_submit -> {
                //提交订单
                if (checkIsWXAppInstalled(mWxApi)) {
                    submitSettleOrderData()
                } else {
                    ToastUtils.show("请先安装微信")
                }
            }
        }
    }


    /**
     * 生成结算信息
     */
    private fun loadSettleOrderInfo() {
        showLoadingDialog("数据加载中...", true, true)
        // The address id is part of the request, so the result depends on the selected address; a
        // failed response only shows its message and leaves the previously built blocks in place.
        mService.loadOrderSettleData(mGoodsIds, mAddress.id, object : ApiListener<OrderSettleBean> {
            override fun onResponse(result: Result<OrderSettleBean>) {
                dismissLoadingDialog()
                if (result.statusSuccess()) {
                    setSettleOrderInfo(result.data)
                } else {
                    ToastUtils.show(result.msg)
                }
            }
        })
    }


    /**
     * 提交订单，获取预支付订单
     */
    private fun submitSettleOrderData() {
        showLoadingDialog("数据加载中...", false, false)
        // Builds shop id to {"userLeaveMsg": text}; two blocks tagged A and B with remarks "x" and
        // "" give {"A":{"userLeaveMsg":"x"},"B":{"userLeaveMsg":""}}. A repeated tag keeps the
        // last block's text, and no blocks give {}.
        val mchMap = HashMap<String, Map<String, String>>()
        mRemarkEtCacehList.forEach {
            val desc = it.text.toString()
            val detailsMap: Map<String, String> = mapOf(
                    "userLeaveMsg" to desc
            )
            // The tag is set to the shop id in generateMchItem; this cast requires that id to be a
            // String.
            mchMap[it.tag as String] = detailsMap
        }

        val addressId = mAddress.id
        val remark = Gson().toJson(mchMap)
        mService.submitOrderData(mGoodsIds, addressId, remark, object : ApiListener<OrderCreateBean> {
            override fun onResponse(result: Result<OrderCreateBean>?) {
                dismissLoadingDialog()
                // A null result only dismisses the dialog and shows no message.
                if (result != null) {
                    if (result.statusSuccess()) {
                        ToastUtils.show("订单提交成功")
                        // The created order ids feed straight into the payment request.
                        requestOrderPayData(result.data.createOrder)
                    } else {
                        ToastUtils.show(result.msg)
                    }
                }
            }
        })
    }


    /**
     * 列表订单支付接口
     */
    private fun requestOrderPayData(orderIds: List<String>) {
        showLoadingDialog("加载中...", true, true)
        mService.loadOrderPayData(orderIds, object : ApiListener<PayBean> {
            override fun onResponse(result: Result<PayBean>) {
                dismissLoadingDialog()
                if (!result.statusSuccess()) {
                    ToastUtils.show(result.msg)
                    return
                }
                // Each field of the server's prepay data is copied one to one into the SDK's
                // PayReq.
                val payInfoBean = result.data.wechatPay
                val payRequest = PayReq()
                payRequest.appId = payInfoBean.appid
                payRequest.partnerId = payInfoBean.partnerid
                payRequest.prepayId = payInfoBean.prepayid
                payRequest.packageValue = payInfoBean.packagee
                payRequest.nonceStr = payInfoBean.noncestr
                payRequest.timeStamp = payInfoBean.timestamp
                payRequest.sign = payInfoBean.sign
                // The API object is created on the first payment and kept for later ones.
                if (mWxApi == null) {
                    mWxApi = WXAPIFactory.createWXAPI(this@OrderSettleActivity, "YOUR_WECHAT_APP_ID")
                }
                mWxApi!!.sendReq(payRequest)
            }
        })
    }


    private fun setSettleOrderInfo(info: OrderSettleBean) {
        // Runs first so mAddress holds the server's address before the shop blocks are rebuilt.
        setAddressInfo(info.address)
        // Clearing both the views and the remark list keeps them in step; without it a reload
        // would stack duplicate blocks and submit stale remarks.
        mMchContainerLl.removeAllViews()
        mRemarkEtCacehList.clear()
        for (mch in info.mchList) {
            generateMchItem(mMchContainerLl, mch)
        }

        // Unparsable amounts count as zero: goods "100" and express "abc" give 100.0.
        val totalPrice = (info.goodsAllPrice.toFloatOrNull() ?: 0.0F) + (info.expressAllPrice.toFloatOrNull()
                ?: 0.0F)
        showTotalPrice(totalPrice)
    }

    /**
     * 设置选中的地址的信息
     */
    private fun setAddressInfo(address: AddressBean?) {
        // A null address shows the select-address row instead of the consignee row and keeps the
        // previous mAddress.
        if (address != null) {
            mAddress = address
            mAddressTv.text = address.addressDetail
            val consignee = String.format("%s    %s", address.name, address.mobile)
            mConsigneeTv.text = consignee

            mAddressSelectContainer.visibility = View.GONE
            mConsigneeAddressContainer.visibility = View.VISIBLE
        } else {
            mAddressSelectContainer.visibility = View.VISIBLE
            mConsigneeAddressContainer.visibility = View.GONE
        }
    }


    /**
     * 设置应付的数据信息
     */
    private fun showTotalPrice(totalPrice: Float) {
        val price = String.format("%.2f", totalPrice)
        val allPriceText = "应付金额：¥"
        val spannableString = SpannableStringBuilder(allPriceText).append(price)
        // Red starts one character before the amount so the ¥ sign is included; for 12.50 the text
        // "应付金额：¥12.50" has length 11, so red covers 5 to 11.
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FF0000)), allPriceText
                .length - 1, spannableString.length, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE)
        // The 1.8x size covers only the integer digits, stopping 3 characters before the end to
        // leave the point and the two decimals that %.2f always yields; for 12.50 that is 6 to 8,
        // "12".
        spannableString.setSpan(RelativeSizeSpan(1.8F), allPriceText.length, spannableString.length - 3,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mTotalPriceTv.text = spannableString
    }


    //生成一个店铺的内容
    private fun generateMchItem(parent: LinearLayout, mchInfoBean: OrderSettleBean.Mch) {
        val view = LayoutInflater.from(this).inflate(R.layout.include_order_settle_mch_goods_cell, null, false)
        val mchNameTv: TextView = view.findViewById(R.id.tv_mch_name)
        val totalPriceTv: TextView = view.findViewById(R.id.tv_total_price)
        val goodsNumTv: TextView = view.findViewById(R.id.tv_goods_num)
        val expressPriceTv: TextView = view.findViewById(R.id.tv_express_price)
        val discountPriceTv: TextView = view.findViewById(R.id.tv_discount_price)
        val discountPriceContainer: View = view.findViewById(R.id.ll_discount_price_container)
        val remarkEt: EditText = view.findViewById(R.id.et_remark)
        // Tagging with the shop id lets submit key each remark without a separate map.
        remarkEt.tag = mchInfoBean.id
        mRemarkEtCacehList.add(remarkEt)

        //店铺名称
        mchNameTv.text = mchInfoBean.name

        //商品总价
        val totlePrice = mchInfoBean.goodsAllPrice.toFloatOrNull() ?: 0.0F
        totalPriceTv.text = String.format("¥%.2f", totlePrice)

        //物流信息
        val expressPrice = mchInfoBean.mchExpressPrice.toFloatOrNull() ?: 0.0F
        expressPriceTv.text = String.format("¥%.2f", expressPrice)
        //优惠信息
        val discountMoreAllPrice = mchInfoBean.discountMoreAllPrice.toFloatOrNull() ?: 0.0F
        discountPriceTv.text = String.format("-¥%.2f", discountMoreAllPrice)
        // The discount row shows only for a positive discount; zero or an unparsable value hides
        // it.
        discountPriceContainer.visibility = if (discountMoreAllPrice > 0.0F) {
            View.VISIBLE
        } else {
            View.GONE
        }

        //商品信息
        val goodsContainer: LinearLayout = view.findViewById(R.id.ll_goods_container)
        var totalGoodsNum = 0
        // Counts add up per goods row and an unparsable allNum is skipped, so "2", "3" and "x"
        // show ×5.
        for (goods in mchInfoBean.goodsList) {
            generateMchGoodsItem(goodsContainer, goods)

            val num = goods.settlementInfo.allNum.toIntOrNull()
            if (num != null) {
                totalGoodsNum += num
            }
        }
        //数量
        goodsNumTv.text = String.format("×%s", totalGoodsNum.toString())


        // Each shop block gets 5dp top and bottom margins inside the container.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT)
        layoutParams.topMargin = DeviceUtil.dipToPx(this, 5.0F)
        layoutParams.bottomMargin = DeviceUtil.dipToPx(this, 5.0F)
        parent.addView(view, layoutParams)
    }


    /**
     * Fills one goods row; the price shows the discount price, defaulting to 0 when unparsable,
     * while the count shows allNum as given, without parsing.
     */
    private fun generateMchGoodsItem(parent: LinearLayout, goodsBean: OrderSettleBean.Goods) {
        val view = LayoutInflater.from(this).inflate(R.layout.include_order_goods_cell_new, null, false)
        val goodsConverSdv: com.facebook.drawee.view.SimpleDraweeView = view.findViewById(R.id.sdv_goods_conver)
        val goodsNameTv: TextView = view.findViewById(R.id.tv_goods_name)
        val goodsPriceTv: TextView = view.findViewById(R.id.tv_goods_price)
        val goodsCountTv: TextView = view.findViewById(R.id.tv_goods_count)
        val skuDetailTv: TextView = view.findViewById(R.id.tv_goods_sku_detail)
        //商品图片
        goodsConverSdv.setImageURI(goodsBean.coverPic)
        //商品名称
        goodsNameTv.text = goodsBean.name
        //商品价格
        val price = goodsBean.settlementInfo.goodsDiscountPrice.toFloatOrNull() ?: 0.0F
        goodsPriceTv.text = String.format("¥%.2f", price)
        //商品数量
        goodsCountTv.text = String.format("%s 件", goodsBean.settlementInfo.allNum)
        //商品选项
        skuDetailTv.text = goodsBean.settlementInfo.skuDetail

        parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    /**
     * Uses the passed API or a new one made just for this check; the new one is not stored in
     * mWxApi.
     */
    private fun checkIsWXAppInstalled(api: IWXAPI?): Boolean {
        val wxApi = api ?: WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        return wxApi.isWXAppInstalled
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE_ADDRESS_SELECT) {
            data?.getSerializableExtra(AddressListActivity.KEY_RESULT_DATA)?.let {
                val addressInfo = it as AddressBean
                // Reloads only when the picked address id differs, since the settlement request
                // here depends only on the goods ids and the address id.
                if (mAddress.id != addressInfo.id) {
                    mAddress = addressInfo
                    loadSettleOrderInfo()
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OrderEvent) {
        when (event.messageEvent) {
            2 -> {
                // Handler() binds to the calling thread's looper, which ThreadMode.MAIN makes the
                // main thread. Status 20 opens list 2, status 11 opens list 1, and any other
                // status opens nothing; the screen closes whenever data is non-null, and null data
                // does nothing.
                Handler().postDelayed({
                    if (event.data != null) {
                        // open the order list page that matches the order status, then leave
                        (event.data as OrderBean).orderStatus.toIntOrNull()?.let {
                            when (it) {
                                OrderBean.ORDER_STATUS_20 -> {
                                    ARouterProxy.get().startOrderListActivity(2)
                                }
                                OrderBean.ORDER_STATUS_11 -> {
                                    ARouterProxy.get().startOrderListActivity(1)
                                }
                            }
                        }
                        onBackPressed()
                    }
                }, 500L)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressEvent) {
        when (event.messageEvent) {
            3 -> {
                // Unlike onActivityResult, this reloads even when the id matches the current
                // address.
                if (event.data != null) {
                    mAddress = event.data
                    loadSettleOrderInfo()
                }
            }
        }
    }



    companion object {

        private var KEY_GOODS_IDS_FLAG = "goodsIds"

        /**
         * Packs the goods ids under the same key that onCreate reads back.
         */
        @JvmStatic
        fun getIntent(context: Context, goodsIds: ArrayList<String>): Intent {
            val intent = Intent(context, OrderSettleActivity::class.java)
            intent.putExtra(KEY_GOODS_IDS_FLAG, goodsIds)
            return intent
        }
    }
}
