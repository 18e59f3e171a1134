/*
 * Models a shop as parsed by Gson, with @SerializedName mapping snake_case JSON keys such as
 * "goods_num" and "header_bg" onto fields. Only id, name, logo, goodsNum, saleNum and headerBg
 * have getters, and each returns "0" when its value is null or empty.
 */
package com.sydato.goodselect.bean.goods;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopBean implements Serializable{


    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("logo")
    private String logo;
    /**
     * For example, {"goods_num":"35"} makes getGoodsNum return "35", while {"goods_num":""} or no
     * key at all makes it return "0".
     */
    @SerializedName("goods_num")
    private String goodsNum;

    @SerializedName("header_bg")
    private String headerBg;

    @SerializedName("cs_icon")
    private String cs_icon;

    @SerializedName("service_tel")
    private String service_tel;

    @SerializedName("sale_num")
    private String saleNum;

    @SerializedName("main_content")
    private String main_content;


    @SerializedName("address")
    private String address;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("tel")
    private String tel;

    @SerializedName("wechat_name")
    private String wechat_name;

    @SerializedName("summary")
    private String summary;


    public String getId() {
        if(TextUtils.isEmpty(id)){
            return "0";
        }
        return id;
    }

    public String getName() {
        if(TextUtils.isEmpty(name)){
            return "0";
        }
        return name;
    }

    /**
     * A missing logo comes back as the string "0", not null, so image-loading code receives that
     * value.
     */
    public String getLogo() {
        if(TextUtils.isEmpty(logo)){
            return "0";
        }
        return logo;
    }

    public String getGoodsNum() {
        if(TextUtils.isEmpty(goodsNum)){
            return "0";
        }
        return goodsNum;
    }

    public String getSaleNum() {
        if(TextUtils.isEmpty(saleNum)){
            return "0";
        }
        return saleNum;
    }

    public String getHeaderBg() {
        if(TextUtils.isEmpty(headerBg)){
            return "0";
        }
        return headerBg;
    }
}
