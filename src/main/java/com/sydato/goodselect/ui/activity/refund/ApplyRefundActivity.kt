/*
 * Collects a refund request for one order and sends it to the server. Order goods injected under
 * "key_data" fill the goods list and, in `getOrderBean`, get their remaining quantities and the
 * order total. The full-order and partial buttons set `refundType` and switch `APPLY_REFUND_TYPE`
 * between 1 and 3, which decides which branch of `commintRefund` runs. Goods picked on another
 * screen come back through `onNewIntent` and are added to the list in `onResume`. Proof images
 * upload first, and `upApplyRefund` is called only from the upload completion callbacks.
 */
package com.sydato.goodselect.ui.activity.refund

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.velvafen.pui.widget.roundwidget.PUIRoundTextView
import com.velvafen.pui.widget.topbar.PUITopBar
import com.sydato.goodselect.R
import com.sydato.goodselect.api.request.IApiListener
import com.sydato.goodselect.api.request.RequestParam
import com.sydato.goodselect.api.request.ResponseData
import com.sydato.goodselect.api.request.goods.GoodsService
import com.sydato.goodselect.api.update.FileUpdateConfig
import com.sydato.goodselect.api.update.FileUpdateService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.order.OrderBean
import com.sydato.goodselect.bean.refund.AttrBean
import com.sydato.goodselect.bean.refund.UpGoosBean
import com.sydato.goodselect.ui.adapter.refund.AddImageAdapter
import com.sydato.goodselect.ui.adapter.refund.ApplyRefundAdapter
import com.sydato.goodselect.ui.dialog.BaseTextDialog
import com.sydato.goodselect.utils.arouter.ARouterProxy
import java.io.Serializable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

@Route(path = "/refund/apply")
class ApplyRefundActivity : BaseActivity() {

    @BindView(R.id.top_bar_apply_refund)
    lateinit var mTopBar : PUITopBar
    /**
     * Created in `initBar`; it stays hidden except after a partial-refund click made once a reason
     * id has been chosen.
     */
    lateinit var mRightText:TextView

    @BindView(R.id.rv_apply_refund)
    lateinit var mRecyclerView : RecyclerView

    @BindView(R.id.pui_apply_refund_commit)
    lateinit var mTvCommint : PUIRoundTextView

    /**
     * Holds the goods rows being refunded; `initView` attaches the header (type, price, reason)
     * and footer (order-wide images).
     */
    lateinit var mAdapter: ApplyRefundAdapter

    /**
     * A copy of every order goods item; `loadData` refills the adapter from it.
     */
    var mGoodsList= arrayListOf<OrderBean.Goods>()
    /**
     * Goods the user may still pick. `onResume` removes a goods item that was added as a row, and
     * deleting a row puts that item back.
     */
    var mSelectGoodsList= arrayListOf<OrderBean.Goods>()

    //--头部布局--//
    lateinit var mHeaderView :View
    lateinit var mTvAllSingle: TextView
    lateinit var mTvpart: TextView
    lateinit var mEtReason: EditText
    lateinit var mEtPrice: TextView
    lateinit var mTvWhy: TextView
    lateinit var mTvTextNum: TextView
    /**
     * Local paths of order-wide proof images; the footer delete callback removes entries.
     */
    var mImgList= arrayListOf<String>()
    /**
     * Server URLs from successful uploads; cleared before each order-wide upload so a retry starts
     * empty.
     */
    var mUpImgList= arrayListOf<String>()
    /**
     * Per-goods payloads built in `upGoodsFildImg`; submission happens once its size reaches the
     * adapter row count.
     */
    var mUpGoodsList= arrayListOf<UpGoosBean>()

    //--尾部表布局--//
    lateinit var mFooterView:View
    lateinit var mRlAddImg: RelativeLayout
    lateinit var mIvAddImg: ImageView
    lateinit var mTvImgNum: TextView
    lateinit var mImgRecyclerView: RecyclerView

    lateinit var mImgAdapter: AddImageAdapter

    /**
     * Chooses the branch in `commintRefund`: 1 is full order with images only, 2 is per-goods
     * images, 3 is order images plus the goods list.
     */
    var APPLY_REFUND_TYPE=0
    @JvmField
    @Autowired(name = "key_data")
    var orderBean:OrderBean?=null
    var orderId:String?=null

