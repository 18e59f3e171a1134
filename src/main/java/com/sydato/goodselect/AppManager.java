/*
 * Lazy-holder singleton that keeps the logged-in User as Gson JSON in the private preferences file
 * named by FILE_NAME, along with the service phone and sensors settings. The preferences come from
 * the application object returned by TinkerManager.getApplication(), so these methods only work
 * once the application has started. getUser reads storage once and then serves the cached object,
 * while setUser updates the cache and storage together. thumb450 and thumb960 are plain mutable
 * statics that the application overwrites with server values when they arrive.
 */
package com.sydato.goodselect;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.google.gson.Gson;
import com.sydato.goodselect.bean.user.User;
import com.sydato.goodselect.utils.sensors.USensorsDataUtils;
import com.tencent.bugly.beta.tinker.TinkerManager;

/**
 * App-wide state: the logged-in user (kept across starts), the customer service phone, the
 * sensors sampling settings and the thumbnail queries appended to image URLs.
 */
public class AppManager {

    /**
     * Defaults in use until the server's answer replaces them at startup.
     */
    public static String thumb450 = "imageView2/2/w/450";
    public static String thumb960 = "imageView2/2/w/960";

    private static final String FILE_NAME = "app_manager";
    private static final String KEY_USER = "user";
    private static final String KEY_CUSTOMER_SERVICE_PHONE = "customer_service_phone";
    private static final String KEY_SENSORS_PERCENT = "sensors_percent";
    private static final String KEY_SENSORS_IS_TOTAL_TRACK = "sensors_is_total_track";

    private final Gson gson = new Gson();
    private User user;
    /**
     * Separates "not read yet" from "read and found no user", so a null user is not read again
     * from storage.
     */
    private boolean userLoaded;

    private AppManager() {
    }

    public static AppManager getInstance() {
        // The holder class is initialised on the first call, and the JVM's class initialisation
        // makes that single creation thread-safe.
        return SingleInstance.instance;
    }

    private static class SingleInstance {
        private static final AppManager instance = new AppManager();
    }

    public static boolean isDebug() {
        Application application = TinkerManager.getApplication();
        // Returns false while the application is not yet available, rather than failing.
        return application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isPrintLog() {
        return isDebug();
    }

    private SharedPreferences preferences() {
        return TinkerManager.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public synchronized User getUser() {
        if (!userLoaded) {
            // With no stored value the string is null, and Gson returns null for null input, so
            // the user stays null.
            user = gson.fromJson(preferences().getString(KEY_USER, null), User.class);
            userLoaded = true;
        }
        return user;
    }

    public synchronized void setUser(User user) {
        this.user = user;
        userLoaded = true;
        // apply writes in the background. Putting a null string removes the key, so after a logout
        // the next start reads no user.
        preferences().edit().putString(KEY_USER, user == null ? null : gson.toJson(user)).apply();
    }

    public void restore() {
        setUser(null);
    }

    public void logout() {
        restore();
        // The stored user is cleared first, then the logout is reported to sensors.
        USensorsDataUtils.trackLoginout();
    }

    public void setCustomerServicePhone(String phone) {
        preferences().edit().putString(KEY_CUSTOMER_SERVICE_PHONE, phone).apply();
    }

    public int getSensorsPercent() {
        // Defaults to 0 when never set.
        return preferences().getInt(KEY_SENSORS_PERCENT, 0);
    }

    public void setSensorsPercent(int sensorsPercent) {
        preferences().edit().putInt(KEY_SENSORS_PERCENT, sensorsPercent).apply();
    }

    public boolean getSensorsIsTotalTrack() {
        return preferences().getBoolean(KEY_SENSORS_IS_TOTAL_TRACK, false);
    }

    public void setSensorsIsTotalTrack(boolean isTotalTrack) {
        preferences().edit().putBoolean(KEY_SENSORS_IS_TOTAL_TRACK, isTotalTrack).apply();
    }
}
