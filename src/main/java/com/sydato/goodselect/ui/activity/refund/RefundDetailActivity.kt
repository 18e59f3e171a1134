/*
 * Shows one refund request and offers the actions its flow status allows. The refund is found by
 * the id injected into refundId. onCreate builds a RecyclerView whose header holds the refund
 * facts and whose footer holds proof images and three reusable action buttons. loadData then asks
 * GoodsService for command "70002" and hands the resulting RefundDetailBean to bindHearderData and
 * bindFooterData. Button clicks are routed by their visible text through OnStatusListener, and
 * confirming actions pass through showDialog; a successful action or a RefundEvent with
 * messageEvent 1 calls loadData again, which rebinds the same views in place.
 */
package com.sydato.goodselect.ui.activity.refund

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.toast.ToastUtils
import com.velvafen.pui.widget.dialog.PUIDialog
import com.velvafen.pui.widget.dialog.PUIDialogAction
import com.velvafen.pui.widget.roundwidget.PUIRoundButton
import com.sydato.goodselect.R
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.api.request.Status
import com.sydato.goodselect.api.request.goods.GoodsService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.order.OrderBean
import com.sydato.goodselect.bean.refund.RefundDetailBean
import com.sydato.goodselect.event.RefundEvent
import com.sydato.goodselect.ui.activity.photoselector.PhotoPreviewActivity
import com.sydato.goodselect.ui.activity.photoselector.model.PhotoModel
import com.sydato.goodselect.ui.activity.web.PublicWebActivity
import com.sydato.goodselect.ui.adapter.refund.ImageAdapter
import com.sydato.goodselect.ui.adapter.refund.RefundDetailAdapter
import com.sydato.goodselect.utils.ClipbordUtil
import com.sydato.goodselect.utils.StringUtil
import com.sydato.goodselect.utils.arouter.ARouterProxy
import com.sydato.goodselect.utils.dateTime.DateUtils
import com.sydato.goodselect.view.topbar.view.TopbarRefundDetailView

import java.util.Date

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reached through the "/refund/detail" route; the caller must supply the refund id under "key_id",
 * since every request and most navigation here use it.
 */
@Route(path = "/refund/detail")
class RefundDetailActivity : BaseActivity() {



    /**
     * initHeader and initFooder inflate these two views, and every lateinit view below is looked
     * up inside one of them, so both methods must run before any data is bound.
     */
    lateinit var mHearder: View
    lateinit var mFooder: View


    lateinit var mTvState: TextView
    lateinit var mTvAddTime: TextView
    lateinit var mTvOrderAddTime: TextView
    lateinit var mTvAgreedTime: TextView
    lateinit var mTvMchDisagreeTime: TextView

    lateinit var mTvGoodsType: TextView //退货显示
    lateinit var mTvBuyerName: TextView
    lateinit var mTvSellerName: TextView

    lateinit var mTvRefundNum: TextView
    lateinit var mTvRefundtype:TextView //退货退款
    lateinit var mTvRefundFee: TextView

    lateinit var mTvTypeContent: TextView
    lateinit var mTvProofreason: TextView   //退款理由
    lateinit var mLlGoodsList: LinearLayout     //退货商品列表
    lateinit var mFlowStatusRemarks:TextView    //退款说明
    lateinit var mCopy:TextView     //退款编号复制
    lateinit var mllAgreedTime:LinearLayout
    lateinit var mLLMchDisagreeTime:LinearLayout
    lateinit var mLlImgList:LinearLayout    //证明图片list
    lateinit var mImgRecyclerView: RecyclerView

    /**
     * The text and visibility of these three footer buttons are set per flow status in
     * bindFooterData; all three share one listener that picks the action from the button's current
     * text.
     */
    lateinit var mButton01: PUIRoundButton
    lateinit var mButton02: PUIRoundButton
    lateinit var mButton03: PUIRoundButton

    @BindView(R.id.topbar_refund_detail)
    lateinit var mTopbar:TopbarRefundDetailView


    /**
     * Its rows are the response's goodsImagesArray, shown between the header and footer views.
     */
    lateinit var mAdapter:RefundDetailAdapter
    lateinit var mImgAdapter: ImageAdapter

    /**
     * ARouter injection in onCreate fills this from the "key_id" extra; it is null before that.
     */
    @Autowired(name = "key_id")
    @JvmField
    var refundId: String? =null


