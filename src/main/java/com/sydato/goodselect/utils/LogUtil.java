/*
 * Static wrappers around the Logger library that forward a call only when AppManager.isDebug()
 * returns true, so non-debug runs log nothing. The debug check is repeated in every method, before
 * anything is passed on.
 */
package com.sydato.goodselect.utils;

import android.util.Log;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.sydato.goodselect.AppManager;

/**
 * @description: Log封装类
 */
public final class LogUtil {

    /**
     * This overload passes the value itself to Logger.d instead of a string.
     */
    public static void d(Object object) {
        if (AppManager.isDebug()) {
            Logger.d(object);
        }
    }

    /**
     * The message and args are forwarded together to Logger.i, which formats them.
     */
    public static void i(String message, @Nullable Object... args) {
        if (AppManager.isDebug()) {
            Logger.i(message, args);
        }
    }

    /**
     * The tagged overloads go through Logger.log with an explicit android.util.Log level and a
     * null throwable.
     */
    public static void i(String tag, String msg) {
        if (AppManager.isDebug()) {
            Logger.log(Log.INFO, tag, msg, null);
        }
    }

    public static void d(String tag, String msg) {
        if (AppManager.isDebug()) {
            Logger.log(Log.DEBUG, tag, msg, null);
        }
    }

    public static void d(String msg) {
        if (AppManager.isDebug()) {
            Logger.d(msg);
        }
    }

    public static void v(String msg) {
        if (AppManager.isDebug()) {
            Logger.v(msg);
        }
    }

    public static void i(String msg) {
        if (AppManager.isDebug()) {
            Logger.i(msg);
        }
    }

    public static void w(String msg) {
        if (AppManager.isDebug()) {
            Logger.w(msg);
        }
    }

    public static void e(String msg) {
        if (AppManager.isDebug()) {
            Logger.e(msg);
        }
    }
}
