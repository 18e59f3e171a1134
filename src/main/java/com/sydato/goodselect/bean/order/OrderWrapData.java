/*
 * Wraps a paged list response: the list of type T, the page and row totals, and the per-status
 * counts. The count getters parse the strings and give 0 for null or empty. Non-numeric text such
 * as "3.0" makes Integer.parseInt throw NumberFormatException.
 */
package com.sydato.goodselect.bean.order;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * @FileName: com.sydato.goodselect.bean.order.OrderWrapData
 */

public class OrderWrapData<T> {

    @SerializedName("list")
    public T list;
    @SerializedName("page_count")
    public String pageCount;  //	总页数
    @SerializedName("row_count")
    public String rowCount; //	总条数
    @SerializedName("orderCount")
    public OrderCount orderCount;

    public int getPageCount() {
        if (TextUtils.isEmpty(pageCount))
            return 0;
        else
            return Integer.parseInt(pageCount);
    }

    public int getRowCount() {
        if (TextUtils.isEmpty(rowCount))
            return 0;
        else
            return Integer.parseInt(rowCount);
    }
}