    @BindView(R.id.rv_refund_detail)
    lateinit var mRecyclerView:RecyclerView


    /**
     * Copied from the detail response and read only by the order detail menu entry; it stays null
     * until the first response arrives.
     */
    var orderId: String? =null

    private val listener= OnStatusListener()

    /**
     * Set from the response in bindHearderData and read when opening arbitration details or
     * withdrawing an arbitration.
     */
    var arbitrationId:String = ""       //仲裁id
    /**
     * bindFooterData compares this with "1" to choose the smaller set of buttons; it is empty when
     * the response has no value.
     */
    var orderSource:String= ""
    private val permissionList:ArrayList<String> = ArrayList()
    var  examineImgStutas:  Boolean = true
    /**
     * Any button labelled with the platform customer service text opens this URL in
     * PublicWebActivity; it is empty until data has loaded.
     */
    var uDesk:String="" //联系客服链接

    /**
     * Order matters here. Injection must fill refundId before loadData sends it, and initView must
     * create the adapters and header views before the response callback binds data into them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()
        ARouterProxy.get().inject(this@RefundDetailActivity)
        setStatusBarWhite()

        initView()
        initTopBar()
        loadData()
    }

    /**
     * The header and footer are inflated first because addHeaderView and addFooterView need the
     * finished views.
     */
    private fun initView() {
        initHeader()
        initFooder()

        mRecyclerView.layoutManager=LinearLayoutManager(this@RefundDetailActivity)
        mAdapter= RefundDetailAdapter()

        mRecyclerView.adapter=mAdapter
        mAdapter.addHeaderView(mHearder)
        mAdapter.addFooterView(mFooder)
    }

    /**
     * The menu entries pass refundId or orderId with !!, so they rely on the injected id; the
     * order entry also needs a loaded response.
     */
    private fun initTopBar() {
        mTopbar.showStore(object :TopbarRefundDetailView.MenuItemListener{
            override fun onConsultationRecord() {       //跳转协商记录
                 ARouterProxy.get().startConsultationRecordActivity(refundId!!)
            }

            override fun onOrderDetail() {
                val orderBean = OrderBean()
                    orderBean.id =orderId!!
                ARouterProxy.get().startOrderDetailActivity(orderBean)
            }

            override fun onRefundProcess() {    //跳转退款流程
                ARouterProxy.get().startRefundProcessActivity(refundId!!)
            }
        })

        mTopbar.addOnBackClickListener(object :TopbarRefundDetailView.OnBackClickListener{
            override fun OnClick() {
                this@RefundDetailActivity.finish()
            }
        })
    }

    /**
     * The layout is inflated with a null parent, so it gets its layout params only when the
     * adapter adds it as a header.
     */
    private fun initHeader(){
        mHearder = LinearLayout.inflate(this@RefundDetailActivity, R.layout.item_header_refund_detail, null)
        mTvState = mHearder.findViewById(R.id.tv_refund_detail_state)
        mTvAddTime = mHearder.findViewById(R.id.tv_refund_detail_addTime)
        mTvOrderAddTime = mHearder.findViewById(R.id.tv_refund_detail_orderAddTime)
        mTvAgreedTime = mHearder.findViewById(R.id.tv_refund_detail_agreedTime)
        mTvMchDisagreeTime = mHearder.findViewById(R.id.tv_refund_detail_mchDisagreeTime)
        mTvGoodsType = mHearder.findViewById(R.id.tv_refund_detail_return_goods_type)
        mTvBuyerName = mHearder.findViewById(R.id.tv_refund_detail_buyer_name)
        mTvSellerName = mHearder.findViewById(R.id.tv_refund_detail_seller_name)
        mTvRefundNum = mHearder.findViewById(R.id.tv_refund_detail_refund_num)
        mTvRefundtype = mHearder.findViewById(R.id.tv_refund_detail_refundtype)
        mTvRefundFee = mHearder.findViewById(R.id.tv_refund_detail_refundFee)
        mTvTypeContent = mHearder.findViewById(R.id.tv_refund_detail_type_content)
        mTvProofreason = mHearder.findViewById(R.id.tv_refund_detail_proofreason)
        mLlGoodsList = mHearder.findViewById(R.id.ll_refund_header_goodslist)
        mFlowStatusRemarks = mHearder.findViewById(R.id.tv_refund_detail_flowStatusRemarks)
        mCopy = mHearder.findViewById(R.id.tv_order_no_copy)
        mllAgreedTime = mHearder.findViewById(R.id.ll_refund_detail_agreedTime)
        mLLMchDisagreeTime =mHearder.findViewById(R.id.ll_refund_detail_mchDisagreeTime)
    }

