/*
 * Drives the order screens end to end under Robolectric against the in-process shop server. Each
 * test seeds orders straight into the server State through OrderFlow, opens the order list from
 * the Mine tab's grid, and acts only through real views and dialogs. Helpers walk the view tree:
 * findGrid finds the filled order grid, tabList maps a pager tab to its fragment, and row scrolls
 * a list until a row shows a goods name. Server answers arrive asynchronously, so checks poll with
 * AppDriver.idleUntil on both screen text and the State.Order objects that placeOrder returned,
 * which the tests expect the server to change in place.
 */
package com.sydato.goodselect.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.adapter.mine.MineOrderGridAdapter;
import com.sydato.goodselect.ui.activity.order.ExpressDetailActivity;
import com.sydato.goodselect.ui.activity.order.OrderDetailActivity;
import com.sydato.goodselect.ui.activity.order.OrderListActivity;
import com.sydato.goodselect.ui.activity.order.OrderPayActivity;
import com.sydato.goodselect.ui.activity.order.OrderSearchListActivity;
import com.sydato.goodselect.ui.activity.order.SearchOrderActivity;
import com.sydato.goodselect.ui.fragment.order.OrderListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /**
     * Rows are found by these names. The tests place goods 2001, 2002 and 2003 and look for NUTS,
     * COFFEE and PAN respectively, so these must match the server's goods data for those ids.
     */
    private static final String NUTS = "每日坚果混合装 750g";
    private static final String COFFEE = "冷萃咖啡液 12瓶装";
    private static final String PAN = "不粘锅炒锅 32cm";

    /**
     * JUnit runs this after every test, including one that failed, so an assertion failure still
     * gets its one-second drain.
     */
    @After
    public void drain() {
        // answers still in flight land in this test, not in the next one's start
        OrderFlow.quiet();
    }

    @Before
    public void setUp() {
        // The order matters: ARouter is reset before any screen starts, login stores the user the
        // app sends with its requests, and clear empties that user's cart, orders and addresses so
        // badge and row counts start from zero.
        OrderFlow.resetARouter();
        OrderFlow.login();
        OrderFlow.clear();
    }

    /** From the launcher: Mine tab, the order grid's entry with this label, the order list it opens. */
    private static Activity openOrderList(String label, int expectedTab) throws Exception {
        Activity main = AppDriver.launch();
        main.findViewById(R.id.ll_tab_mine).performClick();
        View root = main.getWindow().getDecorView();
        GridView[] grid = new GridView[1];
        // The one-element array lets the lambda hand back what it found. The grid counts as found
        // only once its adapter has items, so this waits for the Mine page to load.
        assertTrue(AppDriver.idleUntil(() -> (grid[0] = findGrid(root)) != null));
        int pos = -1;
        View cell = null;
        // Each cell is built afresh with a null convertView just to read its labels. The loop
        // stops at the first cell whose TextViews include the label exactly. If none matches, pos
        // stays -1 and the assertion fails with the label as its message.
        for (int i = 0; i < grid[0].getAdapter().getCount() && pos < 0; i++) {
            cell = grid[0].getAdapter().getView(i, null, grid[0]);
            if (texts(cell).contains(label)) pos = i;
        }
        assertTrue(label, pos >= 0);
        // The item id passed is the position itself.
        grid[0].performItemClick(cell, pos, pos);
        Intent intent = OrderFlow.next(OrderListActivity.class);
        // The list activity's tab arrives in the "key_integer" extra. The default of -1 makes a
        // missing extra fail the comparison.
        assertEquals(expectedTab, intent.getIntExtra("key_integer", -1));
        Activity list = OrderFlow.build(intent);
        // Building the activity must already have moved the pager to that tab, without any swipe.
        assertEquals(expectedTab, ((ViewPager) list.findViewById(R.id.view_pager)).getCurrentItem());
        return list;
    }

    private static GridView findGrid(View v) {
        // Only a GridView backed by MineOrderGridAdapter with at least one item qualifies. Other
        // grids are searched through like any other view.
        if (v instanceof GridView && ((GridView) v).getAdapter() instanceof MineOrderGridAdapter
                && ((GridView) v).getAdapter().getCount() > 0) {
            return (GridView) v;
        }
        // Scrolling each RecyclerView on the way back to its top asks it to lay out its first
        // items, since only attached child views are visited below.
        if (v instanceof RecyclerView) ((RecyclerView) v).scrollToPosition(0);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    /**
     * Gathers the text of every TextView depth-first, nested ones included. Callers test list
     * membership, so a label must equal one whole text.
     */
    private static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The list of the tab whose fragment was made with this status argument, once loaded. */
    private static RecyclerView tabList(Activity list, int tab) {
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(tab);
        // Maps a tab index to the status argument of its fragment: tab 0 is -1, 1 is 0, 2 is 1, 3
        // is 2, 4 is 3, 5 is 5. For example, tab 3, used for shipped orders, looks for status 2.
        // An index above 5 throws.
        int status = new int[]{-1, 0, 1, 2, 3, 5}[tab];
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            // The fragment is chosen by its status argument, not by its place in getFragments().
            if (f instanceof OrderListFragment && f.getArguments().getInt("status") == status) {
                RecyclerView rv = f.getView().findViewById(R.id.recyclerview);
                // The result of idleUntil is ignored, so an empty tab still returns its list after
                // the wait and later assertions report the failure.
                AppDriver.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
                return rv;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The row that shows this goods name, laid out. */
    private static View row(RecyclerView rv, String goods) {
        // A RecyclerView binds only laid-out positions, so each one is scrolled to and waited for
        // before its holder is read. The first row whose visible text contains the name wins.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            int p = i;
            AppDriver.idleUntil(() -> rv.findViewHolderForAdapterPosition(p) != null);
            View v = rv.findViewHolderForAdapterPosition(i).itemView;
            if (AppDriver.visibleText(v).contains(goods)) return v;
        }
        throw new AssertionError("no row of " + goods);
    }

    private static String text(Activity a) {
        return AppDriver.visibleText(a.getWindow().getDecorView());
    }

    @Test
    public void orderListTabsCancelPayAgainTrackAndConfirm() throws Exception {
        // Two unpaid orders and one shipped order. WeChat is removed first so the pay screen's
        // refusal can be checked before it is installed.
        State.Order unpaid = OrderFlow.placeOrder("2001", "30011", 1, State.ORDER_WAIT_PAY);
        State.Order unpaid2 = OrderFlow.placeOrder("2002", "30021", 2, State.ORDER_WAIT_PAY);
        State.Order shipped = OrderFlow.placeOrder("2003", "30031", 1, State.ORDER_WAIT_RECEIVE);
        OrderFlow.installWeChat(false);

        // Badge text is the label, a line break and the count in parentheses, as the checks below
        // match it.
        Activity list = openOrderList("待付款", OrderListActivity.ORDER_WAIT_PAY);
        RecyclerView waitPay = tabList(list, 1);
        // Exactly two rows, because clear removed every earlier order of this user.
        assertEquals(2, waitPay.getAdapter().getItemCount());
        // badge counts from the server
        assertTrue(text(list), AppDriver.idleUntil(() -> text(list).contains("待付款\n(2)") && text(list).contains("待收货\n(1)")));

        // cancel an unpaid order
        row(waitPay, NUTS).findViewById(R.id.tv_operate_cancel_order).performClick();
        // Cancelling takes effect only through the confirmation dialog. The server status, the
        // toast, the row count and both badges are then polled in turn.
        OrderFlow.confirmDialog();
        assertTrue(AppDriver.idleUntil(() -> unpaid.status == State.ORDER_CANCELLED));
        assertTrue(AppDriver.idleUntil(() -> OrderFlow.toast().equals("订单取消成功")));
        assertTrue(AppDriver.idleUntil(() -> waitPay.getAdapter().getItemCount() == 1));
        assertTrue(text(list), AppDriver.idleUntil(() -> text(list).contains("待付款\n(1)") && text(list).contains("已取消\n(1)")));

        // pay the other again: OrderPayActivity, pay-order, PayReq to WeChat; WeChat answers cancelled
        row(waitPay, COFFEE).findViewById(R.id.tv_operate_pay).performClick();
        // The pay button hands off to OrderPayActivity, which is built by hand from the recorded
        // intent.
        Intent payIntent = OrderFlow.next(OrderPayActivity.class);
        assertEquals(OrderPayActivity.class.getName(), payIntent.getComponent().getClassName());
        Activity pay = OrderFlow.build(payIntent);
        assertTrue(text(pay), text(pay).contains(State.money(unpaid2.totalPrice)));
        // without WeChat the pay screen refuses, with it the PayReq goes out
        OrderFlow.tap(pay.findViewById(R.id.tv_order_pay_commit));
        // tap idles the main looper, so the refusal toast is already up. quiet then shows that no
        // pay-order request reached the server, since prepayId stays null.
        assertEquals("请先安装微信", OrderFlow.toast());
        OrderFlow.quiet();
        assertEquals(null, unpaid2.prepayId);
        OrderFlow.installWeChat(true);
        OrderFlow.tap(pay.findViewById(R.id.tv_order_pay_commit));
        // With WeChat installed, the pay-order request makes the server set prepayId on this
        // order.
        assertTrue(AppDriver.idleUntil(() -> unpaid2.prepayId != null));
        // Consumes the request the app sent to WeChat's package, matched by package name, so later
        // next() calls do not skip past it.
        OrderFlow.next("com.tencent.mm");
        // errCode -2 is sent to the app's pay entry, which must send the user back to the order
        // list on the unpaid tab. The order stays unpaid.
        OrderFlow.wechatPayAnswer(-2, unpaid2.prepayId);
        Intent back = OrderFlow.next(OrderListActivity.class);
        assertEquals(OrderListActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(OrderListActivity.ORDER_WAIT_PAY, back.getIntExtra("key_integer", -1));
        assertEquals(State.ORDER_WAIT_PAY, unpaid2.status);

        // a shipped order: tracking, then confirm receipt
        RecyclerView waitReceive = tabList(list, 3);
        // The shipped order's tracking number comes from the ship call that placeOrder made for
        // ORDER_WAIT_RECEIVE.
        row(waitReceive, PAN).findViewById(R.id.tv_operate_check_express).performClick();
        Intent expressIntent = OrderFlow.next(ExpressDetailActivity.class);
        assertEquals(ExpressDetailActivity.class.getName(), expressIntent.getComponent().getClassName());
        Activity express = OrderFlow.build(expressIntent);
        assertTrue(AppDriver.idleUntil(() -> text(express).contains("SF1234567890")));
        // The same row in the list activity is reused after the tracking page. Confirming receipt
        // through its dialog must move the order to ORDER_DONE.
        row(waitReceive, PAN).findViewById(R.id.tv_operate_confirm).performClick();
        OrderFlow.confirmDialog();
        assertTrue(AppDriver.idleUntil(() -> shipped.status == State.ORDER_DONE));
        assertTrue(AppDriver.idleUntil(() -> OrderFlow.toast().equals("确认收货成功")));
    }

    @Test
    public void orderDetailButtonsFollowStatusAndCopyNumber() throws Exception {
        // One order for each status, so tabs 1, 2 and 3 each hold exactly the row the test looks
        // for.
        State.Order unpaid = OrderFlow.placeOrder("2001", "30011", 1, State.ORDER_WAIT_PAY);
        State.Order shipped = OrderFlow.placeOrder("2003", "30031", 1, State.ORDER_WAIT_RECEIVE);
        OrderFlow.placeOrder("2002", "30021", 1, State.ORDER_WAIT_SEND);
        Activity list = openOrderList("待收货", OrderListActivity.ORDER_WAIT_RECEIVE);

        // shipped: tracking and confirm, no cancel or pay
        row(tabList(list, 3), PAN).performClick();
        Intent i = OrderFlow.next(OrderDetailActivity.class);
        assertEquals(OrderDetailActivity.class.getName(), i.getComponent().getClassName());
        Activity detail = OrderFlow.build(i);
        assertTrue(AppDriver.idleUntil(() -> text(detail).contains("订单待收货")));
        // isShown is true only when the button and all its parents are visible, so the button set
        // shown on the detail page is checked against the order's status.
        assertTrue(detail.findViewById(R.id.tv_operate_confirm).isShown());
        assertTrue(detail.findViewById(R.id.tv_operate_check_express).isShown());
        assertFalse(detail.findViewById(R.id.tv_operate_pay).isShown());
        assertFalse(detail.findViewById(R.id.tv_operate_cancel_order).isShown());
        assertTrue(text(detail).contains("SF1234567890"));
        // copy the order number
        detail.findViewById(R.id.tv_order_no_copy).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must contain the order number that placeOrder gave the order.
        assertTrue(String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()).contains(shipped.orderNo));
        assertEquals("复制成功", OrderFlow.toast());

        // paid, not yet sent: refund only
        row(tabList(list, 2), COFFEE).performClick();
        // Tab 2 is the fragment with status 1, where the ORDER_WAIT_SEND order placed above
        // appears.
        Activity paid = OrderFlow.build(OrderFlow.next(OrderDetailActivity.class));
        assertTrue(AppDriver.idleUntil(() -> text(paid).contains("订单待发货")));
        assertTrue(paid.findViewById(R.id.tv_operate_apply_refund).isShown());
        assertFalse(paid.findViewById(R.id.tv_operate_pay).isShown());
        assertFalse(paid.findViewById(R.id.tv_operate_cancel_order).isShown());
        assertFalse(paid.findViewById(R.id.tv_operate_confirm).isShown());

        // unpaid: cancel and pay, no confirm; cancelling from the detail
        row(tabList(list, 1), NUTS).performClick();
        Activity detail2 = OrderFlow.build(OrderFlow.next(OrderDetailActivity.class));
        assertTrue(AppDriver.idleUntil(() -> text(detail2).contains("订单待付款")));
        assertTrue(detail2.findViewById(R.id.tv_operate_pay).isShown());
        assertTrue(detail2.findViewById(R.id.tv_operate_cancel_order).isShown());
        assertFalse(detail2.findViewById(R.id.tv_operate_confirm).isShown());
        detail2.findViewById(R.id.tv_operate_cancel_order).performClick();
        OrderFlow.confirmDialog();
        assertTrue(AppDriver.idleUntil(() -> unpaid.status == State.ORDER_CANCELLED));
        // The detail page itself must refresh to the cancelled state and drop its pay button.
        assertTrue(AppDriver.idleUntil(() -> text(detail2).contains("订单已取消")));
        assertFalse(detail2.findViewById(R.id.tv_operate_pay).isShown());
    }

    @Test
    public void searchOrdersByEachKeywordType() throws Exception {
        State.Order nuts = OrderFlow.placeOrder("2001", "30011", 1, State.ORDER_WAIT_PAY);
        State.Order pan = OrderFlow.placeOrder("2003", "30031", 1, State.ORDER_WAIT_RECEIVE);
        // Changing the recipient under the State lock sets this order apart from nuts, which keeps
        // placeOrder's default name and phone. Searching by phone or name then separates the two.
        synchronized (OrderFlow.state()) {
            pan.consignee = "王五";
            pan.mobile = "13700000003";
        }
        Activity list = openOrderList("待付款", OrderListActivity.ORDER_WAIT_PAY);
        // the top bar's search button
        View search = findSearchButton(list.findViewById(R.id.topbar));
        search.performClick();
        Intent si = OrderFlow.next(SearchOrderActivity.class);
        assertEquals(SearchOrderActivity.class.getName(), si.getComponent().getClassName());
        Activity searchPage = OrderFlow.build(si);
        EditText input = searchPage.findViewById(R.id.search_input);
        RecyclerView choices = searchPage.findViewById(R.id.recyclerview);
        // Empty input offers no choices. Any keyword offers six, one per keyword type, in the
        // order used by the cases below.
        input.setText("");
        assertEquals(0, choices.getAdapter().getItemCount());

        // position in the choice list -> keyword, the goods expected, the goods not expected
        Object[][] cases = {
                {0, "13700000003", PAN, NUTS},
                {1, "坚果", NUTS, PAN},
                {2, pan.mchName, PAN, nuts.mchName.equals(pan.mchName) ? null : NUTS},
                {3, nuts.orderNo, NUTS, PAN},
                {4, "王五", PAN, NUTS},
                {5, "SF1234567890", PAN, NUTS},
        };
        // Each case picks its keyword type by position in the choice list. The mchName case drops
        // the exclusion when both orders belong to one shop.
        for (Object[] c : cases) {
            int pos = (Integer) c[0];
            input.setText((String) c[1]);
            assertEquals(6, choices.getAdapter().getItemCount());
            choices.scrollToPosition(pos);
            AppDriver.idleUntil(() -> choices.findViewHolderForAdapterPosition(pos) != null);
            choices.findViewHolderForAdapterPosition(pos).itemView.performClick();
            Intent ri = OrderFlow.next(OrderSearchListActivity.class);
            assertEquals(OrderSearchListActivity.class.getName(), ri.getComponent().getClassName());
            Activity result = OrderFlow.build(ri);
            String expected = (String) c[2];
            // The expected goods are polled for, but the excluded one is checked only once, after
            // the expected one shows.
            assertTrue(c[1] + ": " + text(result), AppDriver.idleUntil(() -> text(result).contains(expected)));
            if (c[3] != null) assertFalse(c[1] + ": " + text(result), text(result).contains((String) c[3]));
        }
    }

    /**
     * Returns the last clickable ImageButton found depth-first: a later match overwrites an
     * earlier one, and a child's match overwrites its parent's. Returns null if there is none.
     */
    private static View findSearchButton(View v) {
        // the image button the list adds to the right end of its top bar: the last one in the bar
        View found = null;
        if (v instanceof android.widget.ImageButton && v.hasOnClickListeners()) found = v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findSearchButton(((ViewGroup) v).getChildAt(i));
                if (f != null) found = f;
            }
        }
        return found;
    }
}
