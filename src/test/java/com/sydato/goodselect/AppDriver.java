package com.sydato.goodselect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydato.goodselect.bean.app.AppNet;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Test helper: the shop server stand-in on a free local port, the app pointed at it through its
 * network setting, the app launched from its launcher intent, and the main looper idled while
 * answers arrive.
 */
public final class AppDriver {

    private static ShopServer server;

    private AppDriver() {
    }

    public static synchronized ShopServer server() {
        if (server == null) {
            server = ShopServer.start(0);
        }
        return server;
    }

    /** Points the app at the server stand-in, as NetSwitchDialog saves an environment. */
    public static Application pointAtServer() {
        Application app = RuntimeEnvironment.getApplication();
        String base = server().baseUrl();
        AppNet.Companion.save(app, new AppNet("local", base.endsWith("/") ? base.substring(0, base.length() - 1) : base));
        System.setProperty("cos.endpoint", base + "cos");
        return app;
    }

    /** Starts the app as Android does: the launcher intent of the package. */
    public static Activity launch() throws Exception {
        Application app = pointAtServer();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * ARouter keeps its first Application in statics across the tests of one JVM: drop it and start
     * ARouter again on this test's Application from the route cache that Application wrote.
     * destroy() acts only in debug mode, and in debug mode init would scan the dex for the tables
     * instead of reading that cache, so debug mode is switched off again first.
     */
    public static void resetARouter() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        try {
            Field debug = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("debuggable");
            debug.setAccessible(true);
            debug.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** Idles the main looper until the condition holds, at most ten seconds. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The text a person sees: every shown TextView under the view, one per line. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
