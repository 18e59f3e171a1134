package com.sydato.goodselect.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Keeps CacheData as JSON in the SharedPreferences file the Builder names.
 */
public class SPUtil {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SPUtil(Builder builder) {
        preferences = builder.context.getSharedPreferences(builder.fileName, Context.MODE_PRIVATE);
    }

    public <T> void save(String key, CacheData<T> data) {
        preferences.edit().putString(key, gson.toJson(data)).apply();
    }

    public <T> CacheData<T> get(String key, Type type) {
        return gson.fromJson(preferences.getString(key, null), type);
    }

    public static class Builder {
        private Context context;
        private String fileName;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }
    }
}
