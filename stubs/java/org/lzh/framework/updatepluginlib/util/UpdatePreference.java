// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): the version codes the user chose to ignore.
package org.lzh.framework.updatepluginlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UpdatePreference {

    private static final String PREF_NAME = "update_preference";
    private static final String KEY_IGNORE_VERSIONS = "ignoreVersions";

    public static List<String> getIgnoreVersions() {
        return new ArrayList<>(getPreferences().getStringSet(KEY_IGNORE_VERSIONS, new HashSet<>()));
    }

    public static void saveIgnoreVersion(int versionCode) {
        Set<String> versions = new HashSet<>(getPreferences().getStringSet(KEY_IGNORE_VERSIONS, new HashSet<>()));
        versions.add(String.valueOf(versionCode));
        getPreferences().edit().putStringSet(KEY_IGNORE_VERSIONS, versions).apply();
    }

    private static SharedPreferences getPreferences() {
        return ActivityManager.get().getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
