/*
 * Plain public-field holder for a store entry's link, name, description, store id and goods id.
 */
package com.sydato.goodselect.bean.mainpage;

/**
 * @FileName: com.sydato.goodselect.bean.mainpage.ShopCar
 */

public class ShopCar {
    public String url;
    public String storeName;
    public String desc;
    public String storeId;  //店铺ID
    public String goodsId;  //商品ID
}
