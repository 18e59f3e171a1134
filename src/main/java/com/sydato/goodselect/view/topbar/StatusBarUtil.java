package com.sydato.goodselect.view.topbar;

import android.app.Activity;

/**
 * Same calls as com.sydato.bridge.utils.statusbar.StatusBarUtil, which does the work.
 */
public class StatusBarUtil {

    public static void setTranslucentStatus(Activity activity) {
        com.sydato.bridge.utils.statusbar.StatusBarUtil.setTranslucentStatus(activity);
    }

    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        com.sydato.bridge.utils.statusbar.StatusBarUtil.setRootViewFitsSystemWindows(activity, fitSystemWindows);
    }

    /**
     * Returns false when dark status bar icons are not supported (below Android 6.0).
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        return com.sydato.bridge.utils.statusbar.StatusBarUtil.setStatusBarDarkTheme(activity, dark);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        com.sydato.bridge.utils.statusbar.StatusBarUtil.setStatusBarColor(activity, color);
    }
}
