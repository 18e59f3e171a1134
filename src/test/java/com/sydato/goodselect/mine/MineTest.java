/*
 * Checks the Mine tab for logged-in, logged-out and revoked-session users, and the screens and
 * dialogs it opens. Tests log in through MineSteps and then change the server state while holding
 * its monitor: every order, refund and arbitration they add is recorded in added, and the user's
 * integral is saved in integralBefore, so restoreServer can undo both after each test and clear
 * the app's user. freshRouter resets the router before each test because the screens here are
 * reached by routed navigation, which MineSteps.followRoute picks up from the Application's
 * started activities.
 */
package com.sydato.goodselect.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.mine.PreferentialActivity;
import com.sydato.goodselect.ui.activity.mine.RecordLevelsActivity;
import com.sydato.goodselect.ui.activity.mine.RightsInstructionsActivity;
import com.sydato.goodselect.ui.dialog.fragmnet.MembersUpgradeDialog;
import com.sydato.goodselect.view.PUIHorizontalRankBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Holds every order, refund and arbitration a test adds; restoreServer calls removeAll with it
     * on each of the three lists.
     */
    private final List<Object> added = new ArrayList<>();
    /**
     * Stays -1 while the integral is unchanged, so restoreServer leaves it alone; a test sets it
     * before it changes the integral.
     */
    private int integralBefore = -1;

    @org.junit.Before
    public void freshRouter() throws Exception {
        MineSteps.resetRouter();
    }

    @After
    public void restoreServer() {
        State st = AppDriver.server().state();
        synchronized (st) {
            st.orders.removeAll(added);
            st.arbitrations.removeAll(added);
            st.refunds.removeAll(added);
            if (integralBefore >= 0) {
                st.userByPhone(MineSteps.PHONE).integral = integralBefore;
            }
        }
        // Logs the app out so the next test starts with no user.
        AppManager.getInstance().setUser(null);
    }

    @Test
    public void loggedInMineShowsUserLevelOrdersMenusAndOpensRecords() throws Exception {
        MineSteps.login();
        State st = AppDriver.server().state();
        State.Order shipped;
        synchronized (st) {
            State.User u = st.userByPhone(MineSteps.PHONE);
            integralBefore = u.integral;
            // Adds exactly the difference needed to reach 2100 (from 300 it adds 1800), under the
            // reason the level record page later shows.
            st.addIntegral(u, 2100 - u.integral, "完成订单");
            // twelve paid orders with a member discount: the order grid counts them, the preferential records page them
            for (int i = 0; i < 12; i++) {
                State.Order o = new State.Order();
                o.id = st.nextId();
                o.orderNo = "T" + o.id;
                o.userId = u.id;
                // Orders waiting to ship are what the grid counts, 12 here.
                o.status = State.ORDER_WAIT_SEND;
                // The discount of 1.5 reappears on the preferential page as 1.50.
                o.discount = 1.5;
                o.addTime = o.payTime = State.now();
                st.orders.add(o);
                added.add(o);
            }
            // and a received one the buyer wants refunded, which the merchant takes to arbitration
            shipped = new State.Order();
            shipped.id = st.nextId();
            shipped.userId = u.id;
            shipped.status = State.ORDER_WAIT_RECEIVE;
            st.orders.add(shipped);
            added.add(shipped);
        }
        // Command 70003 asks for a refund of the received order, and the back office then opens
        // arbitration on that refund; both resulting records are put in added so restoreServer
        // removes them.
        String refundId = AppDriver.command("70003", "orderId", shipped.id, "refundType", "1", "refundReasonTypeId", "1")
                .get("refundId").getAsString();
        String arbitrationId = AppDriver.backOffice("arbitration/start", "refundId", refundId, "reason", "买家已签收七天")
                .get("arbitrationId").getAsString();
        synchronized (st) {
            added.add(st.refund(refundId));
            added.add(st.arbitration(arbitrationId));
        }
        FragmentActivity main = MineSteps.openMine();
        View root = main.getWindow().getDecorView();
        // Waits until the order label, the member level and the arbitration notice are all shown
        // before the whole text is read once.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(root).contains("待发货")
                && AppDriver.visibleText(root).contains("黄金会员")
                && AppDriver.visibleText(root).contains("有1条仲裁订单需您提出反驳")));
        String text = AppDriver.visibleText(root);
        // Each count appears on the text line before its label: 12 orders waiting to ship and 1
        // arbitration.
        assertTrue(text, text.contains("12\n待发货") && text.contains("1\n仲裁") && text.contains("我的订单"));
        RecyclerView list = main.findViewById(R.id.recycler_fragment_mine);
        // Scrolling to the last row lays out the menu rows at the bottom of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(list).contains("同步记录")));
        // the level rose since the Mine page last showed it: the upgrade dialog
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MembersUpgradeDialog)
                .findFirst().orElse(null);
        // On failure the message lists every dialog that was shown.
        assertTrue(String.valueOf(ShadowDialog.getShownDialogs()), dialog != null && dialog.isShowing());
        assertEquals("恭喜您升级为黄金会员",
                ((TextView) dialog.findViewById(R.id.tv_fragment_dialog_members_level)).getText().toString());
        // Dismissed before the level bar underneath is touched.
        dialog.dismiss();

        // the level bar: released on the last-but-one grade it tells what the next one needs, on a lower grade the current one
        PUIHorizontalRankBar bar = main.findViewById(R.id.hsv_rank_container);
        TextView money = main.findViewById(R.id.tv_fragment_dialog_members_money);
        releaseAt(bar, 0);
        assertEquals("您当前已经是黄金会员", money.getText().toString());
        releaseAt(bar, 2);
        assertEquals("还需消费2900元,可升至钻石会员", money.getText().toString());

        // Each menu button routes; followRoute waits for the started intent and builds the
        // activity.
        main.findViewById(R.id.btn_fragment_mine_rights).performClick();
        RightsInstructionsActivity rights = MineSteps.followRoute(RightsInstructionsActivity.class);
        WebView web = rights.findViewById(R.id.web_rights_instructions_content);
        // The rights text reaches the WebView through loadDataWithBaseURL, so the wait checks the
        // last data loaded that way.
        assertTrue(AppDriver.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("白银会员(500积分)享商品98折")));

        main.findViewById(R.id.btn_fragment_mine_preferential).performClick();
        PreferentialActivity pref = MineSteps.followRoute(PreferentialActivity.class);
        RecyclerView rows = pref.findViewById(R.id.rv_preferential);
        // The first page holds 10 of the 12 orders; the two scrolls past the end load the
        // remaining 2.
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 10));
        rows.scrollBy(0, 100_000);
        rows.scrollBy(0, 100_000);
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 12));
        assertTrue(AppDriver.visibleText(rows).contains("会员折扣优惠1.50元"));

        main.findViewById(R.id.btn_fragment_mine_recordlevels).performClick();
        RecordLevelsActivity levels = MineSteps.followRoute(RecordLevelsActivity.class);
        View lv = levels.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(lv).contains("完成订单：黄金会员")));
    }

    @Test
    public void loggedOutMineShowsTheLoginEntry() throws Exception {
        // No user is set before the tab opens, so the logged-out layout is expected.
        AppManager.getInstance().setUser(null);
        FragmentActivity main = MineSteps.openMine();
        View login = main.findViewById(R.id.tv_button_not_logged);
        assertTrue(login.isShown());
        assertEquals(View.GONE, main.findViewById(R.id.rl_login).getVisibility());
        login.performClick();
        // The login screen is started on the Application and matched only by a class name
        // containing Login.
        assertTrue(AppDriver.idleUntil(() -> {
            android.content.Intent i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && i.getComponent().getClassName().contains("Login");
        }));
    }

    @Test
    public void revokedSessionLogsOutAndMineShowsTheLoginEntry() throws Exception {
        MineSteps.login();
        State st = AppDriver.server().state();
        synchronized (st) {
            // the session ended on the server (as a password reset elsewhere does): its answers are 401
            st.userByPhone(MineSteps.PHONE).token = null;
        }
        FragmentActivity main = MineSteps.openMine();
        // The 401 answer makes the app drop its user.
        assertTrue(AppDriver.idleUntil(() -> AppManager.getInstance().getUser() == null));
        // the other three answers may land after the 401; the next visit of the tab shows the logged-out page
        AppDriver.idleUntil(() -> false);
        // Leaving the tab and coming back makes the Mine page show the state as it is now, logged
        // out.
        main.findViewById(R.id.ll_tab_home).performClick();
        main.findViewById(R.id.ll_tab_mine).performClick();
        assertTrue(AppDriver.idleUntil(() -> main.findViewById(R.id.tv_button_not_logged).isShown()));
        assertEquals(View.GONE, main.findViewById(R.id.rl_login).getVisibility());
    }

    @Test
    public void contactUsOffersTheServerServicePhoneAndCallsIt() throws Exception {
        MineSteps.login();
        // CALL_PHONE is granted up front so the dial button can start ACTION_CALL directly.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        FragmentActivity main = MineSteps.openMine();
        RecyclerView list = main.findViewById(R.id.recycler_fragment_mine);
        // More than two rows means the menu rows have loaded.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getItemCount() > 2));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(list).contains("联系我们")));
        android.widget.GridView grid = null;
        // The last grid holding the text wins; grid stays null when none does, and the loop below
        // then throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.GridView g = list.getChildAt(i).findViewById(R.id.gv_item_fragment_mine);
            if (g != null && AppDriver.visibleText(g).contains("联系我们")) {
                grid = g;
            }
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppDriver.visibleText(grid.getChildAt(i)).contains("联系我们")) {
                // Passes i as both position and id, as the grid's click listener receives them.
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = dialog.getWindow().getDecorView();
        assertTrue(AppDriver.visibleText(decor), AppDriver.visibleText(decor).contains("客服电话：400-800-1234"));
        clickText(decor, "拨打");
        // The call intent is started from main, so it is read from main's shadow.
        android.content.Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    /**
     * Searches depth first and clicks the first TextView whose whole text equals text, returning
     * that click's result; returns false when no view matches.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A user's swipe of the level bar ending on the grade at index. */
    private static void releaseAt(PUIHorizontalRankBar bar, int index) {
        // The grade icons sit, in order, in the second child of the second child of the bar's
        // first child, and index picks one of them.
        View icon = ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) bar.getChildAt(0)).getChildAt(1)).getChildAt(1)).getChildAt(index);
        // Scrolling puts the icon's left edge at the bar's start; the ACTION_UP that follows ends
        // the swipe so the bar settles on the grade there.
        bar.scrollTo(icon.getLeft(), 0);
        long t = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        AppDriver.idleUntil(() -> true);
    }
}
