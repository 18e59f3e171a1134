/*
 * Reports user actions to the Sensors Data analytics SDK. Each track method puts its arguments
 * into a JSONObject under fixed keys and passes it, with a fixed event name, to the shared
 * instance's track. All puts come before track inside the try, so a JSONException from any put
 * skips sending that event and only prints the stack trace. trackLogin binds the user id before
 * its event, and trackLoginout only clears that binding. Event names and keys are string literals,
 * so changing one changes what is reported.
 */
package com.sydato.goodselect.utils.sensors

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

object USensorsDataUtils {

    /**
     * ProductDetailSPage
     * @param productId 商品id
     * @param productTitle 商品标题
     * @param storeID 店铺id
     * @param storeName 店铺名称
     * @param subCategory 商品所属的小品类
     * @param price 商品价格
     */
    @JvmStatic
    fun trackProductDetailSPage(productId:String, productTitle:String, storeID:String, storeName:String, subCategory:String, price:String){
        try {
            val produce = JSONObject()
            // The parameter productId is sent under the key "productID".
            produce.put("productID", productId)
            produce.put("productTitle", productTitle)
            produce.put("storeID", storeID)
            produce.put("storeName", storeName)
            produce.put("subCategory", subCategory)
            produce.put("price", price)
            SensorsDataAPI.sharedInstance().track("ProductDetailSPage", produce)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Search
     * @param keyword 关键词
     * @param isHistory 是否历史下拉框搜索
     * @param hasResult 搜索是否有结果
     * @param searchType 搜索类型
     */
    @JvmStatic
    fun trackSearch(keyword:String, isHistory:Boolean, hasResult:Boolean, searchType:String){
        try {
            val produce = JSONObject()
            produce.put("keyword", keyword)
            // The two flags are stored as JSON booleans, while price above is sent as a string.
            produce.put("isHistory", isHistory)
            produce.put("hasResult", hasResult)
            produce.put("searchType", searchType)
            SensorsDataAPI.sharedInstance().track("Search", produce)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * StoreHomePage
     * @param storeProductId 店铺id
     * @param storeName 店铺名字
     */
    @JvmStatic
    fun trackStoreHomePage(storeProductId:String,storeName:String){
        try {
            val produce = JSONObject()
            produce.put("storeName", storeName)
            // storeProductId is sent under "storeID", the same key the product detail event uses.
            produce.put("storeID", storeProductId)
            SensorsDataAPI.sharedInstance().track("StoreHomePage", produce)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * HPBannerExP
     * @param ad_id 广告id
     * @param adTyPe 广告类型
     */
    @JvmStatic
    fun trackHPBannerExP(ad_id:String,adTyPe:String){
        try {
            val produce = JSONObject()
            // The key "ad_id" uses an underscore while "adType" is camel case; both must be kept
            // as written.
            produce.put("ad_id", ad_id)
            produce.put("adType", adTyPe)
            SensorsDataAPI.sharedInstance().track("HPBannerExP", produce)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * HPBannerClk
     * @param ad_id 广告id
     * @param adTyPe 广告类型
     */
    @JvmStatic
    fun trackHPBannerClk(ad_id:String,adTyPe:String){
        try {
            val produce = JSONObject()
            // Order of puts does not matter, because JSONObject looks values up by key.
            produce.put("adType", adTyPe)
            produce.put("ad_id", ad_id)
            SensorsDataAPI.sharedInstance().track("HPBannerClk", produce)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * HPSubBannerExP
     * @param ad_id 广告id
     * @param adTyPe 广告类型
     */
    @JvmStatic
    fun trackHPSubBannerExP(ad_id:String,adTyPe:String){
        try {
            val produce = JSONObject()
            produce.put("adType", adTyPe)
            produce.put("ad_id", ad_id)
            // Sub-banner events carry the same two properties as the banner events; only the event
            // name tells them apart.
            SensorsDataAPI.sharedInstance().track("HPSubBannerExP", produce)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * HPSubBannerClk
     * @param ad_id 广告id
     * @param adTyPe 广告类型
     */
    @JvmStatic
    fun trackHPSubBannerClk(ad_id:String,adTyPe:String){
        try {
            val produce = JSONObject()
            produce.put("adType", adTyPe)
            produce.put("ad_id", ad_id)
            SensorsDataAPI.sharedInstance().track("HPSubBannerClk", produce)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 登录
     * @param userId 用户id
     */
    @JvmStatic
    fun trackLogin(userId:String){
        // login runs before the Login event is tracked, so that event is already attributed to
        // userId. It sits outside the try, where no JSONException can arise.
        SensorsDataAPI.sharedInstance().login(userId)
        try {
            // The Login event is sent with an empty property object.
            val produce = JSONObject()
            SensorsDataAPI.sharedInstance().track("Login", produce)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 登出
     */
    @JvmStatic
    fun trackLoginout(){
        // No event is tracked on logout.
        SensorsDataAPI.sharedInstance().logout()
    }
}
