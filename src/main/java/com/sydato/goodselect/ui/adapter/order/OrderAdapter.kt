/*
 * Shows a flat list of goods rows in which consecutive rows with the same orderId form one order
 * card. The per-order details (shop, status, prices, discounts, refund text) come from
 * orderInfoMap, keyed by orderId. Each row first resets the visibility of every optional view,
 * then the status branch shows the action buttons that apply. After that the refund count is
 * applied, and finally the order header and footer appear only on the first and last row of a
 * group. Clicks on the cancel, pay, check-express and confirm buttons go to the adapter's
 * child-click listener.
 */
package com.sydato.goodselect.ui.adapter.order

import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.sydato.goodselect.R
import com.sydato.goodselect.bean.order.OrderBean
import com.sydato.goodselect.ui.adapter.BaseSingleAdapter

class OrderAdapter(private val orderInfoMap: Map<String, OrderBean>) : BaseSingleAdapter<OrderBean.Goods>(R.layout.item_order_list, null) {
    override fun convert(helper: BaseViewHolder, item: OrderBean.Goods) {
        helper.apply {
            // Registers these four buttons so that taps reach the adapter's item-child click
            // listener rather than the row click.
            addOnClickListener(R.id.tv_operate_cancel_order)
                .addOnClickListener(R.id.tv_operate_pay)
                .addOnClickListener(R.id.tv_operate_check_express)
                .addOnClickListener(R.id.tv_operate_confirm)
            //show and hide
            setGone(R.id.tv_operate_apply_refund, false)
            // Everything optional is hidden first because views are recycled, so a row must never
            // keep buttons left over from a different order's status.
            setGone(R.id.tv_operate_cancel_order, false)
            setGone(R.id.tv_operate_pay, false)
            setGone(R.id.tv_operate_check_express, false)
            setGone(R.id.tv_operate_confirm, false)
            setGone(R.id.ll_order_btm_operate_container, false)
            setGone(R.id.tv_goods_refundNum, false)
            setGone(R.id.tv_refund_string, false)

            // If the map has no entry for this orderId, a default OrderBean is used, so the row
            // still binds instead of throwing.
            val orderBean = orderInfoMap[item.orderId] ?: OrderBean()
            setText(R.id.tv_mch_name, orderBean.mchName)

            // An orderStatus that is null or not an integer gives null here and falls to the else
            // branch, which leaves the status text empty.
            when (orderBean.orderStatus?.toIntOrNull()) {
                //已取消
                OrderBean.ORDER_STATUS_0 -> {
                    setText(R.id.tv_order_status, "订单取消")
                }
                //待支付
                OrderBean.ORDER_STATUS_11 -> {
                    setText(R.id.tv_order_status, "待支付")
                    // When isSync is "1", cancel and pay stay hidden, and so does the button
                    // container.
                    if (orderBean.isSync != "1") {
                        setGone(R.id.ll_order_btm_operate_container, true)
                        setGone(R.id.tv_operate_cancel_order, true)
                        setGone(R.id.tv_operate_pay, true)
                    }
                }
                //待发货
                OrderBean.ORDER_STATUS_20 -> {
                    setText(R.id.tv_order_status, "待发货")
                    setGone(R.id.tv_goods_refundNum, true);
                }
                //待收货
                OrderBean.ORDER_STATUS_30 -> {
                    setText(R.id.tv_order_status, "待收货")
                    setGone(R.id.ll_order_btm_operate_container, true)
                    setGone(R.id.tv_goods_refundNum, true);
                    if (orderBean.isSync != "1") {
                        setGone(R.id.tv_operate_confirm, true)
                    }
                    setGone(R.id.tv_operate_check_express, true)
                }
                //订单完成
                OrderBean.ORDER_STATUS_40 -> {
                    setText(R.id.tv_order_status, "订单完成")
                    setGone(R.id.ll_order_btm_operate_container, true)
                    setGone(R.id.tv_operate_check_express, true)
                }
                OrderBean.ORDER_STATUS_50 -> {
                    setText(R.id.tv_order_status, "退款中")
                    setGone(R.id.ll_order_btm_operate_container, false)
                }
                OrderBean.ORDER_STATUS_60 -> {
                    setText(R.id.tv_order_status, "退款中")
                    setGone(R.id.ll_order_btm_operate_container, false)
                }
                else -> {
                    setText(R.id.tv_order_status, "")
                }
            }

            setText(R.id.tv_order_number, "订单编号：${orderBean.orderNo}")
            setText(R.id.tv_order_source, "订单来源：${orderBean.orderSource}")
            setText(R.id.tv_order_create_time, orderBean.addTimeDateString)
            // An unparseable or null price shows as ¥0.00; for example, "12.5" shows as ¥12.50.
            setText(R.id.tv_goods_total_price, String.format("¥%.2f", orderBean.goodsPrice?.toFloatOrNull() ?: 0F))
            setText(R.id.tv_order_pay_price, String.format("¥%.2f", orderBean.totalPrice?.toFloatOrNull() ?: 0F))
            // A null discount list counts as empty, giving 0. Discounts of "5.00" and "2.5" sum to
            // 7.5, which shows as "-¥7.50".
            val totalDiscountPrice = caculDiscountPrice(orderBean.discountList ?: arrayListOf())
            setText(R.id.tv_discount_price, String.format("-¥%.2f", totalDiscountPrice))
            // The discount line appears only when the total is above zero.
            setGone(R.id.ll_discount_price_container, totalDiscountPrice > 0)
            setText(R.id.tv_goods_name, item.goodsName)
            setText(R.id.tv_goods_count, "${item.allNum} 件")
            setText(R.id.tv_goods_price, String.format("¥%s", item.payPrice))
            setText(R.id.tv_sku_detail, item.skuDetail)
            val sdvGoodsConver = getView<SimpleDraweeView>(R.id.sdv_goods_conver)
            sdvGoodsConver.setImageURI(item.coverPic)


            if (!orderBean.refundString.isNullOrBlank()) {
                setText(R.id.tv_refund_string, orderBean.refundString)
                setGone(R.id.tv_refund_string, true)
            } else {
                setGone(R.id.tv_refund_string, false)
            }

            // This sum sets the final visibility of tv_goods_refundNum, whatever the status branch
            // chose. For example, refundNum values 1, null and 2 give 3, shown as "退款3件".
            var count = 0;
            // attrInfolist must be non-null, or !! throws. A null refundNum counts as 0.
            for (attr in item.attrInfolist!!) {
                count += attr.refundNum ?: 0;
            }

            // 售后数量
            if (count == 0) {
                setGone(R.id.tv_goods_refundNum, false);
            } else {
                setGone(R.id.tv_goods_refundNum, true);
                setText(R.id.tv_goods_refundNum, String.format("退款%s件", count));
            }
            setGone(R.id.ll_order_top_order_info, false)
            setGone(R.id.ll_order_bottom_info_container, false)
            // A row shows the order header when it is the first row or its orderId differs from
            // the previous row's. Because || short-circuits, index -1 is never read.
            if (layoutPosition == 0 || data[layoutPosition].orderId != data[layoutPosition - 1].orderId) {
                setGone(R.id.ll_order_top_order_info, true)
            }
            // A row shows the bottom summary when it is the last row or the next row belongs to
            // another order. So a three-row order shows its header only on row one and its footer
            // only on row three.
            if (layoutPosition >= data.size - 1 || data[layoutPosition].orderId != data[layoutPosition + 1].orderId) {
                setGone(R.id.ll_order_bottom_info_container, true)
            }
        }
    }

    /**
     * Adds up every parseable discountPrice; entries that are null or not numeric add 0.
     */
    private fun caculDiscountPrice(discountList: List<OrderBean.Discount>): Float {
        var price = 0.0F
        for (discount in discountList) {
            price += discount.discountPrice?.toFloatOrNull() ?: 0F
        }
        return price
    }
}
