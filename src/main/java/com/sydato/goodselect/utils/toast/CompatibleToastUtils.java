/*
 * Shows a toast through the ToastUtils library in a black style built from the application that
 * TinkerManager returns. Each show call creates a new style and reinitialises the library with it
 * before the text is displayed.
 */
package com.sydato.goodselect.utils.toast;

import android.app.Application;

import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.ToastBlackStyle;
import com.tencent.bugly.beta.tinker.TinkerManager;

public class CompatibleToastUtils {

    public static void show(String content) {
        Application mContext = TinkerManager.getApplication();
        ToastBlackStyle toastBlackStyle = new ToastBlackStyle(mContext);
        blackStyleshow(content, toastBlackStyle);
    }

    public static void blackStyleshow(String content, ToastBlackStyle toastBlackStyle) {
        ToastUtils.initStyle(toastBlackStyle);
        ToastUtils.show(content);
    }
}
