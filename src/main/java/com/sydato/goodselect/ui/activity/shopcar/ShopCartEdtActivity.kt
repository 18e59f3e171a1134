/*
 * Lets the user change how many of each specification of one cart item they want, then resubmits
 * the item to the cart. The Goods arrives as a serializable extra built by getInstance. onCreate
 * reads it, and init then calls setGoodsData, which adds one editable row per Goods.Attr and one
 * label per gradient price tier. Each row's field, minus button and plus button write into the
 * shared Attr objects in mAttrListList and call updateBtmInfo, which recomputes the item count and
 * total price. Submitting sends that same list with the goodsId to
 * ShopCartService.addShopCartData.
 */
package com.sydato.goodselect.ui.activity.shopcar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.OnClick
import com.facebook.drawee.view.SimpleDraweeView
import com.hjq.toast.ToastUtils
import com.sydato.goodselect.R
import com.sydato.goodselect.api.Result
import com.sydato.goodselect.api.request.ApiListener
import com.sydato.goodselect.api.request.shopcart.ShopCartService
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.goods.Goods
import com.sydato.goodselect.utils.DeviceUtil
import com.sydato.goodselect.view.topbar.view.Topbar

/**
 * 修改规格数量页面
 */
class ShopCartEdtActivity : BaseActivity() {

    companion object {
        private const val KEY_GOODS_FLAG = "goods"

        @JvmStatic
        fun getInstance(context: Context, goods: Goods?): Intent {
            val intent = Intent(context, ShopCartEdtActivity::class.java)
            intent.putExtra(KEY_GOODS_FLAG, goods)
            return intent
        }
    }

    @BindView(R.id.topbar)
    lateinit var mTopBar: Topbar

    @BindView(R.id.ll_gradient_price_container)
    lateinit var mGradientPriceContainerLl: LinearLayout

    @BindView(R.id.ll_goods_price_container)
    lateinit var mGoodsPriceContainer: View

    @BindView(R.id.tv_goods_price)
    lateinit var mGoodsPriceTv: TextView

    @BindView(R.id.ll_sku_edt_container)
    lateinit var mSkuEdtContainreLl: LinearLayout

    @BindView(R.id.tv_total_price)
    lateinit var mTotalPriceTv: TextView

    @BindView(R.id.sdv_goods_conver)
    lateinit var mGoodsConverSdv:SimpleDraweeView

    @BindView(R.id.tv_goods_title)
    lateinit var mGoodsTitleTv:TextView


    /**
     * Starts as an empty Goods so setGoodsData still has an object to read when the intent carries
     * no goods.
     */
    private var mGoodsBean = Goods()

    /**
     * 商品规格
     */
    private var mAttrListList = arrayListOf<Goods.Attr>()


    override fun attachLayoutRes(): Int {
        return R.layout.activity_shopcart_edit
    }

