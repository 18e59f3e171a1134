/*
 * Gson-mapped response envelope in which the JSON keys errorMsg, statusCode, data and qtime fill
 * read-only fields, with the type of data set by T.
 */
package com.sydato.goodselect.model;

import com.google.gson.annotations.SerializedName;

public class BaseData<T> {

    @SerializedName("errorMsg")
    private String errorMsg;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("data")
    private T data;
    /**
     * Read as a double, so a missing key leaves it at 0.
     */
    @SerializedName("qtime")
    private double qtime;

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public double getQtime() {
        return qtime;
    }

    public T getData() {
        return data;
    }
}
