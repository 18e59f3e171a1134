/*
 * Holds one discount applied to an order as Gson reads it: which discount and which activity entry
 * it is, the related type, the price, display text and the time it was added, in raw and formatted
 * forms. Each getter returns its field unchanged, so absent keys read as null and prices stay
 * strings.
 */
package com.sydato.goodselect.bean.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @FileName: com.sydato.goodselect.bean.order.Discount
 */

public class Discount implements Serializable {

    @SerializedName("discountId")
    private String discountId;  //	优惠id
    @SerializedName("id")
    private String id;  //	优惠活动详细id
    @SerializedName("relatedId")
    private String relatedId;  //	关联类型id
    @SerializedName("discountPrice")
    private String discountPrice;  //	优惠价
    @SerializedName("discountText")
    private String discountText;  //	优惠文案
    @SerializedName("discountTypeName")
    private String discountTypeName;  //	优惠类型
    @SerializedName("relatedDisplayContent")
    private String relatedDisplayContent;  //该优惠类型描述
    @SerializedName("addtime")
    private String addtime;
    @SerializedName("addtimeString")
    private String addtimeString;


    public String getDiscountId() {
        return discountId;
    }

    public String getId() {
        return id;
    }

    public String getRelatedId() {
        return relatedId;
    }

    /**
     * The price is kept as received text, so convert it before comparing or summing. As strings,
     * "9.5" sorts after "10", which is the reverse of their numeric order.
     */
    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getDiscountText() {
        return discountText;
    }

    public String getDiscountTypeName() {
        return discountTypeName;
    }

    public String getRelatedDisplayContent() {
        return relatedDisplayContent;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getAddtimeString() {
        return addtimeString;
    }
}
