/*
 * Shows the return address for one refund, lets the user pick a courier and type a tracking
 * number, then submits the shipment. onCreate first injects refundId from the launching intent,
 * then wires the views and fetches the address. The fetched text is kept in copyText for the copy
 * button. The courier picker hands back its code and name through onActivityResult. Submit sends
 * refundId, expressCode and expressSn together and closes the screen on success.
 */
package com.sydato.goodselect.ui.activity.refund

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.toast.ToastUtils
import com.velvafen.pui.widget.roundwidget.PUIRoundButton
import com.velvafen.pui.widget.roundwidget.PUIRoundTextView
import com.sydato.goodselect.R
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.api.request.Status
import com.sydato.goodselect.api.request.goods.GoodsService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.refund.RefundAddreaBean
import com.sydato.goodselect.event.RefundEvent
import com.sydato.goodselect.utils.ClipbordUtil
import com.sydato.goodselect.utils.InputUtil
import com.sydato.goodselect.utils.arouter.ARouterProxy

import org.greenrobot.eventbus.EventBus

@Route(path = "/refund/delivery")
class DeliveryActivity : BaseActivity() {

    /**
     * Set from the input field only when submit is pressed, so it holds the trimmed text of the
     * last attempt rather than live input.
     */
    var expressSn: String? = null

    @BindView(R.id.tv_refund_delivery_addrea)
    lateinit var mAddrea: TextView

    @BindView(R.id.pui_text_copy)
    lateinit var mCopyText: PUIRoundTextView

    @BindView(R.id.et_expressSn)
    lateinit var mExpressSn: EditText

    @BindView(R.id.tv_select_courier)
    lateinit var mSelectCourier: TextView

    @BindView(R.id.pui_button_delivery_submit)
    lateinit var mSubmit: PUIRoundButton

    /**
     * Filled from the launching intent's "key_id" extra by the ARouter inject call; both the
     * address request and the submit request use it.
     */
    @Autowired(name = "key_id")
    @JvmField
    var refundId: String? = null
    /**
     * Tags the courier-picker launch so onActivityResult can pick out its result; the launch and
     * the check must use the same value.
     */
    val REQUEST_CODE_COUNIER_ID: Int = 0x1
    var counierName: String = ""
    /**
     * Stays empty until the address request succeeds, so the copy button does nothing before then.
     */
    var copyText: String = ""
    /**
     * Courier code chosen in the picker. It is handed back to the picker as the current choice,
     * and submit sends it as it stands, since submit checks only the tracking number.
     */
    var expressCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before loadData, because loadData reads refundId for its request.
        ARouter.getInstance().inject(this)
        initView()
        loadData()
    }


    private fun initView() {
        // Tracking numbers may only contain ASCII letters, digits and punctuation
        InputUtil.addFilter(
            mExpressSn,
            InputUtil.SetPattenFilter("([a-z]|[A-Z]|[0-9]|[\\+=\\[\\]\\|:;',./<>?~`!@#\$%^&*()_-])*")
        )
        mSelectCourier.setOnClickListener {
            // The picker's answer arrives in onActivityResult under REQUEST_CODE_COUNIER_ID.
            ARouterProxy.get().startSelectCounierForResult(
                this@DeliveryActivity,
                expressCode,
                REQUEST_CODE_COUNIER_ID
            )
        }
        mSubmit.setOnClickListener {
            // Trimming first means input of only spaces counts as blank, so it is rejected with a
            // toast and no request is sent.
            expressSn = mExpressSn.text.toString().trim()
            if (expressSn!!.isBlank()) {
                ToastUtils.show("请填写快递单号")
            } else {
                courierRefund()
            }
        }
        mCopyText.setOnClickListener {
            if (copyText.isNotBlank()) {
                ToastUtils.show("退款信息复制成功")
                ClipbordUtil.copyText2Clipbord(this, copyText)
            }
        }
    }


    private fun loadData() {
        val requestParam = RequestParam()
        // The reply is read back under the same key it was requested with, as a RefundAddreaBean.
        val jsonParam =
            RequestParam.JsonParam("70009", RefundAddreaBean::class.java)
        jsonParam.addParam("refundId", refundId)
        requestParam.addJsonParam(jsonParam)
        GoodsService().getGoodsService(requestParam, object : IApiListener {
            override fun onResponse(data: ResponseData?) {
                // A null response leaves both the address label and copyText unchanged.
                if (data != null) {
                    val refundAddreaBean =
                        data.get("70009") as RefundAddreaBean
                    // Province, city, district and street are joined with no separator, so parts
                    // A, B, C and D give the address line ABCD after the label.
                    val addreaText = String.format(
                        "退款地址:%s%s%s%s",
                        refundAddreaBean.afterAreaProvince,
                        refundAddreaBean.afterAreaCity,
                        refundAddreaBean.afterAreaDistrict,
                        refundAddreaBean.afterAddress
                    )
                    val nameText = String.format("收货人:%s", refundAddreaBean.afterContact)
                    val telText = String.format("手机号码:%s", refundAddreaBean.afterContactTel)
                    // The same three-line text is both shown and copied, so the copied text
                    // matches what is on screen.
                    copyText = "$addreaText\n$nameText\n$telText"
                    mAddrea.text = copyText
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Only an OK result from the courier picker that carries a courier ID changes the
            // selection; a cancelled pick keeps the previous choice.
            if (requestCode == REQUEST_CODE_COUNIER_ID && data?.getStringExtra(SelectCounierActivity.COUNIER_ID) != null) {
                this.expressCode = data?.getStringExtra(SelectCounierActivity.COUNIER_ID).toString()
                this.counierName = data?.getStringExtra(SelectCounierActivity.COUNIER_NAME).toString()
                // When the returned name is blank, the label keeps its previous text.
                if (this.counierName.isNotBlank()) {
                    mSelectCourier.text = this.counierName
                }
            }

        }
    }


    fun courierRefund() {
        val requestParam = RequestParam()
        // The reply under this key is read as a Status and judged by its status code.
        val jsonParam = RequestParam.JsonParam("70008", Status::class.java)
        jsonParam.addParam("refundId", refundId)
        jsonParam.addParam("expressCode", expressCode)
        jsonParam.addParam("expressSn", expressSn)
        requestParam.addJsonParam(jsonParam)
        GoodsService().getGoodsService(requestParam, object : IApiListener {
            override fun onResponse(data: ResponseData?) {
                if (data != null) {
                    val status: Status = data.getStatusByCmd("70008")
                    if (status.status == Result.STATUS_CODE_200) {
                        ToastUtils.show("提交发货成功")
                        // Posts RefundEvent(1) on the default EventBus before finishing, so
                        // subscribers learn the shipment was submitted.
                        EventBus.getDefault().post(RefundEvent(1))
                        this@DeliveryActivity.finish()
                    } else {
                        // Any other status shows the server's message and leaves the screen open
                        // for another try.
                        ToastUtils.show(status.msg)
                    }
                }
            }
        })
    }


    /**
     * Supplies this screen's layout; the BindView ids above refer to views in it.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.activity_refund_delivery
    }

}