    /**
     * The buttons start hidden, so nothing can be clicked until bindFooterData decides what the
     * status allows.
     */
    private fun initFooder(){
        mFooder  = LinearLayout.inflate(this@RefundDetailActivity, R.layout.item_fooder_refund_detail, null)
        mLlImgList = mFooder.findViewById(R.id.ll_refund_header_imglist)

        mImgRecyclerView = mFooder.findViewById(R.id.rv_refund_detail_imglist)
        mButton01 = mFooder.findViewById(R.id.pui_refund_button01)
        mButton02 = mFooder.findViewById(R.id.pui_refund_button02)
        mButton03 = mFooder.findViewById(R.id.pui_refund_button03)
        mButton01.visibility = View.GONE
        mButton02.visibility = View.GONE
        mButton03.visibility = View.GONE
        mButton01.setOnClickListener(listener)
        mButton02.setOnClickListener(listener)
        mButton03.setOnClickListener(listener)

        // The third argument reverses the layout, so the first image sits at the end where the
        // horizontal list starts.
        mImgRecyclerView.layoutManager=LinearLayoutManager(this@RefundDetailActivity,LinearLayoutManager.HORIZONTAL,true)
        mImgAdapter= ImageAdapter()
        mImgRecyclerView.adapter=mImgAdapter

        // Tapping a proof image opens PhotoPreviewActivity at the tapped index and passes every
        // image path, not only the tapped one.
        mImgAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if(mImgAdapter.data.size>0){
                    val photos = ArrayList<PhotoModel>()
                    val intent = Intent(this@RefundDetailActivity, PhotoPreviewActivity::class.java)
                    val bundle = Bundle()

                    // Each path in the adapter becomes one PhotoModel, so the preview list's index
                    // matches the adapter position. For example, three images with a tap on the
                    // second send position 1 and a list of three.
                    for (i in mImgAdapter.data.indices) {
                        val photoModel = PhotoModel()
                        photoModel.originalPath = mImgAdapter.data[i]
                        photos.add(photoModel)
                    }

                    bundle.putInt("position", position)
                    bundle.putSerializable("photos", photos)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    examineImgStutas  = false
                }
            }

        })
    }

    /**
     * Sends command "70002" with the refund id, then reads the response back by that same key and
     * casts it to RefundDetailBean. A null response or a null bean leaves the screen as it was.
     */
    private fun loadData() {
        val requestParam = RequestParam()
        val jsonParam = RequestParam.JsonParam("70002", RefundDetailBean::class.java)
        jsonParam.addParam("refundId", refundId)
        requestParam.addJsonParam(jsonParam)
        GoodsService().getGoodsService(requestParam, object : IApiListener {
            override fun onResponse(responseData: ResponseData?) {
                if (null!=responseData){
                    val goodsDetailBean=responseData.get("70002") as RefundDetailBean?
                    if (null!=goodsDetailBean){
                        // The old rows are cleared before the new ones are set, so a reload after
                        // an action does not show stale goods.
                        mAdapter.data.clear()

                        mAdapter.setNewData(goodsDetailBean.goodsImagesArray)

                        // orderId, orderSource and uDesk are stored before binding, because
                        // bindFooterData reads orderSource and the click handlers read the other
                        // two later.
                        orderId=goodsDetailBean.orderId
                        orderSource=goodsDetailBean.orderSource?:""
                        uDesk=goodsDetailBean.uDesk?:""
                        bindHearderData(goodsDetailBean)
                        bindFooterData(goodsDetailBean)
                    }
                }
            }

        })
    }

    /**
     * Fills the header from the response. Several fields are read with !!, so the bean must carry
     * arbitrationId, both add times, goodsImagesArray, overtime, flowStatusRemarks and refundNo.
     */
    private fun bindHearderData(refundDetail: RefundDetailBean) {
        arbitrationId= refundDetail.arbitrationId!!
        mTvState.text= refundDetail.flowStatusName     //状态
        // Times arrive in seconds and are multiplied by 1000 to give the milliseconds Date
        // expects; for example, 90 becomes 90000 ms.
        mTvAddTime.setText(DateUtils.dateToString(Date(refundDetail.orderAddTime!! * 1000), "yyyy-MM-dd HH:mm:ss"))
        mTvOrderAddTime.setText(DateUtils.dateToString(Date(refundDetail.addTime!! * 1000), "yyyy-MM-dd HH:mm:ss"))
        // Null and zero both count as having no agreement time, and in that case the whole row is
        // hidden.
        if(refundDetail.mchAgreeTime!=null && refundDetail.mchAgreeTime!=0.toLong()){   //是否商家同意时间
            mTvAgreedTime.visibility=View.VISIBLE
            mTvAgreedTime.setText(DateUtils.dateToString(Date(refundDetail.mchAgreeTime!! * 1000), "yyyy-MM-dd HH:mm:ss"))
        }else{   //不显示
            mllAgreedTime.visibility=View.GONE
        }
        if(refundDetail.mchDisagreeTime!=null && refundDetail.mchDisagreeTime!=0.toLong()){
            mTvMchDisagreeTime.visibility=View.VISIBLE
            mTvMchDisagreeTime.setText(DateUtils.dateToString(Date(refundDetail.mchDisagreeTime!! * 1000), "yyyy-MM-dd HH:mm:ss"))
        }else{
            mLLMchDisagreeTime.visibility=View.GONE
        }
        // A value outside 0 to 3 leaves the text view unchanged from its layout or from the
        // previous bind.
        when(refundDetail.returnGoodsType){ /*退货类型 0=等待商家决定是否寄回、1=商家要求寄回、2=无需寄回,3=隐藏 */
            0 ->   mTvGoodsType.text="等待商家决定是否寄回"
            1 ->   mTvGoodsType.text="商家要求寄回"
            2 ->   mTvGoodsType.text="无需寄回"
            3 ->   mTvGoodsType.visibility = View.GONE
        }
        mTvBuyerName.text = refundDetail.userName
        mTvSellerName.text = refundDetail.mchName
        mTvRefundNum.text = refundDetail.refundNo
        // Only the exact string "1" shows the full-return text that ends the order; any other
        // value, null included, shows the partial-return text that keeps the order going.
        if(refundDetail.refundType=="1"){
            mTvRefundtype.text="全单退货,退款后订单结束"
        }else{
            mTvRefundtype.text="部分退货,退款后订单继续"
        }
        mTvRefundFee.text = refundDetail.refundFee

        mTvTypeContent.setText(refundDetail.refundReasonTypeContent)
        mTvProofreason.text = refundDetail.proofReason

        // The goods section is hidden when the list is empty and shown otherwise, so a reload can
        // switch it either way.
        if(refundDetail.goodsImagesArray!!.isEmpty()){   //退货商品为空，则隐藏退货商品
            mLlGoodsList.visibility=View.GONE
        }else{
            mLlGoodsList.visibility=View.VISIBLE
        }

        // overtime is in seconds, so it is scaled to milliseconds before the current time is
        // subtracted. For example, an overtime 7200 s ahead gives 7,200,000 ms, which
        // getTimeDuring turns into the text placed in the remarks.
        val s = DateUtils.getTimeDuring((refundDetail.overtime!!*1000)-System.currentTimeMillis()).addTime

         // Line breaks become <br>, and the #OVERTIME# placeholder becomes the remaining time in
         // square brackets, before formatColor applies the red_color and color_333333 colors.
         val str = refundDetail.flowStatusRemarks!!.replace("\n", "<br>")
            .replace("#OVERTIME#", "[$s]")

        val colors = intArrayOf(ContextCompat.getColor(this@RefundDetailActivity,R.color.red_color),
            ContextCompat.getColor(this@RefundDetailActivity,R.color.color_333333))
        mFlowStatusRemarks.text = StringUtil.formatColor(str ,colors)

        // The listener is replaced on each bind and captures the current refundDetail, so a tap
        // copies the refund number from the latest load.
        mCopy.setOnClickListener {
            ToastUtils.show("复制成功")
            ClipbordUtil.copyText2Clipbord(this@RefundDetailActivity, refundDetail.refundNo!!)
        }
    }


    /**
     * Chooses the footer buttons from flowStatus. Orderource "1" allows only platform customer
     * service or logistics tracking, while other sources get the full set. The texts set here must
     * match those in OnStatusListener and showDialog exactly, or the button does nothing.
     */
    fun bindFooterData(data: RefundDetailBean?){

        // data is read with !!, so a null argument throws here; imagesArray must also be non-null.
        mImgAdapter.setNewData(data!!.imagesArray)
        if(data!!.imagesArray!!.isEmpty()){
            mLlImgList.visibility=View.GONE
        }else{
            mLlImgList.visibility=View.VISIBLE
        }
        // Source "1" shows at most one button: customer service for "12", "101" and "102",
        // logistics tracking for "30", and none for any other status.
        if(orderSource.equals("1")){
            when(data.flowStatus){
                "12","101","102"->{
                    mButton01.visibility = View.VISIBLE
                    mButton02.visibility = View.GONE
                    mButton03.visibility = View.GONE
                    mButton01.text="联系平台客服"
                }
                "30"->{
                    mTvState.setTextColor(ContextCompat.getColor(this@RefundDetailActivity, R.color.text_color_FF682F))
                    mButton01.visibility = View.VISIBLE
                    mButton02.visibility = View.GONE
                    mButton03.visibility = View.GONE
                    mButton01.text="物流跟踪"
                }
                else->{     //隐藏
                    mButton01.visibility = View.GONE
                    mButton02.visibility = View.GONE
                    mButton03.visibility = View.GONE
                }
            }
        }else{
            // This when has no else branch. An unlisted flowStatus keeps the buttons as they were:
            // hidden on the first load, or as the previous status left them after a reload.
            when(data.flowStatus){  //流转状态
                "1"->{
                    mTvState.setTextColor(ContextCompat.getColor(this@RefundDetailActivity, R.color.text_color_FF682F))
                    mButton01.visibility = View.VISIBLE
                    mButton02.visibility = View.GONE
                    mButton03.visibility = View.GONE
                    mButton01.text="取消退款申请"
                    // Only status "1" hides the agreement time row here, on top of what
                    // bindHearderData already did.
                    mllAgreedTime.visibility = View.GONE
                }
                "10"->{
                    mTvState.setTextColor(ContextCompat.getColor(this@RefundDetailActivity, R.color.text_color_FF682F))
                    mButton01.visibility = View.VISIBLE
                    mButton02.visibility = View.VISIBLE
                    mButton03.visibility = View.GONE
                    mButton01.text="寄回/查看退货地址"
                    mButton02.text = "取消退款申请"
                }
                "12"->{
                    mTvState.setTextColor(ContextCompat.getColor(this@RefundDetailActivity, R.color.bonus_red))
                    mButton01.visibility = View.VISIBLE
                    mButton02.visibility = View.VISIBLE
                    mButton03.visibility = View.VISIBLE
                    mButton01.text="申请平台介入(仲裁)"
                    mButton02.text = "取消退款申请"
                    mButton03.text="联系平台客服"
                }
                "30"->{
                    mTvState.setTextColor(ContextCompat.getColor(this@RefundDetailActivity, R.color.text_color_FF682F))
                    mButton01.visibility = View.VISIBLE
                    mButton02.visibility = View.GONE
                    mButton03.visibility = View.GONE
                    mButton01.text="物流跟踪"
                }
                "50","60"->{
                    mButton01.visibility = View.GONE
                    mButton02.visibility = View.GONE
                    mButton03.visibility = View.GONE
                }
                "101"->{
                    mTvState.setTextColor(ContextCompat.getColor(this@RefundDetailActivity, R.color.bonus_red))
                    mButton01.visibility = View.VISIBLE
                    mButton02.visibility = View.VISIBLE
                    mButton03.visibility = View.GONE
                    mButton01.text="查看申请平台介入(仲裁)详情"
                    mButton02.text="联系平台客服"
                }
                "102"->{
                    mTvState.setTextColor(ContextCompat.getColor(this@RefundDetailActivity, R.color.bonus_red))
                    mButton01.visibility = View.VISIBLE
                    mButton02.visibility = View.VISIBLE
                    mButton03.visibility = View.VISIBLE
                    mButton01.text="查看申请平台介入(仲裁)详情"
                    mButton02.text="撤销仲裁申请"
                    mButton03.text="联系平台客服"
                }
            }
        }
    }

    // 按钮的动作由按钮上显示的文字决定
    private inner class OnStatusListener:View.OnClickListener{
        /**
         * The clicked view is read as a TextView and its label selects the action. Cancelling,
         * applying for arbitration and withdrawing arbitration go through a confirmation dialog;
         * the other labels navigate at once.
         */
        override fun onClick(v: View) {
            val text = (v as TextView).text.toString()
            when(text){
                "取消退款申请"-> showDialog("取消退款申请","是否确定执行此操作？")
                "查看申请平台介入(仲裁)详情"->{
                    ARouterProxy.get().startArbitrationDetailActivity(arbitrationId, false)
                }
                "撤销仲裁申请"->{
                    showDialog("撤销仲裁申请","撤回本次仲裁，则代表您同意并确认取消本次退款，是否确认此操作？")

                }
                "申请平台介入(仲裁)"->{
                    showDialog("申请平台介入(仲裁)","是否确定执行此操作？")
                }
                "物流跟踪"-> ARouterProxy.get().startRefundExpressDetailActivity(refundId)

                "寄回/查看退货地址"-> ARouterProxy.get().startRefundDeliveryActivity(refundId)

                "联系平台客服"->{

                    // Opens the uDesk URL loaded with the detail in the in-app web page titled
                    // "联系客服".
                    startActivity(PublicWebActivity.getIntentWEB(
                        this@RefundDetailActivity, uDesk, "联系客服"))

                }
            }
        }
    }

    /**
     * status is never shown to the user; only msg is. status is matched when the user confirms to
     * pick the action, so it must be one of the three labels handled below.
     */
    private fun showDialog(status:String,msg:String){
        PUIDialog.MessageDialogBuilder(this@RefundDetailActivity)
            .setMessage(msg)
            .addNegativeAction("取消",object :PUIDialogAction.ActionListener{
                override fun onClick(dialog: PUIDialog, index: Int) {
                    dialog.dismiss()
                }
            })
            .addPositionAction("确定",object :PUIDialogAction.ActionListener{
                override fun onClick(dialog: PUIDialog, index: Int) {
                    when(status){
                        "取消退款申请"->  cancelRefund()
                        "申请平台介入(仲裁)"-> ARouterProxy.get().startArbitrationApplyActivity(refundId,false)
                        "撤销仲裁申请"->    undoArbitrationApply()
                    }
                    // The dialog closes as soon as the action starts, whether or not the request
                    // later succeeds.
                    dialog.dismiss()
                }

            })
            .show()
    }


    /**
     * 取消申请退款
     */
    fun cancelRefund(){
        // Sends command "70007" with the refund id and reads the Status back by the same key. On
        // STATUS_CODE_200 it shows a success toast and reloads the detail; otherwise it shows the
        // server's message. A null response does nothing.
        val requestParam = RequestParam()
        val jsonParam = RequestParam.JsonParam("70007", Status::class.java)
        jsonParam.addParam("refundId", refundId)
        requestParam.addJsonParam(jsonParam)
        GoodsService().getGoodsService(requestParam,object :IApiListener{
            override fun onResponse(responseData: ResponseData?) {
                responseData?.let {
                    val status = it.getStatusByCmd("70007")
                    if (status.status == Result.STATUS_CODE_200) {
                        ToastUtils.show("操作成功")
                        loadData()
                    } else {
                        ToastUtils.show(status.msg)
                    }
                }

            }

        })

    }

    /**
     * 撤销仲裁申请
     */

    fun undoArbitrationApply(){
        // Follows the same pattern as cancelRefund but uses command "70023" and arbitrationId,
        // which a previous bindHearderData must have set.
        val requestParam = RequestParam()
        val jsonParam = RequestParam.JsonParam("70023", Status::class.java)
        jsonParam.addParam("arbitrationId", arbitrationId)
        requestParam.addJsonParam(jsonParam)
        GoodsService().getGoodsService(requestParam,object :IApiListener{
            override fun onResponse(responseData: ResponseData?) {
                responseData?.let {
                    val status = it.getStatusByCmd("70023")
                    if (status.status == Result.STATUS_CODE_200) {
                        ToastUtils.show("操作成功")
                        loadData()
                    } else {
                        ToastUtils.show(status.msg)
                    }
                }
            }

        })
    }


    /**
     * Delivered on the main thread, so loadData and the later view updates start from the UI
     * thread; only messageEvent 1 triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefundEvent) {
        if (event.messageEvent==1){     //刷新退款详情
            loadData()
        }
    }

    /**
     * The layout that contains the rv_refund_detail and topbar_refund_detail views named by the
     * BindView fields.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.activity_refund_detail
    }

}
