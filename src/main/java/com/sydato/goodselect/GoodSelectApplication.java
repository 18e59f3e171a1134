/*
 * Application subclass whose onCreate sets up Tinker, the URL manager, ARouter, toasts, Fresco,
 * OkGo with a LoginInterceptor and Sensors analytics, in that order. It then fires two
 * asynchronous requests whose answers update the sensors sampling settings and the thumbnail
 * queries in AppManager, and finally prepares the region database. Requests made before those
 * answers arrive use AppManager's defaults.
 */
package com.sydato.goodselect;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.URLManager;
import com.sydato.goodselect.api.UserService;
import com.sydato.goodselect.api.request.ApiListener;
import com.sydato.goodselect.api.request.LoginInterceptor;
import com.sydato.goodselect.api.request.app.AppService;
import com.sydato.goodselect.bean.app.SensorsInfo;
import com.sydato.goodselect.bean.imageSize.ImageSize;
import com.sydato.goodselect.db.RegionDbHelper;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Starts what the app's code relies on and never starts itself.
 */
public class GoodSelectApplication extends Application {

    /**
     * The route tables the ARouter processor generated, the app's and arouter-api's own.
     */
    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi"};

    @Override
    public void onCreate() {
        // Everything below relies on the base Application setup done first.
        super.onCreate();
        // TinkerManager.getApplication() is how FileUtil, CompatibleToastUtils and AppManager reach this
        Beta.installTinker(new DefaultApplicationLike(this, ShareConstants.TINKER_DISABLE, false, 0, 0, null));
        URLManager.init(this);
        initARouter();
        ToastUtils.init(this);
        Fresco.initialize(this);
        // newBuilder copies the existing client's settings, so the rebuilt client keeps them and
        // adds LoginInterceptor to every OkGo request.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(new LoginInterceptor()).build());
        SensorsDataAPI.startWithConfigOptions(this, new SAConfigOptions(""));
        new AppService().loadSensorsPercentData(new ApiListener<SensorsInfo>() {
            @Override
            public void onResponse(Result<SensorsInfo> result) {
                // Only a successful status with a non-null sensors percent updates the stored
                // sampling data.
                if (result != null && result.statusSuccess() && result.getData().getSensorsPercent() != null) {
                    SensorsInfo.initSensorsTotalTrackData(result.getData().getSensorsPercent());
                }
            }
        });
        new UserService().imageSize(new ApiListener<ImageSize>() {
            @Override
            public void onResponse(Result<ImageSize> result) {
                if (result != null && result.statusSuccess()) {
                    // Replaces AppManager's default thumbnail queries for the rest of the process.
                    AppManager.thumb450 = result.getData().getThumb450();
                    AppManager.thumb960 = result.getData().getThumb960();
                }
            }
        });
        RegionDbHelper.getInstance().init(this);
        // The database file is copied on another thread, so onCreate returns before the copy
        // finishes.
        RegionDbHelper.copyDatabaseOnThread(this);
    }

    /**
     * On a device the arouter-register plugin (or a scan of the APK's dex) hands ARouter its
     * generated tables; here they go in through ARouter's own route cache for this version.
     */
    private void initARouter() {
        // ARouter's route cache is filled by hand, with the route class set plus the current
        // version name and code, before ARouter.init reads it.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(ROUTE_CLASSES)))
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .apply();
        } catch (PackageManager.NameNotFoundException e) {
            // Reading the app's own package info should not fail; if it does, start-up stops with
            // an unchecked exception.
            throw new IllegalStateException(e);
        }
        // Must come after the preference write; apply updates the in-memory preferences at once,
        // so init sees the new entries.
        ARouter.init(this);
    }
}
