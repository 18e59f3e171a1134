/*
 * Shows a dialog for picking per-SKU quantities of one goods item and sending them to the shopping
 * cart. Construction runs init, which binds the views and fills in the cover, the price, one
 * editable row per attr and one tile per gradient price tier, then wires the confirm button. The
 * text watcher and the minus and plus buttons on each row write the chosen quantity back into the
 * shared Goods.Attr objects in mAttrListList, so submitAddShopCart sends whatever those objects
 * hold. On success the dialog closes, then either opens order settlement or shows a toast,
 * depending on mGoodsType.
 */
package com.sydato.goodselect.ui.dialog.goods

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.hjq.toast.ToastUtils
import com.sydato.goodselect.R
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.api.request.shopcart.ShopCartService
import com.sydato.goodselect.bean.goods.Goods
import com.sydato.goodselect.ui.activity.order.OrderSettleActivity
import com.sydato.goodselect.ui.dialog.BaseDialog
import com.sydato.goodselect.utils.DeviceUtil

/**
 * When mGoodsType is true, a successful submit opens OrderSettleActivity for this goods id; when
 * false, it only shows a success toast.
 */
class AddCartDialog(context: Context?, goods: Goods, private var mGoodsType: Boolean) : BaseDialog(context, R.style.myDialogTheme2) {

    private var mGoodsBean:Goods? = goods

    private lateinit var mGoodsConverSdv: SimpleDraweeView
    private lateinit var mGoodsPriceTv: TextView
    private lateinit var mSkuEdtContainreLl: LinearLayout
    private lateinit var mGradientPriceContainerLl: LinearLayout
    private lateinit var mTvDetermine:TextView

    /**
     * After setGoodsData this is the same list object as goods.attrlist, so quantities edited in
     * the rows also change the goods' own attrs. It stays empty when the goods has no attrlist,
     * and the submit then sends an empty list.
     */
    private var mAttrListList = ArrayList<Goods.Attr>()

    private val mService = ShopCartService()

    init {
        init()
    }

    private fun init() {
        mGoodsConverSdv = findViewById(R.id.sdv_goods_conver)
        mGoodsPriceTv = findViewById(R.id.tv_goods_price)
        mSkuEdtContainreLl = findViewById(R.id.ll_sku_edt_container)
        mGradientPriceContainerLl = findViewById(R.id.ll_gradient_price_container)

        mTvDetermine = findViewById(R.id.tv_dialog_goods_addcart_determine)

        if (mGoodsBean != null){
            setGoodsData(mGoodsBean!!)
        } else {
            onBackPressed()
        }

        mTvDetermine.setOnClickListener {
            submitAddShopCart()
        }
    }

    private fun setGoodsData(goods: Goods){
        if (!goods.coverPic.isNullOrBlank()) mGoodsConverSdv.setImageURI(goods.coverPic)
        // The price is shown only when ppPrice parses, e.g. "12.5" displays as "12.50"; otherwise
        // the layout's own text stays.
        val price = goods.ppPrice.toFloatOrNull()
        if (price !=null){
            mGoodsPriceTv.text = String.format("%.2f",goods.ppPrice.toFloat())
        }
        if (goods.attrlist != null){
            mAttrListList = goods.attrlist!!
            for (item in mAttrListList){
                generateAttrEdtContainerView(item)
            }
        }

        for (item in goods.gradientPricelist){
            val gradientPriceRootView = LayoutInflater.from(context).inflate(R.layout.include_shop_cart_edit_gradient_price,null,false)

            val tvQuantity = gradientPriceRootView.findViewById<TextView>(R.id.tv_quantity)
            val tvPrice = gradientPriceRootView.findViewById<TextView>(R.id.tv_price)

            // A tier whose max is blank or "0" is open-ended: quantity "10" reads "10件以上", while
            // quantity "10" with max "49" reads "10 - 49件".
            if (item.quantityMax.isNullOrBlank() || item.quantityMax == "0"){
                tvQuantity.text = String.format("%s件以上",item.quantity)
            } else {
                tvQuantity.text = String.format("%s - %s件",item.quantity,item.quantityMax)
            }
            tvPrice.text = String.format("¥%s",item.price)

            // Each tier tile gets a fixed width of 120dp.
            mGradientPriceContainerLl.addView(gradientPriceRootView, LinearLayout.LayoutParams(
                DeviceUtil.dipToPx(context!!,120f),LinearLayout.LayoutParams.WRAP_CONTENT))
        }


    }

