/*
 * Generic paged response wrapper whose page and row counts arrive as strings and are parsed on
 * demand.
 */
package com.sydato.goodselect.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class WrapData<T> {

    @SerializedName("list")
    public T list;
    @SerializedName("page_count")
    public String pageCount;
    @SerializedName("row_count")
    public String rowCount;

    public int getPageCount() {
        // Null or empty gives 0, while a non-numeric string makes parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(pageCount)) {
            return 0;
        }
        return Integer.parseInt(pageCount);
    }

    public int getRowCount() {
        if (TextUtils.isEmpty(rowCount)) {
            return 0;
        }
        return Integer.parseInt(rowCount);
    }

}
