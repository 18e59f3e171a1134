/*
 * Gson body of a failed login reply, holding only the authData string.
 */
package com.sydato.goodselect.bean.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Fail implements Serializable {

    @SerializedName("authData")
    public String authData;//返回 验证码key
}
