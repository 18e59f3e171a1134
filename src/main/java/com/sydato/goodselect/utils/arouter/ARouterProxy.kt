/*
 * Central navigation helper. Each start method builds an ARouter postcard for one route from Path,
 * attaches extras under SkipKey names or literal keys, and navigates. Callers reach it through the
 * lazily created instance from get(). Target screens must read each extra with the same key and
 * type the matching method writes; for example, KEY_TYPE is an Int for goods search but a String
 * for order search. Methods that take an Activity and a request code navigate for a result, so the
 * outcome returns to that Activity. Several routes are listed in ARouterLoginInterceptor, so
 * opening them without a user shows login instead.
 */
package com.sydato.goodselect.utils.arouter

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.sydato.goodselect.bean.address.AddressBean
import com.sydato.goodselect.bean.order.OrderBean

/**
 * @describe 路由代理类
 */
class ARouterProxy private constructor(){

    /**
     * Extra names shared with the target screens. The value type under one key differs between
     * routes, so a reader must match the method that wrote it, not just the key.
     */
    object SkipKey{
        // 页面跳转key
        const val KEY_DATA = "key_data"
        const val KEY_URL = "key_url"
        const val KEY_INTEGER = "key_integer"
        const val KEY_TYPE = "key_type"
        const val KEY_ID =  "key_id"
        const val KEY_BOOLEAN =  "key_boolean"
    }

    /**
     * Each string must equal the path the target screen registers with ARouter. The first segment
     * serves as the route group, so /user/login belongs to group user.
     */
    object Path {
        // 登录模块
        const val PATH_USER_LOGIN = "/user/login"
        // 输入手机号码的界面
        const val PATH_LOGIN_PHONE_INPUT = "/user/login_phone_input"
        // 输入验证码登录的界面
        const val PATH_LOGIN_CODE_PASSWORD = "/user/login_code_password"
        // 注册
        const val PATH_REGISTER = "/user/register"
        // APP设置
        const val PATH_USER_SETTING ="/user/setting"
        // 会员权益说明
        const val PATH_USER_RIGHTS_INSTRUCTIONS ="/user/rightsinstructions"
        // 优惠券
        const val PATH_USER_PREFERENTIAL ="/user/preferential"
        // 收支明细
        const val PATH_USER_RECORDLEVELS ="/uesr/recordlevels"

        //商品搜索
        const val PATH_GOODS_SEARCH = "/goods/search"
        //商品搜索列表
        const val PATH_GOODS_SEARCH_CONTENT = "/goods/searchcontent"
        //收货地址列表
        const val PATH_ADDRESS_LIST = "/address/list"
        //地址编辑 mvp模式
        const val PATH_ADDRESS_EDIT_MVP = "/address/edit/mvp"
        //地址编辑
        const val PATH_ADDRESS_EDIT = "/address/edit"
        //地址搜索  编辑点击搜索
        const val PATH_ADDRESS_SEARCH = "/address/search"
        //订单列表
        const val PATH_ORDER_LIST = "/order/list"
        // 订单详情
        const val PATH_ORDER_DETAILS = "/order/details"
        // 订单物流
        const val PATH_ORDER_EXPRESS = "/order/express"
        // 仲裁列表
        const val PATH_ARBITRATION_LIST = "/arbitration/list"
        // 仲裁详情
        const val PATH_ARBITRATION_DETAIL = "/arbitration/detail"
        // 申请仲裁
        const val PATH_ARBITRATION_APPLY = "/arbitration/apply"
        // 发货
        const val PATH_REFUND_DELIVERY = "/refund/delivery"
        // 售后列表
        const val PATH_REFUND_REFUNDLIST = "/refund/list"
        // 售后详情
        const val PATH_REFUND_DETAIL = "/refund/detail"
        // 申请售后
        const val PATH_REFUND_APPLY = "/refund/apply"
        // 选择商品
        const val PATH_REFUND_SELECT_GOODS = "/refund/select_goods"
        // 选择商品规格
        const val PATH_REFUND_SELECT_GOODS_SKU = "/refund/select_goods_sku"
        // 选择快递
        const val PATH_SELECD_COURIER = "/refund/courier"
        // 协商记录
        const val PATH_CONSULTATION_RECORD = "/consultation/refund"
        // 售后流程
        const val PATH_REFUND_PROCESS = "/process/refund"
        // 退货物流
        const val PATH_REFUND_EXPRESS = "/refund/express"
        // 全部好店
        const val PATH_STORE_RECOMMON = "/main/storecommon"
        // 专题网页
        const val PATH_THERMAT_WEB = "/main/thermat"
        // 主页搜索订单
        const val PATH_SEARCH_ORDER = "/order/search"
        //订单搜索列表
        const val PATH_ORDER_SEARCH_LIST = "/order/searchlist/"
    }

