/*
 * Holds a status name and its order count as text. getTotal reads a null or empty total as "0", so
 * a freshly constructed instance reports "0".
 */
package com.sydato.goodselect.bean.order;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * @FileName: com.sydato.goodselect.bean.order.OrderStatus
 */

public class OrderStatus {

    @SerializedName("name")
    private String name;
    @SerializedName("total")
    private String total;

    public String getTotal() {
        if(TextUtils.isEmpty(total))return "0";
        return total;
    }
}
