/*
 * Gson-filled category record whose fields are mapped by @SerializedName. Each getter returns "0"
 * in place of a null or empty value, so callers never get null from it.
 */
package com.sydato.goodselect.bean.goods;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped shop category inside a ShopClassification; its getters fall back to "0" when empty.
 */
public class ShopCategory implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;

    public String getId() {
        if(TextUtils.isEmpty(id)){
            // TextUtils.isEmpty covers both null and "", so a missing id and an empty one both
            // read as "0".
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
}
