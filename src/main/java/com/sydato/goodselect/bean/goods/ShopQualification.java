/*
 * Models a merchant's display data and three qualification flags as parsed by Gson. The String
 * getters return "0" for null or empty values. The int flags are exposed as booleans that are true
 * only for the value 1.
 */
package com.sydato.goodselect.bean.goods;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopQualification implements Serializable {


    @SerializedName("mchName")
    private String mchName;

    @SerializedName("goodsNum")
    private String goodsNum;

    @SerializedName("saleNum")
    private String saleNum;

    @SerializedName("logo")
    private String logo;

    @SerializedName("headerBg")
    private String headerBg;

    /**
     * Kept as an int; Gson leaves it at 0 when the key is absent, which the boolean getter reports
     * as false.
     */
    @SerializedName("certificateSymbol")
    private int certificateSymbol;

    @SerializedName("licenseSymbol")
    private int licenseSymbol;

    @SerializedName("qualitySymbol")
    private int qualitySymbol;


    /**
     * Reads the field filled from the JSON key "mchName".
     */
    public String getName() {
        if (TextUtils.isEmpty(mchName)) {
            return "0";
        }
        return mchName;
    }

    public String getLogo() {
        if (TextUtils.isEmpty(logo)) {
            return "0";
        }
        return logo;
    }

    public String getGoodsNum() {
        if (TextUtils.isEmpty(goodsNum)) {
            return "0";
        }
        return goodsNum;
    }

    public String getSaleNum() {
        if (TextUtils.isEmpty(saleNum)) {
            return "0";
        }
        return saleNum;
    }


    public String getHeaderBg() {
        if (TextUtils.isEmpty(headerBg)) {
            return "0";
        }
        return headerBg;
    }


    /**
     * True only for exactly 1, so 0, 2 or -1 all give false. The two getters below apply the same
     * test to their own flag.
     */
    public boolean getLicenseSymbol() {
        if (licenseSymbol == 1) {
            return true;
        }
        return false;
    }

    public boolean getCertificateSymbol() {
        if (certificateSymbol == 1) {
            return true;
        }
        return false;
    }

    public boolean getQualitySymbol() {
        if (qualitySymbol == 1) {
            return true;
        }
        return false;
    }


}
