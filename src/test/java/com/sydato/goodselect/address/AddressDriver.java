package com.sydato.goodselect.address;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.UserService;
import com.sydato.goodselect.bean.user.NewUser;
import com.sydato.goodselect.bean.user.PhoneCode;
import com.sydato.goodselect.bean.user.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** Address tests' helper: a fresh user logged in, the app driven from the launcher to the address screens. */
final class AddressDriver {

    private AddressDriver() {
    }

    /** Registers a new phone through the app's UserService (its own empty address book) and logs it in. */
    static String loginNewUser() {
        AppDriver.pointAtServer();
        String phone = "139" + String.format("%08d", (int) (Math.random() * 1e8));
        UserService service = new UserService();
        AtomicReference<Result<PhoneCode>> code = new AtomicReference<>();
        service.getPhoneCode(phone, "register", code::set);
        assertTrue(AppDriver.idleUntil(() -> code.get() != null));
        String sms = AppDriver.server().state().lastSmsCode(phone, "register");
        AtomicReference<Result<NewUser>> reg = new AtomicReference<>();
        service.requestRegister(phone, sms, code.get().getData().token, reg::set);
        assertTrue(AppDriver.idleUntil(() -> reg.get() != null));
        NewUser nu = reg.get().getData();
        User user = new User();
        user.accessToken = nu.getAccessToken();
        user.id = nu.getId();
        user.nickname = nu.getNickname();
        AppManager.getInstance().setUser(user);
        return phone;
    }

    /** Launcher, Mine tab, the 收货地址 menu: the address list the app opens. */
    static Activity openAddressList() throws Exception {
        Activity main = AppDriver.launch();
        main.findViewById(R.id.ll_tab_mine).performClick();
        View root = main.getWindow().getDecorView();
        AtomicReference<TextView> menu = new AtomicReference<>();
        assertTrue(AppDriver.idleUntil(() -> {
            RecyclerView mine = main.findViewById(R.id.recycler_fragment_mine);
            if (mine == null || mine.getAdapter() == null) return false;
            mine.scrollToPosition(Math.max(0, mine.getAdapter().getItemCount() - 1));
            menu.set(findText(root, "收货地址"));
            return menu.get() != null;
        }));
        View item = menu.get();
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) item.getParent();
        int pos = grid.getPositionForView(item);
        grid.performItemClick(item, pos, grid.getItemIdAtPosition(pos));
        return follow(null);
    }

    /** Builds the activity the app started next (from the activity, or ARouter's application start). */
    static Activity follow(Activity from) throws Exception {
        AtomicReference<Intent> next = new AtomicReference<>();
        assertTrue(AppDriver.idleUntil(() -> {
            Intent i = from == null ? null : shadowOf(from).getNextStartedActivity();
            if (i == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            next.set(i);
            return i != null;
        }));
        Intent intent = next.get();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The started-for-result intent the app sent from the activity (ARouter navigation(activity, code)). */
    static Intent nextStarted(Activity from) {
        AtomicReference<Intent> next = new AtomicReference<>();
        assertTrue(AppDriver.idleUntil(() -> {
            next.set(shadowOf(from).getNextStartedActivity());
            return next.get() != null;
        }));
        return next.get();
    }

    static TextView findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the action of the latest shown dialog labelled text. */
    static void tapDialogAction(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        TextView action = findText(d.getWindow().getDecorView(), text);
        assertNotNull(text, action);
        action.performClick();
    }

    /** A tap on the wheel's k-th row below its centre row, as a finger brings that row to the centre. */
    static void tapWheelRow(View wheel, int k) throws Exception {
        java.lang.reflect.Method dim = wheel.getClass().getDeclaredMethod("getItemDimension");
        dim.setAccessible(true);
        float y = wheel.getPaddingTop() + (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / 2f
                + k * (int) dim.invoke(wheel);
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, y, 0);
        wheel.dispatchTouchEvent(down);
        wheel.dispatchTouchEvent(up);
        // the dialog reloads the next wheel 100 ms after a change
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }
}
