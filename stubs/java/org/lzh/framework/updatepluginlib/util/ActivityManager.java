// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): the application context and the activities alive.
// UpdateInstallProvider registers it when the app starts.
package org.lzh.framework.updatepluginlib.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager MANAGER = new ActivityManager();

    private Context applicationContext;
    private final LinkedList<Activity> activities = new LinkedList<>();

    public static ActivityManager get() {
        return MANAGER;
    }

    public void registerSelf(Context context) {
        if (applicationContext != null) {
            return;
        }
        applicationContext = context.getApplicationContext();
        ((Application) applicationContext).registerActivityLifecycleCallbacks(this);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * The newest activity that is not finishing, or null.
     */
    public Activity topActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
