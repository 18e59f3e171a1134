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

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.UserService;
import com.sydato.goodselect.bean.user.NewUser;
import com.sydato.goodselect.bean.user.PhoneCode;
import com.sydato.goodselect.bean.user.User;
import com.sydato.goodselect.utils.SetButtonClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import shopserver.State;

/** Address tests' helper: a fresh user logged in, the app driven from the launcher to the address screens. */
final class AddressDriver {

    private AddressDriver() {
    }

    /**
     * Statics an earlier test in this JVM left behind: ARouter's context and tables (destroy works only
     * in debug mode, and in debug mode init scans the dex instead of reading the route cache the
     * Application wrote, so debug is switched off before ARouter starts again on this test's
     * Application), and the click guard's last tap time (each test's clock starts anew).
     */
    static void resetStatics() throws Exception {
        AppDriver.resetARouter();
        Field last = SetButtonClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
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

    /** Adds addresses (name, mobile pairs) in 浙江省杭州市西湖区 to the logged-in user's book on the server; the last comes first in the list. */
    static void seedAddresses(String... nameMobile) {
        State st = AppDriver.server().state();
        String userId = AppManager.getInstance().getUser().id;
        synchronized (st) {
            for (int i = 0; i < nameMobile.length; i += 2) {
                State.Address a = new State.Address();
                a.id = st.nextId();
                a.userId = userId;
                a.name = nameMobile[i];
                a.mobile = nameMobile[i + 1];
                a.provinceId = "330000";
                a.province = "浙江省";
                a.cityId = "330100";
                a.city = "杭州市";
                a.districtId = "330106";
                a.district = "西湖区";
                a.detail = "文三路" + (i / 2 + 1) + "号";
                st.addresses.add(a);
            }
        }
    }

    /** The user's addresses on the server, as "name mobile" lines. */
    static java.util.List<String> serverBook() {
        State st = AppDriver.server().state();
        String userId = AppManager.getInstance().getUser().id;
        java.util.List<String> out = new java.util.ArrayList<>();
        synchronized (st) {
            for (State.Address a : st.addresses) if (a.userId.equals(userId)) out.add(a.name + " " + a.mobile);
        }
        return out;
    }

    /** The row view of the list at the adapter position, scrolled into view. */
    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        AtomicReference<View> v = new AtomicReference<>();
        assertTrue(AppDriver.idleUntil(() -> {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            v.set(h == null ? null : h.itemView);
            return h != null;
        }));
        return v.get();
    }

    /** A tap a moment after the last one (the app drops taps closer than its click interval). */
    static void tap(View v) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(v.isShown());
        v.performClick();
    }

    static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }
}
