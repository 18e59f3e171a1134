/*
 * Holds the member-centre payload as Gson fills it: the user, a background image, order counts by
 * status, menu entries and grade levels, the last three in inner classes. Each string getter in
 * the inner classes turns a null or empty value into "0", so callers always get a non-empty string
 * but must treat "0" as absent. The grade-list getter likewise swaps a list reported empty for a
 * new empty one. The class is Serializable, as are its inner classes.
 */
package com.sydato.goodselect.bean.mine;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sydato.goodselect.utils.ArrayUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @FileName: com.sydato.goodselect.bean.mine.MineData
 * @Description: 会员中心数据
 */

public class MineData implements Serializable {


    @SerializedName("user_info")
    public MineUser userInfo;  //用户信息
    @SerializedName("user_center_bg")
    public String userCenterBg;  //用户信息背景
    @SerializedName("orders")
    public Orders orderslist;    //订单数
    @SerializedName("menus")
    public ArrayList<Menus> menus;    //功能选项数据
    @SerializedName("gradeList")
    public ArrayList<GradeList> gradeLists;   //等级列表信息


    /**
     * One entry of the "menus" list. Every getter returns "0" in place of a null or empty value,
     * so a missing name or icon shows as "0" unless the caller compares against it.
     */
    public class Menus implements Serializable {

        @SerializedName("id")
        private String id;  //	id
        @SerializedName("name")
        private String name;  //	名称
        @SerializedName("icon")
        private String icon;  //	图标
        @SerializedName("url")
        private String url;  //	链接地址
        @SerializedName("tel")
        private String tel;
        @SerializedName("open_type")
        private String openType;

        public String getId() {
            // A missing "id" key and an id of "" both yield "0" here, so that result cannot be
            // told apart from a real id of "0".
            if(TextUtils.isEmpty(id)) return "0";
            return id;
        }


        public String getName() {

            if(TextUtils.isEmpty(name)) return "0";
            return name;
        }


        public String getIcon() {
            if(TextUtils.isEmpty(icon)) return "0";

            return icon;
        }

        public String getUrl() {
            if(TextUtils.isEmpty(url)) return "0";
            return url;
        }


        public String getTel() {
            if(TextUtils.isEmpty(tel)) return "0";
            return tel;
        }

    }


    /**
     * One level from "gradeList". The integral bounds, gap to the next level and image fields fall
     * back to "0" through their getters. level is a public int, so a missing "level" key leaves it
     * 0 rather than a string fallback.
     */
    public class GradeList implements Serializable {

        @SerializedName("minIntegral")
        private String minIntegral;  //最小积分
        @SerializedName("level")
        public int level;   //	等级
        @SerializedName("maxIntegral")
        private String maxIntegral;     //	最大积分
        @SerializedName("name")
        private String name;     //	等级名称
        @SerializedName("nextLimit")
        private String nextLimit;    //等级差
        @SerializedName("logo")
        private String logo;    //等级logo
        @SerializedName("promotionImage")
        private String promotionImage;    //升级等级图

        public String getMinIntegral() {
            if(TextUtils.isEmpty(minIntegral))return "0";

            return minIntegral;
        }

        public String getMaxIntegral() {
            if(TextUtils.isEmpty(maxIntegral))return "0";
            return maxIntegral;
        }


        public String getName() {
            if(TextUtils.isEmpty(name))return "0";
            return name;
        }

        public String getLogo() {
            if(TextUtils.isEmpty(logo))return "0";
            return logo;
        }

        public String getPromotionImage() {
            if(TextUtils.isEmpty(promotionImage))return "0";
            return promotionImage;
        }

        public String getNextLimit() {
            if(TextUtils.isEmpty(nextLimit))return "0";
            return nextLimit;
        }
    }


    /**
     * The member profile under "user_info". level is a public int that reads 0 when absent. The
     * string fields that have getters fall back to "0", and getUpGrade turns upGrade into a
     * boolean.
     */
    public class MineUser implements Serializable {

        @SerializedName("id")
        private String id;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("logo")
        private String logo;
        @SerializedName("avatar_url")
        private String avatarUrl;
        @SerializedName("parent")
        private String parent;
        @SerializedName("integral")
        private String integral;
        @SerializedName("level")
        public int level;
        @SerializedName("level_name")
        private String levelName;
        @SerializedName("is_clerk")
        private String isClerk;
        @SerializedName("binding")
        private String binding;
        @SerializedName("errCode")
        private String errCode;
        @SerializedName("access_token")
        private String accessToken;   //令牌
        @SerializedName("blacklist")
        private String blacklist;   //黑名单
        @SerializedName("update_time")
        private String updateTime;   //更新时间
        @SerializedName("up_grade")
        private String upGrade;    //是否升级
        @SerializedName("up_grade_image")
        private String upGradeImage;    //升级会话图
        @SerializedName("money")
        private String money;   //余额
        @SerializedName("is_distributor")
        private String isDistributor;   //是否是分销商
        @SerializedName("order_total")
        private String orderTotal;   //待结算


        // 非空且不为 "0" 即视为已升级
        public boolean getUpGrade() {

            // Any non-empty text other than "0", even "false", counts as upgraded; only "0", "" or
            // a missing key give false.
            return !TextUtils.isEmpty(upGrade) && !upGrade.equals("0");
        }

        /**
         * An empty or missing token comes back as the literal "0", so an emptiness check on the
         * result never succeeds; compare with "0" instead.
         */
        public String getAccessToken() {
            if(TextUtils.isEmpty(accessToken))return "0";
            return accessToken;
        }

        public String getNickname() {
            if(TextUtils.isEmpty(nickname))return "0";
            return nickname;
        }


        public String getAvatarUrl() {
            if(TextUtils.isEmpty(avatarUrl))return "0";
            return avatarUrl;
        }

        public String getId() {
            if(TextUtils.isEmpty(id))return "0";
            return id;
        }

        public String getBinding() {
            if(TextUtils.isEmpty(binding))return "0";
            return binding;
        }

        public String getLevelName() {
            if(TextUtils.isEmpty(levelName))return "0";
            return levelName;
        }


        /**
         * Points stay as text, and a result of "0" may be a real zero or a missing value, since
         * both read the same.
         */
        public String getIntegral() {
            if(TextUtils.isEmpty(integral))return "0";
            return integral;
        }
    }


    /**
     * When ArrayUtils.isEmpty reports the stored list empty, a new empty list is returned, and
     * anything added to it is not kept. Otherwise the stored list itself comes back, so edits to
     * it reach this object.
     */
    public ArrayList<GradeList> getGradeLists() {
        if (ArrayUtils.isEmpty(gradeLists)) {
            return new ArrayList<>();
        }

        return gradeLists;
    }


}
