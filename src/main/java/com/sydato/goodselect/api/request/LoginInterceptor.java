/*
 * Adds the current user's access token as an accessToken header to each request passing through.
 * The user is read from AppManager on every call, so a login or logout applies to the next
 * request. With no user or an empty token, the request proceeds unchanged.
 */
package com.sydato.goodselect.api.request;

import android.text.TextUtils;

import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.bean.user.User;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * @desc 接口拦截器
 */

public class LoginInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        okhttp3.Request request = chain.request();

        User user = AppManager.getInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getAccessToken())) {
            request = request.newBuilder()
                    .addHeader("accessToken", user.getAccessToken())
                    .build();
        }
        return chain.proceed(request);
    }
}
