/*
 * Decides whether a fetched update should be offered. The remote version code must be greater than
 * the installed one, and the update must either be forced or be missing from the user's ignore
 * list. The installed version is read from the package manager, using the application context held
 * by the library's ActivityManager.
 */
package com.sydato.goodselect.versionupdate;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

import org.lzh.framework.updatepluginlib.base.UpdateChecker;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.ActivityManager;
import org.lzh.framework.updatepluginlib.util.UpdatePreference;

public class PPUpdateChecker extends UpdateChecker {

    @Override
    public boolean check(Update update) throws Exception {
        Context context = ActivityManager.get().getApplicationContext();
        int apkVersion = getApkVersion(context);
        List<String> ignoreVersions = UpdatePreference.getIgnoreVersions();
        // Trims each stored ignored version in place, so an entry saved with surrounding spaces
        // still matches the plain numeric string built below.
        for (int i = 0; i < ignoreVersions.size(); i++) {
            String version = ignoreVersions.get(i).trim();
            ignoreVersions.set(i, version);
        }
        // Example: installed 12, update 13 not forced, ignore list [" 13 "] trimmed to ["13"]
        // gives false; the same update with isForced true gives true.
        return update.getVersionCode() > apkVersion
                && (update.isForced()
                || !ignoreVersions.contains(String.valueOf(update.getVersionCode())));
    }

    /**
     * Reads the versionCode of the running package; a NameNotFoundException from the lookup
     * propagates out of check.
     */
    public int getApkVersion(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

}
