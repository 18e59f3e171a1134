/*
 * Shows one arbitration case. After the router fills the launch fields, the screen sets up the
 * proof list and the apply button. It then requests the case detail by arbitrationId, and on
 * response fills in the order number, buyer, seller, time and proof entries. The applicant side is
 * marked in red. Each proof is given the name of the party its userType points to before it
 * reaches ArbitrationCellAdapter.
 */
package com.sydato.goodselect.ui.activity.arbitration

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.velvafen.pui.widget.roundwidget.PUIRoundButton
import com.sydato.goodselect.R
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.api.request.goods.GoodsService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.arbitration.ArbitrationDetailBean
import com.sydato.goodselect.bean.arbitration.ProofList
import com.sydato.goodselect.ui.adapter.arbitration.ArbitrationCellAdapter
import com.sydato.goodselect.utils.StringUtil
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.sydato.goodselect.utils.dateTime.DateUtils

import java.util.Date

import kotlin.jvm.JvmField

@Route(path = "/arbitration/detail")
class ArbitrationDetailActivity : BaseActivity() {
    /**
     * Sent as the detail request parameter and passed on to the apply screen.
     */
    @JvmField
    @Autowired(name = "key_id")
    var arbitrationId: String? = null // 仲裁ID

    @JvmField
    @Autowired(name = "key_data")
    var refundId: String? = null // 退款单ID

    /**
     * Defaults to false and stays false when the launch Intent carries no such extra, so the apply
     * button is hidden.
     */
    @JvmField
    @Autowired(name = "key_boolean")
    var arbitrationType = false // 是否显示申请仲裁按钮

    @BindView(R.id.tv_arbitration_detail_ordernum)
    lateinit var mTvOrdernum: TextView // 订单No.

    @BindView(R.id.tv_arbitration_detail_buyer)
    lateinit var mTvBuyerName: TextView // 买家

    @BindView(R.id.tv_arbitration_detail_seller)
    lateinit var mTvSellerName: TextView // 卖家

    @BindView(R.id.tv_arbitration_detail_time)
    lateinit var mTvTime: TextView // 申请时间

    @BindView(R.id.pui_refund_commit)
    lateinit var mButCommit: PUIRoundButton // 申请仲裁

    @BindView(R.id.recyclerview)
    lateinit var mRecyclerView: RecyclerView

    /**
     * A single adapter for the activity's lifetime, attached in initView and refilled by BindData.
     */
    private val mAdapter =
        ArbitrationCellAdapter()

    /**
     * Keeps the last non-empty proof list and stays empty when a response has none.
     */
    var proofArray: ArrayList<ProofList> = ArrayList() // 订单凭证

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before initView, which reads arbitrationType, and before loadData,
        // which sends arbitrationId.
        ARouter.getInstance().inject(this)
        setStatusBarWhite()
        initView()
        loadData()
    }

    private fun initView() {

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter

        if (arbitrationType) {
            mButCommit.visibility = View.VISIBLE
            // Opens the apply screen with the same id and true, then finish closes this detail so
            // Back does not return to it.
            mButCommit.setOnClickListener {
                // 申请仲裁
                ARouterProxy.get().startArbitrationApplyActivity(arbitrationId, true)
                finish()
            }
        } else {
            mButCommit.visibility = View.GONE
        }

    }

    //---------------------------*数据请求*---------------------------------//
    // 请求仲裁详情
    private fun loadData() {
        val param = RequestParam()
        // The key "70021" both names this request and reads its result in onResponse, so the two
        // must match; the result is parsed into ArbitrationDetailBean.
        val jsonParam = RequestParam.JsonParam(
            "70021",
            ArbitrationDetailBean::class.java
        )
        jsonParam.addParam("arbitrationId", arbitrationId)
        param.addJsonParam(jsonParam)
        GoodsService().getGoodsService(param, object : IApiListener {
            override fun onResponse(data: ResponseData) {
                // When no bean comes back under that key, nothing is bound and the views keep
                // their layout text.
                data.get<ArbitrationDetailBean>("70021")?.let {
                    bindBean(it)
                }
            }
        })
    }

    private fun bindBean(data: ArbitrationDetailBean) {
        mTvOrdernum.text = data.orderNo
        // Kotlin's equals on a nullable String takes "1" to mean the buyer applied; null or any
        // other value marks the merchant as applicant.
        if (data.startUserType.equals("1")) {
            val buyName = String.format("%s[(申请人)]", data.userName)
            val spanBuyer =
                StringUtil.formatColor(buyName, intArrayOf(ContextCompat.getColor(this, R.color.text_color_FF0000)))
            mTvBuyerName.text = spanBuyer
            mTvSellerName.text = data.mchName
        } else {
            val sellName = String.format("%s[(申请人)]", data.mchName)
            val spanName =
                StringUtil.formatColor(sellName, intArrayOf(ContextCompat.getColor(this, R.color.text_color_FF0000)))
            mTvSellerName.text = spanName
            mTvBuyerName.text = data.userName
        }

        // addTime is in seconds and must be non-null; multiplying by 1000 gives the milliseconds
        // Date expects, e.g. 90 becomes 90000.
        val date = Date(data.addTime!! * 1000)
        mTvTime.text = DateUtils.dateToString(date, "yyyy-MM-dd HH:mm:ss")
        // An empty list skips binding, so the adapter keeps whatever data it held before.
        if (data.proofList.size > 0) {
            proofArray = data.proofList
            BindData(data)
        }
    }

    /**
     * proofArray is the same list object as data.proofList, so names set here reach the adapter;
     * userType 1 gets the buyer name, 2 the merchant name, and any other value keeps its name.
     */
    private fun BindData(data: ArbitrationDetailBean) {
        for (proofData in data.proofList) {
            if (proofData.userType == 1) {
                proofData.name = data.userName
            } else if (proofData.userType == 2) {
                proofData.name = data.mchName

            }
        }
        mAdapter.setNewData(proofArray)
    }


    override fun attachLayoutRes(): Int {
        return R.layout.activity_arbitration_detail
    }
}
