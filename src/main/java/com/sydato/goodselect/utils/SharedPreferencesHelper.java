/*
 * Wraps one named SharedPreferences file opened in private mode. It stores primitives and strings,
 * and turns other objects into JSON with Gson under a string key. Each save opens its own editor
 * and commits synchronously, so the write is finished when the call returns. Getters fall back to
 * 0, false or null for a missing key, and getObject parses the stored string back into the
 * requested class or type. The nested classes hold only string constants.
 */
package com.sydato.goodselect.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 操作SharedPreferences帮助类
 */
public class SharedPreferencesHelper {

    public static final class FileName {
        public static final String APP_UUID = "app_uuid";
        public static final String SEARCH_KEY = "search_key";
        public static final String HUA_WEI_PUSH_INFO = "push_info_cache";
        public static final String MIAN_FASHION_BUYER_BUTTON_NEW = "fashion_buyer_button_new";
        public static final String APP_UPDATE_VERSION_CODE = "app_version_code";
        public static final String USER_WECHAT_DISABLE_SEND_MSG_COUNT = "user_disable_send_msg_count";
        public static final String Cache_Filed_File_Name = "cache_file_name";
    }

    public static final class Filed {
        public static final String MAIN_FASHION_BUYER_BTN_NEW = "fashion_buyer_new";
        public static final String USER_WECHAT_DISABLE_SEND_COUNT = "disable_send_msg_count";
        public static final String NEW_TIME_NAME = "update_new_time";
    }

    public static final class PushInfo {
        public static final String HUAWEI_PUSH = "huawei_push_info";
    }

    private Context mContext;
    private SharedPreferences mPreferences;
    private String mFileName;

    private Gson mGson;

    public SharedPreferencesHelper(Context context, String fileName) {
        this.mContext = context;
        mGson = new Gson();
        mFileName = fileName;
        // Android shares one store per file name within the process, so two helpers opened on the
        // same name see each other's writes.
        mPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void saveObject(String key, Object object) {
        // A null object is stored as the JSON text null, and getObject later turns that back into
        // null.
        saveString(key, mGson.toJson(object));
    }


    public void clear(){
        // Removes every key in this file, including keys written outside this helper.
        mPreferences.edit().clear().commit();
    }

    public void saveString(String key,String value){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        boolean success = editor.commit();
        // In debug builds, the success flag, the file name and the full value are logged.
        LogUtil.i("MoreTagActivity","success:"+success+" mFileName:"+mFileName+" value:"+value);

    }

    public void saveInt(String key, int value){
        mPreferences.edit().putInt(key, value).commit();
    }

    public void saveLong(String key, long value){
        mPreferences.edit().putLong(key, value).commit();
    }


    public void saveBoolean(String key, boolean value){
        mPreferences.edit().putBoolean(key, value).commit();
    }



    /**
     * A missing key and a stored 0 both return 0; getInt and getFloat behave the same, and
     * getBoolean gives false.
     */
    public long getLong(String key){
        return mPreferences.getLong(key, 0);
    }

    public boolean getBoolean(String key){
        return mPreferences.getBoolean(key, false);
    }

    public void saveFloat(String key, float value){
        mPreferences.edit().putFloat(key, value).commit();
    }



    public String getString(String key){
        return mPreferences.getString(key,null);
    }

    public <T> T getObject(String key, Class<T> t) {
        // For a missing key, getString returns null and Gson's fromJson returns null for a null
        // string, so the result is null rather than an exception.
        return mGson.fromJson(getString(key), t);
    }

    /**
     * This overload handles generic targets, such as a list type built with TypeToken, which a
     * plain Class cannot describe.
     */
    public <T> T getObject(String key, Type type) {
        return mGson.fromJson(getString(key), type);
    }

    public int getInt(String key){
        return mPreferences.getInt(key,0);
    }

    public float getFloat(String key){
        return mPreferences.getFloat(key,0);
    }
}