    /**
     * Running sum of payPrice × selected count for rows added in partial mode; `setGoodSku` adds
     * to it, row deletion subtracts, and the partial click resets it to 0.
     */
    var price : Float =0f // 计算得出的价格
    var refundType=0
    /**
     * Sum over all order goods of payPrice × remaining quantity, computed once in `getOrderBean`.
     */
    var totalPrice =0f
    var goods: OrderBean.Goods ?=null
    /**
     * Uploaded URLs per goodsId, so each row's parallel upload collects only its own images.
     */
    private var mapGoodsImgs = hashMapOf<String,ArrayList<String>>()//key为商品id
    var refundReasonTypeId =""
    var reason=""
    var imgMax=5
    var isSynthType =""
    /**
     * Two-phase switch for `upTypeFildImg`: true uploads `mImgList`, false builds and submits the
     * goods list.
     */
    var imgType=false//为true时先上传凭证图片，为false时提交商品数据
    /**
     * Injection must come before `initView`, because `initView` reads orderBean.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouterProxy.get().inject(this)
        initView()
        initIntent(intent)
        initBar();
    }

    /**
     * `goods` is overwritten only when the extra is present, so an intent without it leaves the
     * current value.
     */
    private fun initIntent(intent: Intent) {
        if (intent.getSerializableExtra(GOODS) as OrderBean.Goods? != null){
            goods = intent.getSerializableExtra(GOODS) as OrderBean.Goods?
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initIntent(intent)//跟新传过来的数据
    }

    /**
     * Consumes the goods item delivered by `onNewIntent`: it leaves the selectable list and
     * becomes a row with SKU text and price. Setting it back to null stops a later resume from
     * adding it again.
     */
    override fun onResume() {
        super.onResume()
        if (goods!= null){
            mSelectGoodsList.remove(goods!!)
            if (APPLY_REFUND_TYPE==3){
                mAdapter.LinearLayoutVisibility(true)
            }else {
                mAdapter.LinearLayoutVisibility(false)
            }

            setGoodSku()
            mAdapter.data.add(goods!!)
            mAdapter.notifyDataSetChanged()

        }
        goods=null
    }

    /**
     * Example: attrs A num 2, B num 0, C num 1 give skuDetail "A*2,C*1" and size 3; with payPrice
     * "9.90", price grows by 29.7.
     */
    private fun setGoodSku(){
        val sb = StringBuilder()
        var size =0
        goods!!.attrInfolist!!.forEach {
            if (it.num!=null&&it.num!=0){
                size += it.num!!
                val s = String.format("%s*%s",it.specName,it.num)
                sb.append(s)
                sb.append(",")
            }
        }
        // An unparsable payPrice counts as 0, so the price does not change.
        price +=(goods!!.payPrice.toFloatOrNull()?:0f) * size
        sb.apply {
            var string=""
            // Drops the trailing comma; if every num was 0 or null, the text stays empty.
            string =  if (this.isNotEmpty()) {
                this.substring(0, sb.length - 1)
            } else this.toString()
            goods!!.size=size
            goods!!.skuDetail=string
        }
        mEtPrice.setText(String.format("%.2f",price))
    }

    private fun initBar() {
        mRightText = mTopBar.addRightTextView("选择商品")
        mRightText.visibility=View.GONE
        // Opens goods selection with the goods still available; the pick returns through
        // `onNewIntent`.
        mRightText.setOnClickListener{
            ARouterProxy.get().startSelectGoodsActivity(mSelectGoodsList)
        }
    }

    /**
     * `getOrderBean` must run before `goodsList` is copied, because it rewrites each attribute's
     * quantity and each item's skuDetail in place.
     */
    private fun initView() {
        getOrderBean()
        if (orderBean!=null){
            mGoodsList.addAll(orderBean!!.goodsList!!)
            mSelectGoodsList.addAll(orderBean!!.goodsList!!)
            isSynthType= orderBean!!.isSync
        }
        mAdapter = ApplyRefundAdapter()
        initHeaderView()
        initFooderView()
        mAdapter.addHeaderView(mHeaderView)
        mAdapter.addFooterView(mFooterView)
        setRefundClick()
        setAdapterClick()
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter
        mTvCommint.setOnClickListener(SubmitClickListener(this))
    }

    /**
     * Checks run in order: refund type chosen, reason id chosen, explanation at least 5
     * characters. Only the text watcher warns about the 255 upper limit.
     */
    fun commintRefund() {
        if (refundType == 0) {
            ToastUtils.show("请选择全单退或部分退货")
            return
        }
        if (refundReasonTypeId.isBlank()){
            ToastUtils.show("请选择退款原因")
            return
        }
        reason=mEtReason.text.toString()
        if (reason.length < 5){
            ToastUtils.show("请输入说明理由，支持5至255个字符")
            return
        }
        when(APPLY_REFUND_TYPE){
            //全单退货部分退款        图片是可以直接拿的
            1 ->{
                if (mImgList.isNullOrEmpty()){
                    ToastUtils.show("请输入上传凭证，至少1至5张");
                    return
                }
                showLoadingDialog("正在提交...", true, false)
                mUpImgList.clear()
                upFildImg(mImgList)
            }
            //部分退货部分退款
            2 ->{
                // Every row needs non-null images, and each row's image count must match its
                // refund count. Each row then uploads on its own.
                if (mAdapter.data.size>0)//判断是否存在退款商品
                {
                   var isNull=false
                    //判断上传凭证
                    mAdapter.data.forEach {
                        if (it.images==null){
                            isNull=true
                        }
                    }
                    if (isNull){
                        ToastUtils.show("请输入上传凭证，至少1张");
                        return
                    }
                    showLoadingDialog("正在提交...", true, false)
                    mUpGoodsList.clear()
                    mAdapter.data.forEach { goods ->
                        if (refundType==1){   //判断退款数量和商品的是否一致
                            var size =0
                            if (goods.attrInfolist!!.isNotEmpty()){
                                goods.attrInfolist!!.forEach { attr ->
                                    goods.size +=attr.num ?: 0
                                    if (attr.refundNum!=null&&attr.refundNum!=0)
                                        size +=attr.refundNum!!
                                }
                                size = (goods.allNum.toIntOrNull() ?:0) -size
                            }
                            if (size == goods.images.size){
                                upGoodsFildImg(goods.goodsId,goods.attrInfolist, goods.images)
                            }else{
                                dismissLoadingDialog()
                                ToastUtils.show("输入的上传凭证数量和退款数必须一样")
                            }
                        }else {
                            // goods.size here is the count `setGoodSku` set when the row was
                            // added.
                            if (goods.size==goods.images.size){
                                showLoadingDialog("正在提交...", true, false)
                                upGoodsFildImg(goods.goodsId,goods.attrInfolist,goods.images)
                            }else{
                                dismissLoadingDialog()
                                ToastUtils.show("输入的上传凭证数量和退款数必须一样")
                            }
                        }
                    }
                }else{
                    ToastUtils.show("请选择退款商品")
                }
            }
            //全单退款货
            3 ->{
                // With `imgType` true, the order images upload first; their completion flips it
                // and re-enters `upTypeFildImg` to build the goods list.
                if (mAdapter.data.size>0){
                    if (mImgList.isNullOrEmpty()){
                        ToastUtils.show("请输入上传凭证，至少1至5张");
                        return
                    }
                    showLoadingDialog("正在提交...", true, false)
                    mUpImgList.clear()
                    imgType=true
                    upTypeFildImg()
                }else{
                    ToastUtils.show("请选择退款商品")
                }
            }
        }
    }

    /**
     * Subtracts any refundNum from quantity to get the remaining count; for example, quantity 3
     * with refundNum 1 becomes "Spec*2". Because this mutates orderBean, it runs once, from
     * `initView`.
     */
    private fun getOrderBean() {
        if (orderBean!=null){
            orderBean!!.goodsList.forEach {
                val sb = StringBuilder()
                it.attrInfolist!!.forEach { bean ->
                    if (bean.refundNum !=null &&bean.refundNum !=0){
                        bean.quantity -=bean.refundNum!!
                    }
                    bean.quantity
                    if (bean.quantity !=0){
                        val s = String.format("%s*%s",bean.specName,bean.quantity)
                        sb.append(s)
                        sb.append(",")
                    }
                    var string =""
                    string =  if (sb.isNotEmpty()) {
                        sb.substring(0, sb.length - 1)
                    } else sb.toString()
                    // skuDetail is reassigned on each attribute, so the last pass holds the full
                    // joined text.
                    it.skuDetail=string
                    // Adds payPrice × remaining quantity for each attribute into the order total.
                    totalPrice +=(it.payPrice.toFloatOrNull()?:0f) * bean.quantity
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initHeaderView() {
        // Inflated with a null parent; the adapter later takes it as its header.
        mHeaderView=LinearLayout.inflate(this, R.layout.apply_refund_header_layout,null)
        mTvAllSingle=mHeaderView.findViewById(R.id.tv_apply_refund_header_allsingle)
        mEtPrice=mHeaderView.findViewById(R.id.et_apply_refund_header_price)
        if (orderBean != null){
            mEtPrice.hint = String.format("订单总价%.2f元",orderBean!!.totalPrice!!.toFloatOrNull() ?:0f)
        }
        mTvWhy=mHeaderView.findViewById(R.id.tv_apply_refund_header_why)
        mTvpart=mHeaderView.findViewById(R.id.tv_apply_refund_header_part)
        mEtReason=mHeaderView.findViewById(R.id.et_apply_refund_header_reason)
        mTvTextNum=mHeaderView.findViewById(R.id.tv_refund_header_textnum)

        mEtReason.setOnTouchListener(HeaderTouchListener())

        mEtReason.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Past 255 characters the toast shows and the counter is not updated; the text
                // itself is not cut.
                if (s.toString().length>255){
                    ToastUtils.show("您输入的字数超过255个")
                    return
                }
                mTvTextNum.text=String.format("%s/255",s!!.length)
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
    }

    private fun initFooderView() {
        mFooterView=LinearLayout.inflate(this, R.layout.apply_refund_fooder_layout,null)
        mRlAddImg=mFooterView.findViewById(R.id.rl_refund_header_addImg)
        mTvImgNum=mFooterView.findViewById(R.id.tv_refund_header_imgNum)
        mIvAddImg=mFooterView.findViewById(R.id.iv_refund_header_add_img)
        mImgRecyclerView=mFooterView.findViewById(R.id.rv_refund_header_imglist)

        // reverseLayout is true, so items are laid out from the end of the row backwards.
        val manager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, true) //逆转顺序
        mImgRecyclerView.layoutManager = manager
        mImgAdapter = AddImageAdapter()
        mImgRecyclerView.adapter = mImgAdapter

        mImgAdapter.onDeteleImgClickLister(object :AddImageAdapter.onDeteleImgClickLister{
            // Removes the path from both the source list and the adapter, then updates the
            // "(n/max张)" counter.
            override fun deteleImg(img: String) {
                mImgList.remove(img)
                mImgAdapter.data.remove(img)
                mTvImgNum.text=String.format("(%s/%s张)",mImgList.size,imgMax)
                mImgAdapter.notifyDataSetChanged()
            }

        })
    }

    private fun setAdapterClick() {
        mAdapter.OndeteleItemClickLister(object :ApplyRefundAdapter.OnDeteleItemClickLister{
            // Undoes `setGoodSku`: price drops by payPrice × sum of num. At 0 or below the field
            // is cleared and the order-total hint shows again. The goods item goes back to the
            // selectable list.
            override fun deteleItem(mGoods: OrderBean.Goods?) {
                mAdapter.data.remove(mGoods!!)
                var allNum = 0
                mGoods.attrInfolist!!.forEach {
                    allNum += if (it.num!=null&&it.num !=0)
                        it.num!!
                    else 0
                }
                price -= (mGoods.payPrice.toFloatOrNull()?:0f) * allNum
                if (price <= 0){
                    mEtPrice.setText("")
                    mEtPrice.hint= String.format("订单总价%.2f元",orderBean!!.totalPrice!!.toFloatOrNull() ?:0f)
                }else{
                    mEtPrice.setText(String.format("%.2f",price))
                }
                mSelectGoodsList.add(mGoods)
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun setRefundClick() {
        // Full-order mode: `refundType` becomes 1 and the rows are cleared. Type 3 turns into 1,
        // while type 2 refills every goods item through `loadData`. The picker is hidden.
        mTvAllSingle.setOnClickListener {
            mTvpart.setTextColor(ContextCompat.getColor(this,R.color.text_color_FF0000))
            mTvAllSingle.setTextColor(ContextCompat.getColor(this,R.color.white))
            mTvAllSingle.isEnabled=false
            mTvpart.isEnabled=true

            refundType=1
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
            if (APPLY_REFUND_TYPE==3){
                APPLY_REFUND_TYPE=1
            }else if (APPLY_REFUND_TYPE==2){
                loadData()
            }
            mRightText.visibility=View.GONE

            mAdapter.data.forEach {
                it.clearImageAll()
            }

            // Shows the remaining order total plus shipping; for example, totalPrice 100 with
            // expressPrice "8" shows "108.00".
            if (orderBean !=null){
                val expressPrice = orderBean!!.expressPrice
                val allPrice_ = (expressPrice.toFloatOrNull() ?:0f) + totalPrice
                mEtPrice.setText(String.format("%.2f",allPrice_))
            }
        }

        // Partial mode: `refundType` becomes 2 and type 1 turns into 3. Rows and price reset to
        // empty, and goods must be picked again.
        mTvpart.setOnClickListener {
            mTvpart.setTextColor(ContextCompat.getColor(this,R.color.white))
            mTvAllSingle.setTextColor(ContextCompat.getColor(this,R.color.text_color_FF0000))
            mTvAllSingle.isEnabled=true
            mTvpart.isEnabled=false
            mAdapter.addImgVisibility(false)
            refundType=2
            if (APPLY_REFUND_TYPE==1){
                APPLY_REFUND_TYPE=3
            }

            mAdapter.data.forEach {
                it.clearImageAll()
            }

            price=0.0f
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
            mEtPrice.setText("")
            mEtPrice.hint= String.format("订单总价%.2f元",orderBean!!.totalPrice!!.toFloatOrNull() ?: 0.0f)
            // The picker appears only once a reason id is set, and its list resets to every order
            // goods item.
            if (refundReasonTypeId.isNotBlank()){
                mRightText.visibility=View.VISIBLE
                if (orderBean !=null){
                    mSelectGoodsList.clear()
                    mSelectGoodsList.addAll(orderBean!!.goodsList)
                }
            }
        }

        mTvWhy.setOnClickListener(ReasonClickListener(this))

        mIvAddImg.setOnClickListener ( ImageClickListener(this))
    }

    /**
     * Phase two, reached after the order images upload, sends each row as a goods payload together
     * with the uploaded image URLs.
     */
    fun upTypeFildImg(){
        if (imgType){//全单提交
            upFildImg(mImgList)
        }else{ //  部分提交
            val upGoodsList= arrayListOf<UpGoosBean>()//第二
            // Each row gets its own UpGoosBean holding that row's goodsId and attributes.
            mAdapter.data.forEach { goods ->
                val goosBean= UpGoosBean() //第一  上传的商品
                //设置数量
                goosBean.goodsId=goods.goodsId
                goods.attrInfolist!!.forEach {
                    // 全单退货 数量和商品数量一致
                    if (refundType == 1){
                        // For a full refund, each attribute's num is set to its remaining quantity
                        // before it is filtered.
                        it.num=it.quantity
                    }
                    // Attributes with num 0 are left out; a null num is kept.
                    if (it.num==null||it.num !=0)
                        goosBean.attrInfolist!!.add(it)
                }
                upGoodsList.add(goosBean)
            }
            val gson = Gson()
            val s1 = gson.toJson(mUpImgList)
            val s2 = gson.toJson(upGoodsList)
            upApplyRefund(s1,s2)
        }
    }

    //上传图片
    fun upFildImg(list: List<String>){
        val files= arrayListOf<FileUpdateConfig>()
        for (s in list) {
            files.add(FileUpdateConfig(s))
        }
        FileUpdateService().updateMultiImage(this, 1, files, object : FileUpdateService.OnFileUpdateListener {
            override fun onCellSuccess(fileConfig: FileUpdateConfig) {
                mUpImgList.add(fileConfig.accessUrl)
            }

            override fun onCellFail(fileConfig: FileUpdateConfig) {
            }

            override fun onComplete(allSuccess: Boolean) {
                if (allSuccess) {
                    if (APPLY_REFUND_TYPE== 1) { //全单退货部分退款
                        val s = Gson().toJson(mUpImgList)
                        upApplyRefund(s,"")
                    }else{ //部分 全单 提交
                        imgType=false
                        upTypeFildImg()
                    }
                }else{
                    ToastUtils.show("网络不佳，请重新上传")
                    dismissLoadingDialog()

                }
            }
        })

    }

    /**
     * Called once per row, with uploads running in parallel. Each completion adds one payload, and
     * the completion that brings `mUpGoodsList` to the row count submits them all.
     */
    fun upGoodsFildImg(goodsId:String,attrInfolist: ArrayList<AttrBean>?,list: List<String>){
        val files= arrayListOf<FileUpdateConfig>()
        for (s in list) {
            files.add(FileUpdateConfig(s))
        }
        // Resets this goods item's URL list so images from an earlier attempt are not sent again.
        mapGoodsImgs[goodsId]= arrayListOf()
        FileUpdateService().updateMultiImage(this, 1, files, object : FileUpdateService.OnFileUpdateListener {
            override fun onCellSuccess(fileConfig: FileUpdateConfig) {
                if (mapGoodsImgs.containsKey(goodsId))
                    mapGoodsImgs[goodsId]!!.add(fileConfig.accessUrl)
            }
            override fun onCellFail(fileConfig: FileUpdateConfig) {
            }
            override fun onComplete(allSuccess: Boolean) {
                if (allSuccess) {
                    val upGoosBean = UpGoosBean() //第一  上传的商品
                    upGoosBean.apply {
                        this.goodsId=goodsId
                        this.clearImageAll()
                        this.addImageAll(mapGoodsImgs[goodsId]!!) //设置照片
                        // Attributes get the same full-refund quantity rule and the same num-0
                        // filter as in `upTypeFildImg`.
                        attrInfolist!!.forEach {
                            // 全单退货 数量和商品数量一致
                            if (refundType == 1){
                                it.num=it.quantity
                            }
                            if (it.num==null||it.num !=0)
                                upGoosBean.attrInfolist!!.add(it) //第二个 添加数量
                        }
                    }

                    mUpGoodsList.add(upGoosBean)
                    if (mAdapter.data.size==mUpGoodsList.size){
                        val s2 = Gson().toJson(mUpGoodsList)
                        upApplyRefund("",s2)
                    }
                }else{
                    ToastUtils.show("网络不佳，请重新上传")
                    dismissLoadingDialog()
                }
            }
        })

    }

    /**
     * Shows the per-row image controls and refills the rows with every order goods item.
     */
    fun loadData() {
        mAdapter.data.clear()
        mAdapter.addImgVisibility(true)
        mAdapter.notifyDataSetChanged()
        mAdapter.addData(mGoodsList)
    }

    /**
     * Requests the reason list for the dialog; `RefundReasonListener` receives the response.
     */
    fun loadDialogData(dialog: BaseTextDialog){
        val requestParam = RequestParam()
        requestParam.addJsonParam(RequestParam.JsonParam("70004", RefundReasonTypeToken().type))
        GoodsService().getGoodsService(requestParam,RefundReasonListener(dialog))
    }

    /**
     * Response type registered with the "70003" request; the response is read back under the same
     * key.
     */
    class refundIdBean constructor(var refundId: String ?="")

    /**
     * Sends the refund; one of proofImages and refundGoods is always passed as an empty string. On
     * a response with a refund id, it opens the refund list when isSync is "1" and otherwise the
     * detail page for that id, then finishes. With no id, it stays on this screen.
     */
    private fun upApplyRefund( proofImages: String,refundGoods: String){
        val requestParam = RequestParam()
        val jsonParam = RequestParam.JsonParam("70003", refundIdBean::class.java)
        jsonParam.addParam("orderId",orderBean?.id) //订单ID
        jsonParam.addParam("refundType",refundType) //(1全单 2部分‘
        jsonParam.addParam("refundReasonTypeId",refundReasonTypeId) //退款原因ID
        jsonParam.addParam("reason",reason)//退款说明
        jsonParam.addParam("proofImages",proofImages) //全单退传
        //{ {"goodsId":"商品ID1","attrInfolist":[{"specId":"商品规格ID","num":0}],"images":[]},...}
        jsonParam.addParam("refundGoods",refundGoods) //部分退传
        requestParam.addJsonParam(jsonParam)
        GoodsService().getGoodsService(requestParam,object : IApiListener{
            override fun onResponse(data: ResponseData?) {
                dismissLoadingDialog()
                if (data!=null){
                    val refundIdBean = data["70003"] as ApplyRefundActivity.refundIdBean?
                    if (refundIdBean!=null){
                        if (isSynthType=="1"){
                            ARouterProxy.get().startRefundListActivity()
                            finish()
                        }else {
                            ARouterProxy.get().startRefundDetail(refundIdBean.refundId)
                            finish()
                        }
                    }
                }
            }
        })
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_apply_refund
    }

    /**
     * `getGoods` builds the intent whose GOODS extra is read back by `initIntent`.
     */
    companion object{
        var GOODS="goods"
        @JvmStatic
        fun getGoods(context: Context, goods: OrderBean.Goods?): Intent {
            val intent= Intent(context,ApplyRefundActivity::class.java)
            intent.putExtra(GOODS,goods as Serializable?)
            return intent
        }
    }
}
