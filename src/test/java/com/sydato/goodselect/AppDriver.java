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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
        return pointAtServer(RuntimeEnvironment.getApplication());
    }

    static Application pointAtServer(Application app) {
        String base = server().baseUrl();
        AppNet.Companion.save(app, new AppNet("local", base.endsWith("/") ? base.substring(0, base.length() - 1) : base));
        System.setProperty("cos.endpoint", base + "cos");
        return app;
    }

    /** A step of the merchant's back office or the platform, as curl would send it: POST {base}backoffice/STEP. */
    public static JsonObject backOffice(String step, String... form) {
        return post(server().baseUrl() + "backoffice/" + step, form);
    }

    /** The app's merged command sent for the logged-in user (the app's token); answers the command's data. */
    public static JsonObject command(String cmd, String... form) {
        String[] data = new String[form.length + 2];
        data[0] = "data[0][cmd]";
        data[1] = cmd;
        for (int i = 0; i < form.length; i += 2) {
            data[i + 2] = "data[0][" + form[i] + "]";
            data[i + 3] = form[i + 1];
        }
        JsonObject all = post(server().baseUrl() + "index.php?store_id=1&r=" + ShopServer.MERGED_PATH
                + "&access_token=" + AppManager.getInstance().getUser().getAccessToken(), data);
        JsonObject one = all.getAsJsonObject(cmd);
        if (one.get("status").getAsInt() != 200) {
            throw new AssertionError(cmd + ": " + one.get("msg").getAsString());
        }
        return one.getAsJsonObject("data");
    }

    /** POSTs the form (name, value, ...) to the stand-in; answers the envelope's data, failing on any other status. */
    public static JsonObject post(String url, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (answer.get("status").getAsInt() != 200) {
                throw new AssertionError(url + ": " + answer.get("msg").getAsString());
            }
            return answer.getAsJsonObject("data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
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
