package com.sydato.goodselect.api;

/**
 * Cmd枚举值
 */
public interface Cmd {
    /**
     * Each code is sent and matched as a string. Responses are stored under the cmd, so two equal
     * codes in one request would overwrite each other's result.
     */
    String REQUEST_CMD_1 = "1";
    String REQUEST_CMD_22 = "22";
    String REQUEST_CMD_21 = "21";

    String REQUEST_CMD_30007 = "30007"; //添加商品到购物车
    String REQUEST_CMD_30008 = "30008"; //获取购物车列表
    String REQUEST_CMD_30009 = "30009"; //更新购物车商品数目
    String REQUEST_CMD_30019 = "30019"; //删除购物车中商品
    String REQUEST_CMD_30021 = "30021"; //移动购物车商品到常用商品
    String REQUEST_CMD_30018 = "30018"; //移动常用商品到购物车

    String REQUEST_CMD_20002 = "20002"; //常用商品列表
    String REQUEST_CMD_20003 = "20003"; //删除常用商品
    String REQUEST_CMD_20004 = "20004"; //获取个人信息
    String REQUEST_CMD_20009 = "20009"; //修改个人信息
    String REQUEST_CMD_10003 = "10003";  //普通- 获取商城商品分类

    String REQUEST_CMD_60001 = "60001"; //获取订单确认信息
    String REQUEST_CMD_60006 = "60006"; //在线支付确认
    String REQUEST_CMD_60007 = "60007"; //银行信息
    String REQUEST_CMD_60008 = "60008"; //货到付款确认
    String REQUEST_CMD_60009 = "60009"; //获取支付价格
    String REQUEST_CMD_60010 = "60010"; //后台支付确认

    String REQUEST_CMD_50017 = "50017"; //确认电子优惠券支付

    String REQUEST_CMD_30022 = "30022"; //添加购物车自定义商品
    String REQUEST_CMD_30023 = "30023"; //创建购物车自定义商品分组
    String REQUEST_CMD_30024 = "30024"; //获取购物车自定义商品分组

    /**
     * Login, registration and resource codes share the 70000 range. 10005 and 10009 sit outside
     * it, so the range alone doesn't identify the group.
     */
    String REQUEST_CMD_70001 = "70001"; //登录
    String REQUEST_CMD_70002 = "70002"; //注册
    String REQUEST_CMD_70003 = "70003"; //发送验证码
    String REQUEST_CMD_70004 = "70004"; //查询是否注册
    String REQUEST_CMD_70005 = "70005"; //微信登录
    String REQUEST_CMD_70006 = "70006"; //微博登录
    String REQUEST_CMD_70007 = "70007"; //微信注册
    String REQUEST_CMD_70008 = "70008"; //qq登录
    String REQUEST_CMD_70009 = "70009"; //微博注册
    String REQUEST_CMD_70010 = "70010"; //普通-获取所有资源 注意：需改接口方法post
    String REQUEST_CMD_70020 = "70020"; //获取图片规格
    String REQUEST_CMD_70021 = "70021"; //提交自定义店铺
    String REQUEST_CMD_70022 = "70022"; //获取店铺详情
    String REQUEST_CMD_10005 = "10005"; //获取验证码
    String REQUEST_CMD_70023 = "70023"; //提交顺丰地址
    String REQUEST_CMD_70024 = "70024"; //验证accessToken

    String REQUEST_CMD_10009 = "10009"; //提交自定义商品数据

}
