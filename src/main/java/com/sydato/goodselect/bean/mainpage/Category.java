/*
 * Holds one category entry as Gson fills it from JSON. Each getter returns its field unchanged, so
 * absent keys read as null.
 */
package com.sydato.goodselect.bean.mainpage;

import com.google.gson.annotations.SerializedName;

/**
 * @FileName: com.sydato.goodselect.bean.mainpage.Category
 */

public class Category {
    @SerializedName("id")
    private String id;  //	分类ID
    @SerializedName("store_id")
    private String storeId;  //	所属小程序
    @SerializedName("parent_id")
    private String parentId;  //	父级分类ID
    @SerializedName("name")
    private String name;  //	分类名称
    /**
     * Mapped from the camelCase key "picUrl", while CategoryParent reads the snake_case "pic_url"
     * for its icon.
     */
    @SerializedName("picUrl")
    private String picUrl;  //	分类图标
    @SerializedName("big_pic_url")
    private String bigPicUrl;  //	分类大图标


    public String getId() {
        return id;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getBigPicUrl() {
        return bigPicUrl;
    }
}
