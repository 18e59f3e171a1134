/*
 * Gson-mapped user profile from the success body of a login reply, with every value held as a
 * string. The fields are public, so callers can read them raw. Only the access token, nickname, id
 * and binding have getters, and each of these returns "0" for null or empty text.
 */
package com.sydato.goodselect.bean.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    @SerializedName("access_token")
    public String accessToken;//用户令牌
    @SerializedName("nickname")
    public String nickname;//用户昵称
    @SerializedName("avatar_url")
    public String avatarUrl;//用户头像
    @SerializedName("level")
    public String level;//用户等级
    @SerializedName("integral")
    public String integral;//用户积分
    @SerializedName("money")
    public String money;//余额
    @SerializedName("parent")
    public String parent;//用户上级用户ID
    @SerializedName("errCode")
    public String errCode;//错误码  errCode== 0 时登录正常 其他情况 登录异常
    @SerializedName("is_distributor")
    public String isDistributor;//是否是分销商 0 不是 1 是

    @SerializedName("is_clerk")
    public String isClerk;//是否是导购员 0 不是 1 是

    @SerializedName("authFailKey")
    public String authFailKey;
    @SerializedName("id")
    public String id;//用户id
    @SerializedName("binding")
    public String binding;// 是否绑定手机  0 没有绑定 1 已绑定


    public String getAccessToken() {
        // With no token in the reply this yields "0" rather than null, so callers get no null from
        // here.
        if (TextUtils.isEmpty(accessToken)) {
            return "0";
        }
        return accessToken;
    }

    public String getNickname() {
        if (TextUtils.isEmpty(nickname)) {
            return "0";
        }
        return nickname;
    }

    public String getId() {
        // A missing id reads as "0", the same text as a real id of 0.
        if (TextUtils.isEmpty(id)) {
            return "0";
        }
        return id;
    }

    public String getBinding() {
        // With no binding value this reports "0", which the field note lists as not bound.
        if (TextUtils.isEmpty(binding)) {
            return "0";
        }
        return binding;
    }
}
