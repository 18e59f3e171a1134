// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): the application context and the activities alive.
// UpdateInstallProvider registers it when the app starts; until then both are read from the ActivityThread.
package org.lzh.framework.updatepluginlib.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Map;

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
        if (applicationContext == null) {
            try {
                Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                registerSelf((Context) application);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application", e);
            }
        }
        return applicationContext;
    }

    /**
     * The newest activity that is not finishing, or null.
     */
    public Activity topActivity() {
        if (activities.isEmpty()) {
            getApplicationContext();
            findResumedActivities();
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * The activities the ActivityThread already runs, before this manager was registered.
     */
    private void findResumedActivities() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            for (Object record : ((Map<?, ?>) activitiesField.get(activityThread)).values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity != null && !activities.contains(activity)) {
                    activities.add(activity);
                }
            }
        } catch (ReflectiveOperationException e) {
            // the ActivityThread keeps them elsewhere: only activities created from now on are known
        }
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
