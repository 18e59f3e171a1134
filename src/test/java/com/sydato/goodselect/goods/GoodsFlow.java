package com.sydato.goodselect.goods;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.UserService;
import com.sydato.goodselect.bean.user.NewUser;
import com.sydato.goodselect.bean.user.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** Shared steps of the goods-area tests: log in as the app does, follow started screens, read toasts. */
final class GoodsFlow {

    private GoodsFlow() {
    }

    /**
     * ARouter keeps its application from the first test of the JVM; hands it this test's application
     * (the Application's onCreate has filled ARouter's route cache for it).
     */
    static void resetARouter() throws Exception {
        AppDriver.resetARouter();
    }

    /** Logs the seeded user in through the app's own UserService and keeps the user as the login screen does. */
    static User login() {
        AtomicReference<Result<NewUser>> answer = new AtomicReference<>();
        new UserService().loginByPwd("13800138000", "123456", answer::set);
        assertTrue(AppDriver.idleUntil(() -> answer.get() != null));
        NewUser n = answer.get().getData();
        User user = new User();
        user.accessToken = n.getAccessToken();
        user.id = n.getId();
        user.nickname = n.getNickname();
        AppManager.getInstance().setUser(user);
        return user;
    }

    /** The activity the app started from the given one (or through ARouter from the application), built as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertTrue(intent.toString(), intent.getComponent().getClassName().equals(cls.getName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next ARouter navigation (started from the application), waited for. */
    static Intent nextRouted() {
        AtomicReference<Intent> got = new AtomicReference<>();
        AppDriver.idleUntil(() -> {
            got.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return got.get() != null;
        });
        assertNotNull("no navigation", got.get());
        return got.get();
    }

    /** Lets posted work and delayed steps (up to a second of looper time) run. */
    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() instanceof TextView) return ((TextView) t.getView()).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Scrolls the list until a row showing the text is laid out; returns that row. */
    static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.idleUntil(() -> true);
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                if (AppDriver.visibleText(row).contains(text)) return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Every view under root, root first. */
    static java.util.List<View> all(View root) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The first view under root whose text equals the given text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
