/*
 * Gson-mapped description of an app update, holding the version code and name, download URL, MD5
 * and safe-string checks, release notes, a forced flag and a UI style. It implements Serializable
 * with a fixed serialVersionUID, and its getters turn the raw style string and the boxed force
 * value into ready-to-use results.
 */
package com.sydato.goodselect.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionUpdate implements Serializable {

    /**
     * A fixed value keeps serialized instances compatible when fields change, instead of relying
     * on a computed hash.
     */
    private static final long serialVersionUID = -2650239571145461674L;
    @SerializedName("update_detail")
    private String updataDetail;//更新详情
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("version_name")
    private String versionName;
    @SerializedName("md5_sign")
    private String MD5;//md5签名
    /**
     * Starts as an empty string, so it stays empty when the url key is absent.
     */
    @SerializedName("url")
    private String updatePath = "";//更新地址
    @SerializedName("safe_string")
    private String safeString;//安全码
    /**
     * Boxed so that an absent key stays null, which isForced reads as not forced.
     */
    @SerializedName("force")
    private Integer isForced;//是否强制更新
    @SerializedName("version_type")
    private  String versionType;
    @SerializedName("category_attr_ver")
    private String categoryAttrVer;

    /**
     * These are the possible results of getUpdateType: 0 is the notify style and 1 is the dialog
     * style.
     */
    public static final int UPDATE_UI_STYLE_NOTIFY = 0;
    public static final int UPDATE_UI_STYLE_DIALOG = 1;

    /**
     * An empty or missing version_type falls back to the dialog style. Otherwise the string is
     * parsed, so "0" gives UPDATE_UI_STYLE_NOTIFY, and a non-numeric value throws
     * NumberFormatException.
     */
    public int getUpdateType() {
        if (TextUtils.isEmpty(versionType)) {
            return UPDATE_UI_STYLE_DIALOG;
        }
        return Integer.parseInt(versionType);
    }

    public String getCategoryAttrVer() { return categoryAttrVer; }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdatePath() {
        return updatePath;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getMD5() {
        return MD5;
    }

    public String getSafeString() {
        return safeString;
    }

    /**
     * Only the value 1 counts as forced, so null, 0 or 2 all give false.
     */
    public Boolean isForced() {
        return isForced != null && isForced == 1;
    }

    public String getUpdataDetail() {
        return updataDetail;
    }

}