    private val mService = ShopCartService()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a non-null extra replaces the default, and the cast assumes the extra is a Goods.
        if (this.intent.getSerializableExtra(KEY_GOODS_FLAG) != null) {
            val serializableExtra = this.intent.getSerializableExtra(KEY_GOODS_FLAG)
            mGoodsBean = serializableExtra as Goods
        }
        setSystemWindows(false)
        setBarDarkTheme(false)
        init()
    }

    @OnClick(R.id.tv_submit)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.tv_submit -> submitAddShopCart()
        }
    }

    /**
     * Sets up the top bar and hides the no-specification price block before the rows are built
     * from mGoodsBean.
     */
    private fun init() {
        mTopBar.setCenterContent("修改规格和数量")
        mTopBar.setTitleColor(R.color.white)
        mTopBar.setLeftImage(R.mipmap.white_back)
        //没规格情况下显示这个
        mGoodsPriceContainer.visibility = View.GONE
        //有规格情况下显示这个
        mGoodsTitleTv.visibility = View.VISIBLE
        //装配页面
        setGoodsData(mGoodsBean)
    }

    private fun setGoodsData(goods: Goods) {
        if (goods.coverPic.isNotBlank()) {
            mGoodsConverSdv.setImageURI(goods.coverPic)
        }
        if (goods.name.isNotBlank()) {
            mGoodsTitleTv.text = goods.name
        }

        // SKU
        if (goods.attrlist != null) {
            // Kotlin assignment shares the list rather than copying it. Edits to attr.cartNum
            // therefore change mGoodsBean.attrlist too, and those edits are what submitAddShopCart
            // sends.
            mAttrListList = goods.attrlist
            for (attr in mAttrListList) {
                generateAttrEdtContainerView(attr)
            }
        }
        // 阶梯价
        for (price in goods.gradientPricelist) {
            val gradientPriceView = LayoutInflater.from(this@ShopCartEdtActivity)
                .inflate(R.layout.include_shop_cart_edit_gradient_price, null, false)
            val quantityTv = gradientPriceView.findViewById<TextView>(R.id.tv_quantity)
            val priceTv = gradientPriceView.findViewById<TextView>(R.id.tv_price)
            val priceStr: String
            val quantityMax = price?.quantityMax
            // A missing, blank or "0" maximum means the tier has no upper bound. For example,
            // quantity "10" with max "0" shows "10件以上", while quantity "10" with max "49" shows
            // "10 - 49件".
            priceStr = if (quantityMax.isNullOrBlank() || quantityMax == "0") {
                String.format("%s件以上", price?.quantity)
            } else {
                String.format("%s - %s件", price?.quantity, price?.quantityMax)
            }
            quantityTv.text = priceStr
            val pricePrice = String.format("¥%s", price?.price)
            priceTv.text = pricePrice
            // Every tier label gets a fixed width of 120dp in the horizontal container.
            val params = LinearLayout.LayoutParams(
                DeviceUtil.dipToPx(
                    this@ShopCartEdtActivity,
                    120F
                ), LinearLayout.LayoutParams.WRAP_CONTENT
            )
            mGradientPriceContainerLl.addView(gradientPriceView, params)
        }
        // Fills the bottom total once, so it reflects the stored cart numbers before any edit.
        updateBtmInfo()
    }


    private fun submitAddShopCart() {
        val goodsId = mGoodsBean.goodsId
        // Sends every attr, changed or not. A null result produces no message and keeps the screen
        // open.
        mService.addShopCartData(goodsId, mAttrListList, object : ApiListener<Any> {
            override fun onResponse(result: Result<Any>?) {
                if (result != null) {
                    if (result.statusSuccess()) {
                        ToastUtils.show("修改成功")
                        onBackPressed()
                    } else {
                        ToastUtils.show(result.msg)
                    }
                }
            }

        })
    }

    /**
     * 生成规格编辑视图
     */
    private fun generateAttrEdtContainerView(
        attr: Goods.Attr
    ) {
        // Inflated without a parent; the layout params are supplied when the row is added to
        // mSkuEdtContainreLl.
        val attrContainer = LayoutInflater.from(this@ShopCartEdtActivity)
            .inflate(R.layout.include_shop_cart_edt_sku_item, null, false)
        val tvAttrStock = attrContainer.findViewById<TextView>(R.id.tv_attr_stock)
        val tvAttrName = attrContainer.findViewById<TextView>(R.id.tv_attr_name)
        val mAttrCartNumEt = attrContainer.findViewById<EditText>(R.id.et_attr_cart_num)
        if (attr.skuName.isNotBlank()) {
            tvAttrName.text = attr.skuName
        }
        if (attr.num.isNotBlank()) {
            val mNumInt = attr.num.toIntOrNull()
            // The stock label is capped, so num "1500" shows "999+". A non-numeric num is shown as
            // it stands.
            if (mNumInt != null && mNumInt > 999) {
                tvAttrStock.text = "999+"
            } else {
                tvAttrStock.text = attr.num
            }
        }
        if (attr.cartNum.isNotBlank()) {
            // The initial text is set before the watcher is attached, so it neither triggers
            // updateBtmInfo nor rewrites cartNum.
            mAttrCartNumEt.setText(attr.cartNum)
        }
        mAttrCartNumEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Text that parses but exceeds numeric stock is replaced with attr.num. That setText
            // re-enters this watcher, which then stores the stock value: with stock 5, typing 8
            // ends with cartNum "5". Empty or unparsable text, including digits too large for Int,
            // becomes "0" the same way. If num is not numeric, no cap applies.
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty() && s.toString().toIntOrNull() != null) {
                    //输入的数量大于库存则重置现在数量为库存数量
                    if (attr.num.toIntOrNull()?.let { s.toString().toInt() > it } == true) {
                        mAttrCartNumEt.setText(attr.num)
                        return
                    }
                    attr.cartNum = s.toString()
                    updateBtmInfo()
                } else {
                    mAttrCartNumEt.setText("0")
                }
            }
        })
        attrContainer.findViewById<View>(R.id.tv_attr_cart_redum).setOnClickListener {
            // The minus button stops at 0. Its setText also fires the watcher above, which stores
            // the same value and refreshes the total.
            var mCartNum = attr.cartNum.toIntOrNull() ?: 0
            if (mCartNum > 0) {
                mCartNum -= 1
                mAttrCartNumEt.setText(mCartNum.toString())
                attr.cartNum = mCartNum.toString()
                updateBtmInfo()
            }
        }
        attrContainer.findViewById<View>(R.id.tv_attr_cart_add).setOnClickListener {
            var mCartNum = attr.cartNum.toIntOrNull() ?: 0
            // The let yields null when stock is not numeric, and null != false is true, so there
            // is no limit then. Otherwise the count rises only while it is below stock: stock 3
            // with a cart count of 3 does nothing.
            if (attr.num.toIntOrNull()?.let { mCartNum < it } != false) {
                mCartNum += 1
                mAttrCartNumEt.setText(mCartNum.toString())
                attr.cartNum = mCartNum.toString()
                updateBtmInfo()
            }
        }
        mSkuEdtContainreLl.addView(
            attrContainer,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    private fun updateBtmInfo() {
        // Sums only the cart numbers that parse as Int; blank or invalid ones add nothing.
        var totalNum = 0
        //遍历商品规格统计出商品总数量
        for (attr in mAttrListList) {
            if (attr.cartNum.toIntOrNull() != null) {
                totalNum += attr.cartNum.toInt()
            }
        }
        //获取当前商品套餐价格
        var curSinglePrice: Double? = mGoodsBean.ppPrice.toDoubleOrNull()
        // Starts from ppPrice and walks the tiers in list order, taking each tier whose quantity
        // is at or below the total. The walk stops at the first tier above the total or the first
        // non-numeric quantity, so it relies on ascending tiers. With tiers 1@10, 10@8 and 50@6
        // and a total of 12, the price is 8. A non-numeric tier price makes it null.
        for (price in mGoodsBean.gradientPricelist) {
            if (price.quantity.toIntOrNull() == null) {
                break
            }
            if (totalNum < price.quantity.toInt()) {
                break
            }
            curSinglePrice = price.price.toDoubleOrNull()
        }
        //设置当前套餐的商品总数量x商品价格=总金额
        if (curSinglePrice != null) {
            val totalPrice = totalNum * curSinglePrice
            mTotalPriceTv.text = String.format("%.2f", totalPrice)
        }

        // The text reads "共 N 件  ¥", and the formatted amount is appended after the "¥".
        val stringTotal = "共 $totalNum 件  ¥"
        val stringPrice = String.format("%.2f", totalNum * (curSinglePrice ?: 0.0))

        val builder = SpannableStringBuilder(stringTotal).append(stringPrice)
        // Index 2 is just after "共 ", so this span colours exactly the digits of the count.
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FF0000)),
            2,
            "$totalNum".length + 2,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Colours from the "¥", the last character of stringTotal, to the end of the amount.
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FF0000)),
            stringTotal.length - 1,
            builder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // 放大金额的整数部分
        builder.setSpan(
            RelativeSizeSpan(1.8f),
            stringTotal.length,
            builder.length - 3,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // "%.2f" always ends in a separator and two decimals, so the enlarged span stops three
        // characters from the end. For "共 12 件  ¥96.00", "12" and "¥96.00" are red and only "96"
        // is 1.8× larger.
        mTotalPriceTv.text = builder
    }
}
