/*
 * Gson-mapped phone code reply with public limit, token and id strings, null when absent.
 */
package com.sydato.goodselect.bean.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhoneCode implements Serializable {

    @SerializedName("limit")
    public String limit;//返回 验证码
    @SerializedName("token")
    public String token;//返回 验证码
    @SerializedName("id")
    public String id;//返回 验证码

}
