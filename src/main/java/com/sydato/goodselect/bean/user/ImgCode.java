/*
 * Gson-mapped image captcha reply: a key, two hash strings and a url, all public and null when
 * absent.
 */
package com.sydato.goodselect.bean.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImgCode implements Serializable {
    @SerializedName("captchaKey")
    public String captchaKey;//返回 验证码key
    @SerializedName("hash1")
    public String hash1;
    @SerializedName("hash2")
    public String hash2;
    @SerializedName("url")
    public String url;//返回 验证码图片base64

}
