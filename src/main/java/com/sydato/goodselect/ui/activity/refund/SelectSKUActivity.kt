/*
 * Shows one ordered goods item with a row per spec, where the user picks how many units of each
 * spec to return before moving on to the refund form. onCreate has ARouter inject mGoodsData from
 * the intent, and setGoodsData then fills the header and builds one input row per AttrBean. Each
 * row writes its count straight into its AttrBean's num, so the goods object itself carries the
 * selection. The confirm button reads those counts back and opens ApplyRefundActivity with the
 * same goods object once any count is non-zero.
 */
package com.sydato.goodselect.ui.activity.refund

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.hjq.toast.ToastUtils
import com.velvafen.pui.widget.topbar.PUITopBar
import com.sydato.goodselect.R
import com.sydato.goodselect.base.BaseActivity
import com.sydato.goodselect.bean.order.OrderBean
import com.sydato.goodselect.bean.refund.AttrBean

@Route(path = "/refund/select_goods_sku")
class SelectSKUActivity : BaseActivity() {

    @BindView(R.id.topbar_selest_refund)
    lateinit var mTopBar: PUITopBar

    @BindView(R.id.sdv_goods_conver)
    lateinit var mGoodsConverSdv: SimpleDraweeView

    @BindView(R.id.tv_goods_title)
    lateinit var mGoodsTitleTv: TextView

    @BindView(R.id.tv_goods_price)
    lateinit var mGoodsPriceTv: TextView

    @BindView(R.id.ll_gradient_price_container)
    lateinit var mGradientPriceContainerLl: LinearLayout

    @BindView(R.id.ll_sku_edt_container)
    lateinit var mSkuEdtContainreLl: LinearLayout

    @BindView(R.id.ll_goods_price_container)
    lateinit var mGoodsPriceContainer: View

    @BindView(R.id.tv_determine)
    lateinit var mDetermine: TextView

    @BindView(R.id.tv_shop_man_num)
    lateinit var mTvStock: TextView

    @BindView(R.id.tv_shop_select_num)
    lateinit var mTvRefund: TextView

    var mAttrListList: ArrayList<AttrBean> = ArrayList()

    @Autowired(name = "key_data")
    @JvmField
    var mGoodsData: OrderBean.Goods? = null

    override fun attachLayoutRes(): Int  = R.layout.activity_select_refund

    var addImgType = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before mGoodsData is read below, because until then the field is
        // still null.
        ARouter.getInstance().inject(this)
        initView()
        // The price block stays hidden on this screen even though setGoodsData still formats the
        // price text.
        mGoodsPriceContainer.visibility = View.GONE
        mGoodsTitleTv.visibility = View.VISIBLE
        // With no goods extra, the title and the spec rows are left empty.
        mGoodsData?.let {
            setGoodsData(it)
        }
    }

    private fun initView() {
        mTopBar.setTitle("选择退货规格数量")
        mTvStock!!.text = "进货数量"
        mTvRefund!!.text = "退货数量"
        mDetermine.setOnClickListener {

            //只要有一个规格的退货数量不为0即可继续
            for (bean in mGoodsData?.attrInfolist!!) {
                // A single non-zero count is enough, so the loop stops at the first one and
                // addImgType ends true. A list of all zeros leaves it false.
                if (bean.num != 0) {
                    addImgType = true
                    break
                } else {
                    addImgType = false
                }
            }

            if (addImgType) {
                // The goods passed on holds every spec's num as set on this screen, zeros
                // included; for example, specs with counts 0 and 2 go on as 0 and 2.
                startActivity(Intent(ApplyRefundActivity.getGoods(this, mGoodsData)))
            } else ToastUtils.show("请选择商品退货数量")

        }
    }

    private fun setGoodsData(goods: OrderBean.Goods) {

        mGoodsTitleTv!!.text = goods.goodsName
        //图片
        if (!goods.coverPic.isBlank()) {
            mGoodsConverSdv.setImageURI(goods.coverPic)
        } else {
            mGoodsConverSdv.setBackgroundResource(R.mipmap.icon_cate_img_default)
        }

        if (goods.payPrice.toFloatOrNull() != null) {
            // Only a parseable price is written, so "12.5" shows as ¥12.50; otherwise the view
            // keeps its layout text.
            mGoodsPriceTv.text = String.format("¥%.2f", goods.payPrice?.toFloatOrNull() ?: 0f)
        }


        // 规格sku
        val mAttrListBean = AttrBean()
        // This is the goods' own attrInfolist, so counts set in the rows also land in mGoodsData.
        mAttrListList = goods.attrInfolist!!
        for (bean in mAttrListList) {
            generateAttrEdtContainerView(bean)
        }
    }


    /**
     * 规格数量
     */
    private fun generateAttrEdtContainerView(attr: AttrBean) {
        // Inflated without a parent, so the row gets its layout params from the addView call at
        // the end.
        val view = LayoutInflater.from(this).inflate(R.layout.include_shop_cart_edt_sku_item, null, false)
        val mStockTv = view.findViewById<TextView>(R.id.tv_attr_stock)
        val mAttrNameTv = view.findViewById<TextView>(R.id.tv_attr_name)
        val mAttrCartNumEt = view.findViewById<EditText>(R.id.et_attr_cart_num)

        //重置该规格已选的退货数量
        attr.num = 0
        // Rows start at zero whatever num the goods arrived with. A blank spec name leaves the
        // layout's default text.
        if (!attr.specName.isBlank()) {
            mAttrNameTv!!.text = attr.specName
        }
        // The stock label caps only the text: 1200 shows as 999+, while the limits below still use
        // 1200.
        if (attr.quantity != 0) {
            if (attr.quantity > 999) {
                mStockTv!!.text = "999+"
            } else {
                mStockTv!!.text = attr.quantity.toString()
            }
        } else {
            mStockTv!!.text = "0"
        }

        mAttrCartNumEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // Empty or non-numeric text, such as after deleting every digit, becomes 0. Each
                // setText in this method runs the watcher again, and that pass stores the
                // corrected value in num.
                if (!editable.isEmpty()) {
                    if (editable.toString().toIntOrNull() != null) {
                        // With quantity 5, typing 8 resets the text to 5 and returns, and the
                        // repeated pass then stores num = 5.
                        if (editable.toString().toInt() > attr.quantity) {
                            mAttrCartNumEt.setText(attr.quantity.toString())
                            return
                        }
                        attr.num = Integer.parseInt(editable.toString())
                        // Keeps the cursor after the last digit.
                        mAttrCartNumEt.setSelection(editable.toString().length)
                    } else {
                        mAttrCartNumEt.setText("0")
                    }
                } else {
                    mAttrCartNumEt.setText("0")
                }
            }
        })
        view.findViewById<View>(R.id.tv_attr_cart_redum).setOnClickListener {
            var num = attr.num ?: 0
            // Minus stops at zero. setText already triggers the watcher, which stores the count,
            // so the assignment after it repeats that value.
            if (num > 0) {
                num--
                mAttrCartNumEt.setText(num.toString())
                attr.num = num
            }
        }
        view.findViewById<View>(R.id.tv_attr_cart_add).setOnClickListener {
            var num = attr.num ?: 0
            // Plus stops at the ordered quantity, the same cap the watcher applies to typed input.
            if (num < attr.quantity) {
                num++
                mAttrCartNumEt.setText(num.toString())
                attr.num = num
            }
        }
        // Rows are appended in list order, each at full width.
        mSkuEdtContainreLl.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
