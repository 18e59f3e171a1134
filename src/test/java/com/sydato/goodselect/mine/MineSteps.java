package com.sydato.goodselect.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.api.UserService;
import com.sydato.goodselect.bean.user.NewUser;
import com.sydato.goodselect.bean.user.User;
import com.sydato.goodselect.ui.fragment.mine.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** Steps shared by the Mine-area tests: log in through the app's UserService, open the Mine tab, follow navigations. */
final class MineSteps {
    static final String PHONE = "13800138000";

    private MineSteps() {
    }

    /**
     * ARouter keeps its first Application in statics across tests; drop it and init with this test's
     * Application from the route cache the app wrote (debug off, as in the app).
     */
    static void resetRouter() throws Exception {
        AppDriver.resetARouter();
    }

    /** Logs the seeded user in with a password request to the server stand-in and stores the user as the app does. */
    static User login() {
        AppDriver.pointAtServer();
        AtomicReference<NewUser> got = new AtomicReference<>();
        new UserService().loginByPwd(PHONE, "123456", r -> got.set(r.getData()));
        assertTrue(AppDriver.idleUntil(() -> got.get() != null));
        NewUser n = got.get();
        User u = new User();
        u.accessToken = n.getAccessToken();
        u.nickname = n.getNickname();
        u.avatarUrl = n.getAvatarUrl();
        u.id = n.getId();
        u.level = n.getLevel();
        u.binding = n.getBinding();
        AppManager.getInstance().setUser(u);
        return u;
    }

    /** Launches the app and taps the Mine tab. */
    static FragmentActivity openMine() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.launch();
        main.findViewById(R.id.ll_tab_mine).performClick();
        assertTrue(AppDriver.idleUntil(() -> mine(main) != null && mine(main).isVisible()));
        return main;
    }

    static MineFragment mine(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        return null;
    }

    /** Waits for the activity an ARouter navigation starts and builds it as Android would. */
    static <T extends Activity> T followRoute(Class<T> cls) {
        AtomicReference<Intent> next = new AtomicReference<>();
        assertTrue(AppDriver.idleUntil(() -> {
            next.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return next.get() != null;
        }));
        assertTrue(next.get().toString(), next.get().getComponent().getClassName().equals(cls.getName()));
        return Robolectric.buildActivity(cls, next.get()).setup().get();
    }

    /** Builds the activity a screen started with startActivity. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return followController(from, cls).get();
    }

    static <T extends Activity> org.robolectric.android.controller.ActivityController<T> followController(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.toString(), next.getComponent().getClassName().equals(cls.getName()));
        return Robolectric.buildActivity(cls, next).setup();
    }
}
