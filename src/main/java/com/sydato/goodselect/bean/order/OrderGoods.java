/*
 * Holds one goods line of an order as Gson fills it: identifiers, category ids, prices, SKU text,
 * quantity and the list of purchased specs. orderId has no SerializedName, but Gson still matches
 * it against an "orderId" key by its field name. It is the only field with a setter, so a caller
 * can also stamp the owning order onto each line after parsing.
 */
package com.sydato.goodselect.bean.order;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderGoods implements Serializable {

    @SerializedName("catId")
    private String catId;  //	分类id
    @SerializedName("coverPic")
    private String coverPic;  //	封面图
    @SerializedName("goodsCode")
    private String goodsCode;  //	商品编码
    @SerializedName("goodsId")
    private String goodsId;  //	商品id
    @SerializedName("goodsName")
    private String goodsName;  //	商品名称
    @SerializedName("sysCatId")
    private String sysCatId;  //	系统平台产品→分类id
    @SerializedName("weight")
    private String weight;  //	重量
    @SerializedName("ppPrice")
    private String ppPrice;  //	成本价（平台售价）
    @SerializedName("basePrice")
    private String basePrice;  //	最原始价
    @SerializedName("payPrice")
    private String payPrice;  //	商家优惠价
    @SerializedName("skuDetail")
    private String skuDetail;  //	sku规格描述
    @SerializedName("allNum")
    private String allNum;
    @SerializedName("attr")
    private ArrayList<Attr> attr;  //	购买商品规格


    private String orderId;



    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public String getPpPrice() {
        return ppPrice;
    }

    /**
     * payPrice, skuDetail and allNum fall back to "" when null or empty, while the other getters
     * return null for missing keys.
     */
    public String getPayPrice() {
        if(TextUtils.isEmpty(payPrice))return "";
        return payPrice;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getCatId() {
        return catId;
    }

    public String getSysCatId() {
        return sysCatId;
    }

    public String getWeight() {
        return weight;
    }

    public String getSkuDetail() {
        if(TextUtils.isEmpty(skuDetail))return "";
        return skuDetail;
    }

    public String getAllNum() {
        if(TextUtils.isEmpty(allNum))return "";
        return allNum;
    }

    /**
     * Gives a numeric quantity: 0 when allNum is missing or empty, otherwise the result of
     * Integer.parseInt. Text such as "2.0" or " 3" throws NumberFormatException. Use this getter
     * for arithmetic, since parsing getAllNum() would fail on its "" fallback.
     */
    public int getAllNumInt() {
        if(TextUtils.isEmpty(allNum))return 0;
        return Integer.parseInt(allNum);
    }

    public ArrayList<Attr> getAttr() {
        return attr;
    }
}