    private fun submitAddShopCart(){

        val sss = StringBuilder()

        for (item in mAttrListList){
            sss.append("specId:${item.specId} , num:${item.cartNum}")
            sss.append("\n")
        }
        // Sends the goods id and every attr with the cartNum its row last stored. A null result
        // does nothing, and a non-success result toasts the server message.
        mService.addShopCartData(mGoodsBean!!.goodsId,mAttrListList,object : ApiListener<Any>{

            override fun onResponse(result: Result<Any>?) {
                if (result != null){
                    if (result.statusSuccess()){
                        dismiss()
                        // Settlement is opened with a one-element list holding only this goods id.
                        if (mGoodsType && mGoodsBean != null){
                            context.startActivity(OrderSettleActivity.getIntent(context, arrayListOf(mGoodsBean!!.goodsId)))
                        } else if (!mGoodsType){
                            ToastUtils.show("加入购物车成功")
                        }
                    } else ToastUtils.show(result.msg)
                }
            }

        })

    }

    /**
     * The stock label caps at "999+" when num parses above 999, e.g. "1500" shows "999+"; a
     * non-numeric num is shown as it is.
     */
    private fun generateAttrEdtContainerView(item: Goods.Attr){
        val rootItemView = LayoutInflater.from(context).inflate(R.layout.include_shop_cart_edt_sku_item,null,false)

        val tvAttrStock:TextView = rootItemView.findViewById(R.id.tv_attr_stock)
        val tvAttrName:TextView = rootItemView.findViewById(R.id.tv_attr_name)
        val etCartNum:EditText = rootItemView.findViewById(R.id.et_attr_cart_num)

        if (!item.skuName.isNullOrBlank()) tvAttrName.text = item.skuName
        if (!item.num.isNullOrBlank()) tvAttrStock.text = if ((item.num.toIntOrNull() != null  && item.num.toInt() > 999)) "999+" else item.num

        // The prefill happens before the watcher is attached, so it does not pass through the
        // watcher's checks.
        if (!item.cartNum.isNullOrBlank()) etCartNum.setText(item.cartNum)


        // Keeps the typed quantity a number no larger than the stock
        etCartNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty text, or text that is not an Int (including numbers too large for Int),
                // becomes "0". That setText runs this listener again, which then stores "0".
                if (s.isNullOrEmpty() || s.toString().toIntOrNull() == null){
                    etCartNum.setText("0")
                }else {
                    // setText re-enters this listener. Past-stock input is replaced by the stock
                    // and then stored on that pass, so cartNum only ever holds a parsed value
                    // within 0..stock when the stock is numeric.
                    if (item.num.toIntOrNull()?.let { s.toString().toInt() > it } == true){
                        etCartNum.setText(item.num)
                    } else {
                        item.cartNum = s.toString()
                        // Moves the cursor to the end, since each setText above would otherwise
                        // leave it at the start.
                        etCartNum.setSelection(s.toString().length)
                    }
                }

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        rootItemView.findViewById<View>(R.id.tv_attr_cart_redum).setOnClickListener {
            // An unparsable cartNum counts as 0, and the count never drops below 0. The setText
            // also fires the watcher, which stores the same value.
            var  num = item.cartNum.toIntOrNull()?:0
            if (num>0) {
                --num
                etCartNum.setText("$num")
                item.cartNum = num.toString()
            }
        }

        rootItemView.findViewById<View>(R.id.tv_attr_cart_add).setOnClickListener {
            var  num = item.cartNum.toIntOrNull()?:0
            // The count rises only while it is below the stock, e.g. stock "5" with cartNum "5"
            // does nothing. When num is not numeric the check yields null, which is not false, so
            // there is no upper limit.
            if (item.num.toIntOrNull()?.let { num < it } != false) {
                ++num
                etCartNum.setText("$num")
                item.cartNum = num.toString()
            }
        }

        mSkuEdtContainreLl.addView(rootItemView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT))

    }

    /**
     * BaseDialog inflates this layout, which holds all the view ids bound in init.
     */
    override fun getContentView(viewType: Int): Int {
        return R.layout.dialog_goods_addcart
    }
}