    companion object{
        var instance: ARouterProxy? = null

        @JvmStatic
        fun get() : ARouterProxy {
            // Double-checked creation. The outer check skips locking once the instance exists, and
            // the inner check stops two threads that both saw null from each building an instance.
            if (instance == null) {
                // Inside the companion, javaClass is the companion's own class, used here only as
                // the lock object.
                synchronized(javaClass) {
                    if (instance == null) {
                        instance = ARouterProxy()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * 添加统一管理inject
     */
    fun inject(any: Any){
        // Fills the @Autowired fields of the given object, such as an Activity, from the extras
        // that the start methods below put in.
        ARouter.getInstance().inject(any)
    }

    /**
     * 跳转到登录模块
     */
    fun startLoginActivity(){
        // ARouterLoginInterceptor calls this when a listed route is opened without a user. The
        // login route is not on that list, so this navigation is not intercepted again.
        ARouter.getInstance().build(Path.PATH_USER_LOGIN).navigation()
    }

    /**
     * 跳转到输入手机号码界面
     */
    fun startLoginPhoneInputActivity(){
        ARouter.getInstance().build(Path.PATH_LOGIN_PHONE_INPUT).navigation()
    }

    /**
     * 跳转到输入验证码密码登录
     */
    fun startPhoneCodeLoginActivity(phone : String){
        // The phone number travels under KEY_DATA as a String, the same key other routes use for
        // Serializable beans.
        ARouter.getInstance().build(Path.PATH_LOGIN_CODE_PASSWORD)
                .withString(SkipKey.KEY_DATA, phone)
                .navigation()
    }

    /**
     * 注册
     */
    fun startRegisterActivity(phone : String){
        // Sends the same phone extra as the code-login screen, so both screens read KEY_DATA as a
        // String.
        ARouter.getInstance().build(Path.PATH_REGISTER)
                .withString(SkipKey.KEY_DATA, phone)
                .navigation()
    }

    /**
     * 跳转到APP设置界面
     */
    fun startUserSettingActting(){
        ARouter.getInstance().build(Path.PATH_USER_SETTING)
                .navigation()
    }

    /**
     * 跳转到会员权益说明
     */
    fun startRightsInstructionsActivity(){
        // This route and the next two are in ARouterLoginInterceptor's list, so without a user
        // they open login instead.
        ARouter.getInstance().build(Path.PATH_USER_RIGHTS_INSTRUCTIONS)
                .navigation()
    }

    /**
     * 跳转到优惠券
     */
    fun startPreferentialActivity(){
        ARouter.getInstance().build(Path.PATH_USER_PREFERENTIAL)
                .navigation()
    }

    /**
     * 跳转到收支明细
     */
    fun startRecordLevelsActivity(){
        ARouter.getInstance().build(Path.PATH_USER_RECORDLEVELS)
                .navigation()
    }

    /**
     * 跳转到搜索商品界面
     */
    fun startSearchActivity(){
        ARouter.getInstance().build(Path.PATH_GOODS_SEARCH)
                .navigation()
    }

    /**
     * 跳转到商品搜索结果界面（关键字搜索）
     */
    fun startSearchContentActivityBySearch(keyword : String){
        // Delegates with fromHistory false, so KEY_BOOLEAN is always written for keyword searches.
        startSearchContentActivityBySearch(keyword,false)
    }

    /**
     * 跳转到商品搜索结果界面（关键字搜索）
     */
    fun startSearchContentActivityBySearch(keyword : String,fromHistory : Boolean){
        // KEY_TYPE selects the search mode: 0 for keyword here, 1 for system category and 2 for
        // store category below. key_keyword is set in all three modes.
        ARouter.getInstance().build(Path.PATH_GOODS_SEARCH_CONTENT)
                .withInt(SkipKey.KEY_TYPE, 0)
                .withString("key_keyword",keyword)
                .withBoolean(SkipKey.KEY_BOOLEAN,fromHistory)
                .navigation()
    }

    /**
     * 跳转到商品搜索结果界面（系统分类）
     */
    fun startSearchContentActivityBySystemCate(cateName : String,sysCateId : String){
        // Mode 1 puts the category name in key_keyword and the id in key_system_cateId.
        // KEY_BOOLEAN is not set, so the screen sees whatever it uses when that extra is absent.
        ARouter.getInstance().build(Path.PATH_GOODS_SEARCH_CONTENT)
                .withInt(SkipKey.KEY_TYPE, 1)
                .withString("key_keyword",cateName)
                .withString("key_system_cateId",sysCateId)
                .navigation()
    }

    /**
     * 跳转到商品搜索结果界面（店铺分类）
     */
    fun startSearchContentActivityByStoreCate(cateName : String,cateId : String,mchId : String){
        // Mode 2 also carries the store id in key_mchId. Its category id goes under
        // key_mch_cateId, a different key from mode 1's.
        ARouter.getInstance().build(Path.PATH_GOODS_SEARCH_CONTENT)
                .withInt(SkipKey.KEY_TYPE, 2)
                .withString("key_mchId",mchId)
                .withString("key_keyword",cateName)
                .withString("key_mch_cateId",cateId)
                .navigation()
    }

    /**
     * 跳转到地址列表界面
     */
    fun startAddressListActivity(){
        ARouter.getInstance().build(Path.PATH_ADDRESS_LIST)
                .navigation()
    }

    /**
     * 跳转到地址列表界面 (需要带回调)
     */
    fun startAddressListActivityForResult(activity : Activity,isFromOrder : Boolean,requestCode : Int){
        // Uses the same route as the plain list call, but is started for a result with KEY_BOOLEAN
        // set. The list screen's result reaches the given Activity's onActivityResult under
        // requestCode.
        ARouter.getInstance().build(Path.PATH_ADDRESS_LIST)
                .withBoolean(SkipKey.KEY_BOOLEAN, isFromOrder)
                .navigation(activity,requestCode)
    }

    /**
     * 跳转到地址编辑
     */
    fun startAddressEdtActivity(address : AddressBean?,isFromOrder : Boolean){
        // address is nullable and passed as-is under KEY_DATA, so the edit screen may receive null
        // there.
        ARouter.getInstance().build(Path.PATH_ADDRESS_EDIT)
                .withBoolean(SkipKey.KEY_BOOLEAN, isFromOrder)
                .withSerializable(SkipKey.KEY_DATA, address)
                .navigation()
    }

    /**
     * 跳转到地址搜索
     */
    fun startAddressSearchActivity(activity : Activity, requestCode : Int){
        // Started for a result, so the search outcome returns to activity's onActivityResult under
        // requestCode.
        ARouter.getInstance().build(Path.PATH_ADDRESS_SEARCH).navigation(activity,requestCode)
    }

    /**
     *  跳转到订单列表
     */
    fun startOrderListActivity(state : Int){
        // state is sent as an Int under KEY_INTEGER. The order list route is also guarded by
        // ARouterLoginInterceptor.
        ARouter.getInstance().build(Path.PATH_ORDER_LIST)
                .withInt(SkipKey.KEY_INTEGER,state)
                .navigation()
    }

    /**
     * Passes the whole OrderBean as a Serializable under KEY_DATA, so the bean and everything it
     * holds must stay Serializable.
     */
    fun startOrderDetailActivity(order : OrderBean){
        ARouter.getInstance().build(Path.PATH_ORDER_DETAILS)
                .withSerializable(SkipKey.KEY_DATA, order)
                .navigation()
    }

    /**
     * Only the order id is sent, under KEY_ID.
     */
    fun startExpressDetailActivity(orderId: String){
        ARouter.getInstance().build(Path.PATH_ORDER_EXPRESS)
                .withString(SkipKey.KEY_ID, orderId)
                .navigation()
    }

    /**
     * 跳转到仲裁列表
     */
    fun startArbitrationListActivity(){
        ARouter.getInstance().build(Path.PATH_ARBITRATION_LIST)
                .navigation()
    }

    /**
     * Overload for callers without a refund id, so KEY_DATA is written as null.
     */
    fun startArbitrationDetailActivity(arbitrationId : String?,arbitrationType:Boolean){
        startArbitrationDetailActivity(arbitrationId,null,arbitrationType)
    }

    /**
     * 跳转到仲裁详情
     */
    fun startArbitrationDetailActivity(arbitrationId : String?, refundId: String?,arbitrationType : Boolean){
        // Both ids may be null. Here KEY_ID carries the arbitration id and KEY_DATA the refund id,
        // unlike the refund routes below, where KEY_ID is the refund id.
        ARouter.getInstance().build(Path.PATH_ARBITRATION_DETAIL)
                .withString(SkipKey.KEY_ID,arbitrationId)
                .withString(SkipKey.KEY_DATA, refundId)
                .withBoolean(SkipKey.KEY_BOOLEAN,arbitrationType)
                .navigation()
    }
    
    /**
     * 跳转到申请仲裁
     */
    fun startArbitrationApplyActivity(refundId : String?,type : Boolean){
        // KEY_ID holds the refund id here, and type goes under KEY_BOOLEAN, the same slot the
        // detail route uses for arbitrationType.
        ARouter.getInstance().build(Path.PATH_ARBITRATION_APPLY)
                .withString(SkipKey.KEY_ID, refundId)
                .withBoolean(SkipKey.KEY_BOOLEAN, type)
                .navigation()
    }
    
    /**
     * 跳转到发货
     */
    fun startRefundDeliveryActivity(refundId : String?){
        ARouter.getInstance().build(Path.PATH_REFUND_DELIVERY)
                .withString(SkipKey.KEY_ID, refundId)
                .navigation()
    }

    /**
     * 跳转到售后列表
     */
    fun startRefundListActivity(){
        ARouter.getInstance().build(Path.PATH_REFUND_REFUNDLIST)
                .navigation()
    }

    /**
     * 跳转到售后详情
     */
    fun startRefundDetail(refundId : String?){
        ARouter.getInstance().build(Path.PATH_REFUND_DETAIL)
                .withString(SkipKey.KEY_ID, refundId)
                .navigation()
    }

    /**
     * 跳转到申请售后
     */
    fun startApplyRefund(orderBean : OrderBean?){
        // orderBean may be null and is sent under KEY_DATA as a Serializable, like the order
        // detail route.
        ARouter.getInstance().build(Path.PATH_REFUND_APPLY)
                .withSerializable(SkipKey.KEY_DATA, orderBean)
                .navigation()
    }

    /**
     * 选择商品
     */
    fun startSelectGoodsActivity(orderBean : ArrayList<OrderBean.Goods>?){
        // A list of goods is sent, so the ArrayList and each OrderBean.Goods in it go through
        // Serializable.
        ARouter.getInstance().build(Path.PATH_REFUND_SELECT_GOODS)
                .withSerializable(SkipKey.KEY_DATA, orderBean)
                .navigation()
    }

    /**
     * 选择商品规格
     */
    fun startSelectRefundActivity(skuBean : OrderBean.Goods){
        ARouter.getInstance().build(Path.PATH_REFUND_SELECT_GOODS_SKU)
                .withSerializable(SkipKey.KEY_DATA, skuBean)
                .navigation()
    }

    /**
     * 选择快递
     */
    fun startSelectCounierForResult(activity: Activity,counierId : String, requestCode : Int){
        // Started for a result, with counierId sent under KEY_ID. The chosen courier returns to
        // activity's onActivityResult under requestCode.
        ARouter.getInstance().build(Path.PATH_SELECD_COURIER)
                .withString(SkipKey.KEY_ID, counierId)
                .navigation(activity,requestCode)
    }

    /**
     * 协商记录
     */
    fun startConsultationRecordActivity(refundId: String){
        // refundId is non-null here, unlike the other refund routes, and is sent under KEY_ID.
        ARouter.getInstance().build(Path.PATH_CONSULTATION_RECORD)
                .withString(SkipKey.KEY_ID,refundId)
                .navigation()
    }

    /**
     * 售后流程
     */
    fun startRefundProcessActivity(refundId: String){
        ARouter.getInstance().build(Path.PATH_REFUND_PROCESS)
                .withString(SkipKey.KEY_ID,refundId)
                .navigation()
    }

    /**
     * 退货物流
     */
    fun startRefundExpressDetailActivity(refundId: String?){
        // Uses the refund express route, which is separate from the order express route, though
        // both send their id under KEY_ID.
        ARouter.getInstance().build(Path.PATH_REFUND_EXPRESS)
                .withString(SkipKey.KEY_ID, refundId)
                .navigation()
    }

    /**
     *  全部好店
     */
    fun startStoreRecommenListActivity(){
        ARouter.getInstance().build(Path.PATH_STORE_RECOMMON)
                .navigation()
    }

    /**
     *  跳转到专题网页
     */
    fun startThematWebActivity(url : String, picUrl : String){
        // The page URL goes under KEY_URL and the picture URL under KEY_DATA.
        ARouter.getInstance().build(Path.PATH_THERMAT_WEB).withString(SkipKey.KEY_URL, url).withString(SkipKey.KEY_DATA, picUrl).navigation()
    }

    /**
     *  主页面搜索订单
     */
    fun startSearchOrderActiivty(){
        ARouter.getInstance().build(Path.PATH_SEARCH_ORDER).navigation()
    }

    /**
     *  跳转到订单搜索列表
     */
    fun startOrderSearchListActivity(keyword:String,type:String){
        // KEY_TYPE is written as a String here, unlike the Int used for goods search, so the order
        // search list must read it as a String. The keyword goes under KEY_DATA.
        ARouter.getInstance().build(Path.PATH_ORDER_SEARCH_LIST).withString(SkipKey.KEY_DATA,keyword).withString(SkipKey.KEY_TYPE,type).navigation()
    }


}
