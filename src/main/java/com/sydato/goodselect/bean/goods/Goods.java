/*
 * Models one goods item as parsed from JSON by Gson. Each @SerializedName maps a JSON key onto a
 * field, and nested objects become ShopBean, Entity, GradientPrice and Attr instances. Most
 * getters turn a null or empty string into "0", so callers always get a non-null value but can't
 * tell a missing field from a real "0". The list and entity getters return a new empty container
 * instead of null, and they don't store it, so changes made to that container are lost.
 */
package com.sydato.goodselect.bean.goods;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sydato.goodselect.utils.ArrayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Goods implements Serializable {

    public String title = "";
    public String num = "";
    public String price = "";


    @SerializedName("goodsNum")
    private String goodsNum;
    @SerializedName("detail")
    private String detail;
    @SerializedName("goodsId")
    private String goodsId;
    @SerializedName("storeId")
    private String storeId;
    @SerializedName("mchId")
    private String mchId;
    /**
     * Public, with no defaulting getter, so code reading shop directly gets null when the JSON had
     * no "shop" object.
     */
    @SerializedName("shop")
    public ShopBean shop;
    @SerializedName("activityType")
    private String activityType;
    @SerializedName("name")
    private String name;
    @SerializedName("basePrice")
    private String basePrice;
    @SerializedName("businessPrice")
    private String businessPrice;
    @SerializedName("ppPriceK")
    private String ppPriceK;
    @SerializedName("ppPrice")
    private String ppPrice;
    @SerializedName("sysCatId")
    private String sysCatId;
    @SerializedName("sysCatName")
    private String sysCatName;
    @SerializedName("catId")
    private String catId;
    @SerializedName("saleNum")
    private String saleNum;
    @SerializedName("status")
    private String status;
    @SerializedName("addtime")
    private String addtime;
    @SerializedName("opentime")
    private String opentime;
    @SerializedName("goodsCode")
    private String goodsCode;
    @SerializedName("isDelete")
    private String isDelete;
    @SerializedName("coverPic")
    private String coverPic;
    @SerializedName("isActivity")
    private String isActivity;
    @SerializedName("soldNum")
    private String soldNum;
    @SerializedName("attr")
    private ArrayList<Attr> attrlist;
    @SerializedName("gradientPrice")
    private ArrayList<GradientPrice> gradientPricelist;
    @SerializedName("weight")
    private String weight;

    @SerializedName("syncPrice")
    private String syncPrice;
    @SerializedName("applyStatus")
    private String applyStatus;

    /**
     * Public and may be null; getEntitieList substitutes an empty Entity whose getters all return
     * "0".
     */
    @SerializedName("activityEntity")
    public Entity entitieList;

    @SerializedName("is_favorite")
    private String is_favorite;

    /**
     * Filled from the JSON key "picUrl". It is public and may be null, since no getter defaults
     * it.
     */
    @SerializedName("picUrl")
    public ArrayList<String> picUrlslist;
    public List<String> addImg;


    /**
     * TextUtils.isEmpty is true for both null and "", so either comes back as "0". For example, a
     * goodsNum of "" yields "0", while "12" yields "12". The other String getters of Goods, Entity
     * and GradientPrice follow the same rule.
     */
    public String getGoodsNum() {
        if (TextUtils.isEmpty(goodsNum)) {
            return "0";
        }
        return goodsNum;
    }

    public String getDetail() {
        if (TextUtils.isEmpty(detail)) {
            return "0";
        }
        return detail;
    }

    public String getGoodsId() {
        if (TextUtils.isEmpty(goodsId)) {
            return "0";
        }
        return goodsId;
    }


    public String getStoreId() {
        if (TextUtils.isEmpty(storeId)) {
            return "0";
        }
        return storeId;
    }

    public String getMchId() {
        if (TextUtils.isEmpty(mchId)) {
            return "0";
        }
        return mchId;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "0";
        }
        return name;
    }

    /**
     * Prices stay as text, and the "0" fallback parses as zero if a caller converts it, e.g. with
     * Double.parseDouble.
     */
    public String getBasePrice() {
        if (TextUtils.isEmpty(basePrice)) {
            return "0";
        }
        return basePrice;
    }

    public String getBusinessPrice() {
        if (TextUtils.isEmpty(businessPrice)) {
            return "0";
        }
        return businessPrice;
    }

    public String getPpPriceK() {
        if (TextUtils.isEmpty(ppPriceK)) {
            return "0";
        }
        return ppPriceK;
    }

    public String getPpPrice() {
        if (TextUtils.isEmpty(ppPrice)) {
            return "0";
        }
        return ppPrice;
    }

    public String getCatId() {
        if (TextUtils.isEmpty(catId)) {
            return "0";
        }
        return catId;
    }


    public String getSysCatName() {
        if (TextUtils.isEmpty(sysCatName)) {
            return "0";
        }
        return sysCatName;
    }


    public String getSysCatId() {
        if (TextUtils.isEmpty(sysCatId)) {
            return "0";
        }
        return sysCatId;
    }


    public String getAddtime() {
        if (TextUtils.isEmpty(addtime)) {
            return "0";
        }

        return addtime;
    }


    public String getOpentime() {

        if (TextUtils.isEmpty(opentime)) {
            return "0";
        }

        return opentime;
    }


    public String getIsDelete() {

        if (TextUtils.isEmpty(isDelete)) {
            return "0";
        }

        return isDelete;
    }


    public String getCoverPic() {
        if (TextUtils.isEmpty(coverPic)) {
            return "0";
        }

        return coverPic;
    }


    /**
     * Returns false only for null, "" or exactly "0", and any other text, e.g. "1" or "2", counts
     * as active. The comparison is case-sensitive and not trimmed, so " 0" gives true.
     */
    public boolean IsActivity() {
        if (TextUtils.isEmpty(isActivity) || isActivity.equals("0")) {
            return false;
        }
        return true;
    }


    public String getSoldNum() {
        if (TextUtils.isEmpty(soldNum)) {
            return "0";
        }

        return soldNum;
    }


    /**
     * A new list is returned whenever ArrayUtils.isEmpty reports attrlist empty. It is not
     * assigned back, so items added to it never reach this Goods.
     */
    public ArrayList<Attr> getAttrlist() {

        if (ArrayUtils.isEmpty(attrlist)) {
            return new ArrayList<Attr>();
        }
        return attrlist;
    }


    /**
     * Only null is replaced here. A non-null list, even an empty one, is returned itself, so
     * changes to it do change this Goods.
     */
    public ArrayList<GradientPrice> getGradientPricelist() {

        if (gradientPricelist == null) {
            return new ArrayList<GradientPrice>();
        }
        return gradientPricelist;
    }

    public String getSyncPrice() {

        if (TextUtils.isEmpty(syncPrice)) {
            return "0";
        }
        return syncPrice;
    }

    /**
     * new Entity() inside this instance method binds the inner object to this Goods. It isn't
     * saved, so each call on a missing entity builds another empty one.
     */
    public Entity getEntitieList() {
        if (entitieList == null) {
            return new Entity();
        }
        return entitieList;
    }


    /**
     * Inner class filled from the JSON key "activityEntity", holding the activity prices, discount
     * and income values.
     */
    public class Entity implements Serializable {
        @SerializedName("userDiscount")
        private String userDiscount;
        @SerializedName("activityPrice")
        private String activityPrice;
        @SerializedName("vipPrice")
        private String vipPrice;
        @SerializedName("income")
        private String income;
        @SerializedName("maxIncome")
        private String maxIncome;


        public String getUserDiscount() {
            if (TextUtils.isEmpty(userDiscount)) {
                return "0";
            }
            return userDiscount;
        }

        public String getActivityPrice() {
            if (TextUtils.isEmpty(activityPrice)) {
                return "0";
            }
            return activityPrice;
        }


        public String getVipPrice() {
            if (TextUtils.isEmpty(vipPrice)) {
                return "0";
            }

            return vipPrice;
        }

        public String getIncome() {
            if (TextUtils.isEmpty(income)) {
                return "0";
            }

            return income;
        }

        public String getMaxIncome() {
            if (TextUtils.isEmpty(maxIncome)) {
                return "0";
            }

            return maxIncome;
        }
    }


    /**
     * Inner class for one tier of the "gradientPrice" list. Gson fills all seven fields, but only
     * quantity, discount, quantityMax and price have getters.
     */
    public class GradientPrice implements Serializable {

        @SerializedName("price")
        private String price;
        @SerializedName("discount")
        private String discount;
        @SerializedName("id")
        private String id;
        @SerializedName("level")
        private String level;
        @SerializedName("quantity")
        private String quantity;
        @SerializedName("quantityMax")
        private String quantityMax;
        @SerializedName("goodsId")
        private String goodsId;


        /**
         * For a tier with quantity "10" and no quantityMax, getQuantity gives "10" and
         * getQuantityMax gives "0".
         */
        public String getQuantity() {
            if (TextUtils.isEmpty(quantity)) {
                return "0";
            }

            return quantity;
        }

        public String getDiscount() {
            if (TextUtils.isEmpty(discount)) {
                return "0";
            }

            return discount;
        }

        public String getQuantityMax() {
            if (TextUtils.isEmpty(quantityMax)) {
                return "0";
            }

            return quantityMax;
        }


        public String getPrice() {
            if (TextUtils.isEmpty(price)) {
                return "0";
            }

            return price;
        }


    }


    /**
     * Inner class for one spec entry of the "attr" list; the JSON key "specName" fills the field
     * skuName.
     */
    public class Attr implements Serializable {


        @SerializedName("specName")
        private String skuName;

        @SerializedName("specId")
        private String specId;

        @SerializedName("attrInfo")
        private ArrayList<AttrInfo> attrInfolist;

        @SerializedName("cartNum")
        private String cartNum;

        @SerializedName("num")
        private String num;


        /**
         * Unlike the defaulting getters elsewhere in Goods, these plain accessors return null when
         * Gson left the field unset.
         */
        public String getSpecId() {
            return specId;
        }

        public void setSpecId(String specId) {
            this.specId = specId;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }


        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }


        /**
         * Falls back to "" rather than "0", so a missing cart count reads as empty text.
         */
        public String getCartNum() {

            if (TextUtils.isEmpty(cartNum)) {
                return "";
            }

            return cartNum;
        }

        public void setCartNum(String cartNum) {
            this.cartNum = cartNum;
        }

        /**
         * Declares no accessors; Gson fills skuName, no and num from the keys of the same names in
         * each "attrInfo" entry.
         */
        public class AttrInfo implements Serializable {


            @SerializedName("skuName")
            private String skuName;

            @SerializedName("no")
            private String no;

            @SerializedName("num")
            private String num;

        }


    }


}
