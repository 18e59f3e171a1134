/*
 * Checks each route path against a fixed list of pages that need a user. When AppManager holds no
 * user, it opens the login route and interrupts the navigation. Otherwise it passes the postcard
 * on unchanged. It is registered with priority 2, which orders it among any other interceptors.
 */
package com.sydato.goodselect.utils.arouter

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.sydato.goodselect.AppManager

/**
 * @describe 登录拦截，仅仅需要拦截某些界面的，可以使用该方法实现
 *  未登录时进入列表内的界面，界面不显示，拦截进入登录界面
 */
@Interceptor(name = "login status interceptor", priority = 2)
class ARouterLoginInterceptor : IInterceptor{

    /**
     * Paths are compared by exact string equality with postcard.path. Routes not listed here,
     * including the login route itself, always continue.
     */
    private val mLoginBooks : ArrayList<String> = arrayListOf(ARouterProxy.Path.PATH_ADDRESS_LIST,
            ARouterProxy.Path.PATH_ADDRESS_EDIT, ARouterProxy.Path.PATH_ORDER_LIST, ARouterProxy.Path.PATH_ORDER_DETAILS,
            ARouterProxy.Path.PATH_USER_RIGHTS_INSTRUCTIONS, ARouterProxy.Path.PATH_USER_PREFERENTIAL,
            ARouterProxy.Path.PATH_USER_RECORDLEVELS)

    /**
     * arouter 初始化
     */
    override fun init(context: Context?) {
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {

        // A null postcard gives a null path, which contains() never matches, so the call continues
        // with onContinue(null).
        val path = postcard?.path

        //未登录且路由在list内，跳转登录界面
        if (!isLogin() && mLoginBooks.contains(path)) {
            // The requested page is not opened and the login page is shown instead. callback is
            // interrupted here, so this navigation stops.
            ARouterProxy.get().startLoginActivity()
            callback?.onInterrupt(RuntimeException("Login required for $path"))
            return
        }

        //已登录或路由不在list内，直接继续路由
        callback?.onContinue(postcard)

    }


    /**
     * 判断登录状态
     */
    private fun isLogin(): Boolean{
        return AppManager.getInstance().user != null
    }
}
