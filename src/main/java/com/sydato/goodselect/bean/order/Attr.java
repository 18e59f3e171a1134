/*
 * Holds one purchased specification of an order line: its id, name and quantity, all kept as
 * strings exactly as Gson read them, or null when absent.
 */
package com.sydato.goodselect.bean.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @FileName: com.sydato.goodselect.bean.order.Attr
 */

public class Attr implements Serializable {

    @SerializedName("specId")
    private String specId;  //	规格id
    @SerializedName("specName")
    private String specName;  //	规格名称
    @SerializedName("quantity")
    private String quantity;  //	购买数量


    public String getSpecId() {
        return specId;
    }

    public String getSpecName() {
        return specName;
    }

    /**
     * The quantity is text; parse it before doing any arithmetic.
     */
    public String getQuantity() {
        return quantity;
    }
}
