/*
 * Gson login reply that carries a status and either a fail or a success body; getStatus turns a
 * missing status into "0".
 */
package com.sydato.goodselect.bean.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginUser implements Serializable {

    @SerializedName("status")
    private String status;//账号状态 0 未登录，1 登录成功

    @SerializedName("fail")
    public Fail fail;//登录失败返回内容
    @SerializedName("success")
    public User user;//登录成功返回内容


    public String getStatus() {
        if (TextUtils.isEmpty(status)) {
            return "0";
        }
        return status;
    }

}
