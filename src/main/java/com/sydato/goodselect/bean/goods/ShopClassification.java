/*
 * Models one shop category group as parsed by Gson. id, name and icon read as "0" when null or
 * empty, while getList hands back the nested list unchanged.
 */
package com.sydato.goodselect.bean.goods;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopClassification implements Serializable {


    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("list")
    private ArrayList<ShopCategory> list;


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

    public String getIcon() {
        if(TextUtils.isEmpty(icon)){
            return "0";
        }
        return icon;
    }


    /**
     * No fallback here: when the JSON has no "list" key this returns null, so callers must check
     * before iterating.
     */
    public ArrayList<ShopCategory> getList() {
        return list;
    }
}
