/*
 * Decides whether the screen has a notch based on Build.BRAND. If the brand is exactly "vivo", it
 * asks a vendor class through reflection; if it is exactly "OPPO", it checks a package-manager
 * system feature; any other brand gives false. The string switch is case-sensitive, so "Vivo" or
 * "oppo" fall through to false. The brand and the result are logged through LogUtil before
 * returning.
 */
package com.sydato.goodselect.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class NotchUtil {
    private static final String TAG = "NotchUtil";

    private static final String BRAND_VIVO = "vivo";
    private static final String BRAND_OPPO = "OPPO";

    public static boolean hasNotch(Context context) {

        String brand = android.os.Build.BRAND;
        boolean isNotch = false;
        // A null or empty brand returns false here, before any logging, which also keeps a null
        // out of the string switch, where it would throw.
        if (TextUtils.isEmpty(brand)) {
            return isNotch;
        }
        switch (brand) {
            case BRAND_VIVO:
                isNotch = hasNotchInScreenAtVoio(context);
                break;
            case BRAND_OPPO:
                isNotch = hasNotchInOppo(context);
                break;
        }

        LogUtil.i(TAG, "brand:" + brand + " isNotch:" + isNotch);

        return isNotch;
    }


    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有凹槽
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;//是否有圆角
    /**
     * vivo：通过反射 com.util.FtFeature 判断
     */
    public static boolean hasNotchInScreenAtVoio(Context context) {
        try{
            try {
                ClassLoader classLoader = context.getClassLoader();
                Class ftFeature = classLoader.loadClass("com.util.FtFeature");
                Method method = ftFeature.getMethod("isFeatureSupport", int.class);
                // The cast unboxes the reflective result into a primitive boolean.
                boolean isNotch = (boolean) method.invoke(ftFeature, NOTCH_IN_SCREEN_VOIO);
                return isNotch;
            } catch (ClassNotFoundException e) {
                LogUtil.e("hasNotchInScreen ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                LogUtil.e("hasNotchInScreen NoSuchMethodException");
            } catch (Exception e) {
                LogUtil.e("hasNotchInScreen Exception");
            }
        }catch(Throwable ex){
            return false;
        }
        return false;
    }


    /**
     * oppo：通过系统特性判断
     */
    public static boolean hasNotchInOppo(Context context) {
        // Gives true only when the package manager reports this exact feature name.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
