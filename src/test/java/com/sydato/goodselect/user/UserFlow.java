package com.sydato.goodselect.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.utils.SetButtonClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import shopserver.State;

/** Test helper for the account screens: the steps a user takes from the Mine tab to a logged-in app. */
final class UserFlow {
    static final String PHONE = "13800138000";
    static final String PASSWORD = "123456";

    private UserFlow() {
    }

    /**
     * Clears what lives in statics across tests of one JVM: the cached user, the click throttle and
     * ARouter's context (re-initialised on this test's application from the route cache it wrote).
     */
    static void reset() throws Exception {
        AppManager.getInstance().setUser(null);
        Field last = SetButtonClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(SetButtonClickUtils.INSTANCE, Long.MIN_VALUE / 2);
        AppDriver.resetARouter();
    }

    /** Taps a throttled button: lets the click interval pass first. */
    static void tap(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue("enabled " + v, v.isEnabled());
        v.performClick();
    }

    /** The next activity the app started (directly or through ARouter), built as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = nextIntent();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent nextIntent() {
        assertTrue("no activity started", AppDriver.idleUntil(
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Waits for the SMS code the server issued to the phone, then lets its answer reach the
     * screen (some screens show nothing when it does).
     */
    static String awaitCode(String phone, String type) {
        assertTrue(AppDriver.idleUntil(() -> code(phone, type) != null));
        long end = System.currentTimeMillis() + 500;
        AppDriver.idleUntil(() -> System.currentTimeMillis() > end);
        return code(phone, type);
    }

    static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() instanceof TextView) return ((TextView) t.getView()).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean toastShows(String text) {
        return AppDriver.idleUntil(() -> text.equals(lastToast()));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The app started from its launcher intent, pointed at the server stand-in. */
    static org.robolectric.android.controller.ActivityController<? extends Activity> launch() throws Exception {
        android.app.Application app = AppDriver.pointAtServer();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * The app sent MainActivity (single task) to its Mine tab: the screens above covered it, so
     * Android brings it back with the new intent. Waits until the Mine page shows the text.
     */
    static void backOnMineShows(org.robolectric.android.controller.ActivityController<? extends Activity> main, String text) {
        Intent back = nextIntent();
        assertEquals(com.sydato.goodselect.MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(3, back.getIntExtra(com.sydato.goodselect.MainActivity.INTENT_TYPE, 0));
        main.pause().stop().restart();
        main.newIntent(back).resume();
        View root = main.get().getWindow().getDecorView();
        assertTrue(AppDriver.visibleText(root), AppDriver.idleUntil(() -> AppDriver.visibleText(root).contains(text)));
    }

    /** Logs the user in by SMS code the way a user does, from the Mine tab; ends back on it. */
    static void smsLogin(org.robolectric.android.controller.ActivityController<? extends Activity> main, State.User u) {
        Activity multi = enterPhone(loginFromMine(main.get()), u.phone,
                com.sydato.goodselect.ui.activity.user.MultiLoginActivity.class);
        tap(multi.findViewById(R.id.tv_get_code));
        assertTrue(AppDriver.idleUntil(() -> code(u.phone, "sms_login") != null
                && !multi.findViewById(R.id.tv_get_code).isEnabled()));
        type(multi, R.id.et_code, code(u.phone, "sms_login"));
        tap(multi.findViewById(R.id.tv_login));
        backOnMineShows(main, u.nickname);
    }

    /** Launcher → Mine tab → 登录: the login screen. */
    static com.sydato.goodselect.ui.activity.user.LoginActivity loginFromMine(Activity main) {
        main.findViewById(R.id.ll_tab_mine).performClick();
        assertTrue(AppDriver.idleUntil(() -> main.findViewById(R.id.tv_button_not_logged) != null
                && main.findViewById(R.id.tv_button_not_logged).isShown()));
        main.findViewById(R.id.tv_button_not_logged).performClick();
        return next(com.sydato.goodselect.ui.activity.user.LoginActivity.class);
    }

    /** Login screen → next → phone typed → next: the screen the phone check opens. */
    static <T extends Activity> T enterPhone(Activity login, String phone, Class<T> expected) {
        login.findViewById(R.id.tv_next).performClick();
        Activity input = next(com.sydato.goodselect.ui.activity.user.PhoneInputActivity.class);
        type(input, R.id.et_phone, phone);
        input.findViewById(R.id.tv_next).performClick();
        return next(expected);
    }

    private static int nextPhone = 0;

    /** A user of the server stand-in's own, so password changes leave the seeded user alone. */
    static State.User addUser(String nickname, String password) {
        State st = AppDriver.server().state();
        synchronized (st) {
            State.User u = new State.User();
            u.id = st.nextId();
            u.phone = String.format("1390%03d%04d", ProcessHandle.current().pid() % 1000, nextPhone++);
            u.nickname = nickname;
            u.passwordMd5 = password == null ? null : State.md5(password);
            u.avatar = st.seed.get("defaultAvatar").getAsString();
            u.addTime = State.now();
            st.users.add(u);
            return u;
        }
    }

    static String code(String phone, String type) {
        State st = AppDriver.server().state();
        synchronized (st) {
            return st.lastSmsCode(phone, type);
        }
    }
}
