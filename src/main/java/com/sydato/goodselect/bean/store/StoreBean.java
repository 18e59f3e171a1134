/*
 * Gson-mapped store record. Id, name, logo and goods count arrive as strings, and each getter
 * returns "0" in place of a null or empty value. The public goods list gets no such default.
 */
package com.sydato.goodselect.bean.store;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sydato.goodselect.bean.goods.Goods;

import java.io.Serializable;
import java.util.ArrayList;

/********************************************************************************
 * 店铺实体
 ********************************************************************************/

public class StoreBean implements Serializable {

    @SerializedName("id")
    private String id;//店铺id

    @SerializedName("name")
    private String name;//店铺名称

    @SerializedName("logo")
    private String logo;//店铺logo

    @SerializedName("goods_count")
    private String goodsCount;//商品数

    @SerializedName("goods_list")
    public ArrayList<Goods> goodsList;//该店铺的商品列表


    public String getId() {
        if(TextUtils.isEmpty(id)){
            return "0";
        }
        return id;
    }

    public String getName() {
        // A missing name also comes back as "0", not as an empty string.
        if(TextUtils.isEmpty(name)){
            return "0";
        }
        return name;
    }

    public String getLogo() {
        if(TextUtils.isEmpty(logo)){
            return "0";
        }
        return logo;
    }

    public String getGoodsCount() {
        if(TextUtils.isEmpty(goodsCount)){
            return "0";
        }
        return goodsCount;
    }
}
