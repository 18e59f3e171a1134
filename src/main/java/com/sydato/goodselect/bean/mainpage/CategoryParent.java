/*
 * Holds a top-level category as Gson reads it: its own fields, an advert image and link, and its
 * child Category entries under the "list" key. Getters return stored values unchanged, so missing
 * keys come back as null, and that includes the child list.
 */
package com.sydato.goodselect.bean.mainpage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * @FileName: com.sydato.goodselect.bean.mainpage.CategoryParent
 */

public class CategoryParent {
    @SerializedName("id")
    private String id;  //	分类ID
    @SerializedName("store_id")
    private String storeId;  //	所属小程序
    @SerializedName("parent_id")
    private String parentId;  //	父级分类ID
    @SerializedName("name")
    private String name;  //	分类名称
    @SerializedName("pic_url")
    private String picUrl;  //	分类图标
    @SerializedName("big_pic_url")
    private String bigPicUrl;  //	分类大图标
    @SerializedName("advert_pic")
    private String advertPic;  //	广告图片
    @SerializedName("advert_url")
    private String advertUrl;  //	广告链接
    @SerializedName("list")
    private ArrayList<Category> list;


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

    public String getAdvertPic() {
        return advertPic;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    /**
     * Returns the stored list itself, so adding or removing entries changes this object's
     * children. It is null when the payload had no "list" key.
     */
    public ArrayList<Category> getList() {
        return list;
    }
}
