package com.sydato.goodselect.bean.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxUserInfo implements Serializable {

    @SerializedName("iv")
    public String iv;// 解密算法的向量
    @SerializedName("nickName")
    private String nickName;//	string	用户昵称
    @SerializedName("avatarUrl")
    private String avatarUrl;//	string	用户头像图片的 URL
    /**
     * gender is kept as text though its value is numeric, so compare against "1", "2" or "0".
     */
    @SerializedName("gender")
    private String gender;//	number	用户的性别，值为 1 时是男性，值为 2 时是女性，值为 0 时是未知
    @SerializedName("province")
    private String province;//	string	用户所在省份
    @SerializedName("city")
    private String city;//	string	用户所在城市
    @SerializedName("country")
    private String country;//	string	用户所在国家
    @SerializedName("openId")
    private String openId;//	string	用户的openid
    @SerializedName("language")
    private String language;//	string	用户的语言，简体中文为 zh_CN
    @SerializedName("watermark")
    public Watermark watermark;
    @SerializedName("userClassification")
    public String userClassification;//用户是渠道关系   inviter为分享人  beInvitedShare被分享人
    /**
     * Unlike LoginUser there is no getter here turning a missing status into "0", so status can be
     * null.
     */
    @SerializedName("status")
    public String status;//返回用户状态  0为账号未登陆，1为登陆成功
    @SerializedName("userId")
    public String userId;// 登录成功返回用户id


    /**
     * Watermark is a non-static inner class, so creating one with new needs an enclosing
     * WxUserInfo instance.
     */
    public class Watermark {

        @SerializedName("timestamp")
        public String timestamp;
        @SerializedName("appid")
        public String appid;
    }
}
