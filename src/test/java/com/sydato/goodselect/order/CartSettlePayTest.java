/*
 * Robolectric tests of the cart tab, the settle screen and payment, against the test server's
 * State. setUp resets the router, logs in and clears what OrderFlow seeded. OrderFlow helpers add
 * addresses, cart lines and stock. They also decide whether the pay app counts as installed. The
 * cart tab checks selection and totals, and settling passes only the selected valid goods.
 * Submitting creates the order, asks for pay parameters and hands them to the pay app, and the pay
 * answer opens the order list. drain lets late answers land before the next test.
 */
package com.sydato.goodselect.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.R;
import com.sydato.goodselect.bean.mainpage.ShopCartBean;
import com.sydato.goodselect.ui.activity.address.AddressListActivity;
import com.sydato.goodselect.ui.activity.order.OrderListActivity;
import com.sydato.goodselect.ui.activity.order.OrderSettleActivity;
import com.sydato.goodselect.ui.adapter.main.ShopCartAdapter;
import com.sydato.goodselect.ui.fragment.shopcar.ShopCartFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class CartSettlePayTest {

    @After
    public void drain() {
        // answers still in flight land in this test, not in the next one's start
        OrderFlow.quiet();
    }

    @Before
    public void setUp() {
        OrderFlow.resetARouter();
        OrderFlow.login();
        OrderFlow.clear();
    }

    /** Cart tab from the launcher: rows of the cart, selection and total, settle with the selected item. */
    private static Activity cartTab(Activity main) {
        main.findViewById(R.id.ll_tab_cart).performClick();
        // The tab's fragment is attached asynchronously, so the wait needs both the fragment and
        // its view.
        assertTrue(AppDriver.idleUntil(() -> ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ShopCartFragment && f.getView() != null)));
        RecyclerView rv = cartList(main);
        assertTrue(AppDriver.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0));
        OrderFlow.quiet(); // the tab reloads on show and resume; let the last answer land
        return main;
    }

    /**
     * Returns the first ShopCartFragment attached to main and fails if none is attached.
     */
    private static ShopCartFragment cartFragment(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCartFragment) return (ShopCartFragment) f;
        }
        throw new AssertionError("no cart tab");
    }

    private static RecyclerView cartList(Activity main) {
        return cartFragment(main).getView().findViewById(R.id.recyclerview);
    }

    /**
     * Scrolls so that row i is bound, then returns its view. A holder that never binds ends in a
     * NullPointerException.
     */
    private static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        AppDriver.idleUntil(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void cartSettleSubmitAndPayOpensOrderList() throws Exception {
        // The first address is the default, and the settle screen starts with it.
        State.Address home = OrderFlow.address("张三", "13900000001", "科技园1号", true);
        State.Address office = OrderFlow.address("李四", "13900000002", "海岸城2号", false);
        // Each cart line is a goods id, a spec id and a count.
        OrderFlow.cart("2001", "30011", 2);
        OrderFlow.cart("2003", "30031", 1);
        OrderFlow.installWeChat(true);

        Activity main = cartTab(AppDriver.launch());
        View fragRoot = cartFragment(main).getView();
        RecyclerView rv = cartList(main);
        ShopCartAdapter adapter = (ShopCartAdapter) rv.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // newest first: the pan (2003), then the nuts (2001)
        ShopCartBean.CartGoodsBean nuts = adapter.getData().get(1);
        assertEquals("2001", nuts.getGoodsId());

        // select the nuts: the total follows its price
        row(rv, 1).findViewById(R.id.cb_goods_info).performClick();
        TextView total = fragRoot.findViewById(R.id.tv_total_goods_price);
        assertEquals("总计：¥" + String.format("%.2f", Float.parseFloat(nuts.getGoodsAllPrice())), total.getText().toString());
        assertFalse(((android.widget.CheckBox) fragRoot.findViewById(R.id.cb_select_goods)).isChecked());
        // the pan's shop box selects its goods: everything is selected, the total is the sum
        ShopCartBean.CartGoodsBean pan = adapter.getData().get(0);
        // The nuts are already selected, so selecting the pan's shop makes every item selected and
        // checks the select-all box.
        row(rv, 0).findViewById(R.id.cb_mch_all).performClick();
        assertTrue(pan.getSelected());
        assertTrue(((android.widget.CheckBox) fragRoot.findViewById(R.id.cb_select_goods)).isChecked());
        assertEquals("总计：¥" + String.format("%.2f", Float.parseFloat(nuts.getGoodsAllPrice()) + Float.parseFloat(pan.getGoodsAllPrice())),
                total.getText().toString());
        // and again leaves only the nuts
        row(rv, 0).findViewById(R.id.cb_mch_all).performClick();
        assertFalse(pan.getSelected());
        assertEquals("总计：¥" + String.format("%.2f", Float.parseFloat(nuts.getGoodsAllPrice())), total.getText().toString());

        // settle: OrderSettleActivity with the selected item only
        fragRoot.findViewById(R.id.tv_submit).performClick();
        Intent settleIntent = OrderFlow.next(OrderSettleActivity.class);
        assertEquals(OrderSettleActivity.class.getName(), settleIntent.getComponent().getClassName());
        // Only the selected goods id goes to the settle screen.
        assertEquals(List.of("2001"), settleIntent.getStringArrayListExtra("goodsIds"));
        Activity settle = OrderFlow.build(settleIntent);

        // settlement with the default address
        TextView consignee = settle.findViewById(R.id.tv_consignee);
        assertTrue(AppDriver.idleUntil(() -> consignee.getText().toString().contains("张三")));
        LinearLayout mchs = settle.findViewById(R.id.ll_mch_containre);
        // The single selected item gives one shop group.
        assertEquals(1, mchs.getChildCount());
        assertTrue(AppDriver.visibleText(mchs), AppDriver.visibleText(mchs).contains("每日坚果混合装 750g"));

        // choose another address: AddressListActivity for a result
        OrderFlow.tap(settle.findViewById(R.id.rl_consignee_address));
        ShadowActivity shSettle = shadowOf(settle);
        List<ShadowActivity.IntentForResult> got = new ArrayList<>();
        // Drains every start for a result and keeps only those for the address list. Other starts
        // are skipped.
        assertTrue(AppDriver.idleUntil(() -> {
            ShadowActivity.IntentForResult r;
            while ((r = shSettle.getNextStartedActivityForResult()) != null) {
                if (r.intent.getComponent().getClassName().equals(AddressListActivity.class.getName())) got.add(r);
            }
            return !got.isEmpty();
        }));
        ShadowActivity.IntentForResult forResult = got.get(0);
        assertEquals(AddressListActivity.class.getName(), forResult.intent.getComponent().getClassName());
        Activity list = OrderFlow.build(forResult.intent);
        RecyclerView addresses = list.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() == 2));
        // The order of the addresses in the list is not fixed, so the second address is found by
        // scanning both rows.
        int officeRow = -1;
        for (int i = 0; i < 2; i++) {
            if (AppDriver.visibleText(row(addresses, i)).contains("李四")) officeRow = i;
        }
        assertTrue(officeRow >= 0);
        row(addresses, officeRow).performClick();
        assertTrue(list.isFinishing());
        // The list's result is handed back to the settle screen, as the system does when the list
        // finishes.
        shSettle.receiveResult(forResult.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(AppDriver.idleUntil(() -> consignee.getText().toString().contains("李四")));

        // leave a message and submit: orders created, pay parameters asked, PayReq to WeChat
        EditText remark = mchs.getChildAt(0).findViewById(R.id.et_remark);
        remark.setText("请尽快发货");
        OrderFlow.tap(settle.findViewById(R.id.tv_submit));
        // An order with a prepayId shows that it was created and that its pay parameters were
        // requested.
        assertTrue(AppDriver.idleUntil(() -> OrderFlow.state().orders.stream().anyMatch(o -> o.prepayId != null)));
        // setUp cleared earlier orders, so the first order for this user is the one just
        // submitted.
        State.Order order = OrderFlow.state().orders.stream().filter(o -> o.userId.equals(OrderFlow.user().id)).findFirst().get();
        // the amount the settle screen showed is what the order charges
        assertEquals("应付金额：¥" + State.money(order.totalPrice),
                ((TextView) settle.findViewById(R.id.tv_order_total_price)).getText().toString());
        assertEquals("李四", order.consignee);
        assertEquals("请尽快发货", order.ext);
        assertEquals(1, order.lines.size());
        assertEquals(State.ORDER_WAIT_PAY, order.status);
        // the settled item left the cart; the other stays
        assertEquals(1, OrderFlow.state().cart.stream().filter(e -> e.userId.equals(OrderFlow.user().id)).count());
        // A start aimed at the pay app's package was recorded.
        OrderFlow.next("com.tencent.mm");

        // WeChat answers paid; the stand-in bills nothing, so the test marks the order paid
        synchronized (OrderFlow.state()) {
            order.status = State.ORDER_WAIT_SEND;
            order.payTime = State.now();
        }
        // The answer with code 0 finishes the entry activity and opens the order list on its
        // wait-to-send tab.
        Activity entry = OrderFlow.wechatPayAnswer(0, order.prepayId);
        assertTrue(entry.isFinishing());
        Intent listIntent = OrderFlow.next(OrderListActivity.class);
        assertEquals(OrderListActivity.class.getName(), listIntent.getComponent().getClassName());
        assertEquals(OrderListActivity.ORDER_WAIT_SEND, listIntent.getIntExtra("key_integer", -1));
        // The settle screen has closed as well.
        assertTrue(settle.isFinishing());
        Activity orders = OrderFlow.build(listIntent);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(orders.getWindow().getDecorView()).contains("每日坚果混合装 750g")));
    }

    @Test
    public void cartEditSpecAndNumberThenDeleteInEditMode() throws Exception {
        OrderFlow.cart("2001", "30011", 2);
        OrderFlow.cart("2003", "30031", 1);
        Activity main = cartTab(AppDriver.launch());
        View fragRoot = cartFragment(main).getView();
        RecyclerView rv = cartList(main);
        TextView submit = fragRoot.findViewById(R.id.tv_submit);

        // settling with nothing selected is refused
        submit.performClick();
        // The refusal happens on the click, before any request, so the toast can be read at once.
        assertEquals("请至少选择一件有效商品结算", OrderFlow.toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // edit the nuts: one more piece of the first spec, three of the second
        row(rv, 1).findViewById(R.id.tv_goods_edit).performClick();
        Activity edit = OrderFlow.build(OrderFlow.next(com.sydato.goodselect.ui.activity.shopcar.ShopCartEdtActivity.class));
        LinearLayout skus = edit.findViewById(R.id.ll_sku_edt_container);
        // The nuts' edit screen has one row per spec, for 30011 and 30012.
        assertEquals(2, skus.getChildCount());
        ((EditText) skus.getChildAt(0).findViewById(R.id.et_attr_cart_num)).setText("3");
        ((EditText) skus.getChildAt(1).findViewById(R.id.et_attr_cart_num)).setText("4");
        edit.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppDriver.idleUntil(edit::isFinishing));
        assertEquals("修改成功", OrderFlow.toast());
        State.CartEntry nuts = OrderFlow.state().cart.stream().filter(e -> e.goodsId.equals("2001")).findFirst().get();
        // The cart now holds 3 of one spec and 4 of the other, which the row later shows as 7
        // pieces.
        assertEquals(Integer.valueOf(3), nuts.specs.get("30011"));
        assertEquals(Integer.valueOf(4), nuts.specs.get("30012"));

        // edit mode: delete with nothing selected does nothing; delete the pan
        fragRoot.findViewById(R.id.tv_shop_car_edit).performClick();
        // Edit mode turns the settle button into a delete button.
        assertEquals("删除", submit.getText().toString());
        // The latest dialog is kept so that a new confirmation dialog would show up as a different
        // instance.
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        submit.performClick();
        assertSame(before, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // Row 0 is the pan, the newest line.
        row(rv, 0).findViewById(R.id.cb_goods_info).performClick();
        submit.performClick();
        OrderFlow.confirmDialog();
        assertTrue(AppDriver.idleUntil(() -> OrderFlow.state().cart.stream().noneMatch(e -> e.goodsId.equals("2003"))));
        assertTrue(AppDriver.idleUntil(() -> rv.getAdapter().getItemCount() == 1));
        // After the deletion the button is back to settling, so edit mode has ended.
        assertEquals("结算", submit.getText().toString());
        // The remaining nuts count 3 plus 4 pieces.
        assertEquals("7 件", ((TextView) row(rv, 0).findViewById(R.id.tv_goods_total_count)).getText().toString());
    }

    /** Settle screen of the one cart item, reached from the cart tab. */
    private static Activity settleOneItem() throws Exception {
        Activity main = cartTab(AppDriver.launch());
        View fragRoot = cartFragment(main).getView();
        OrderFlow.tap(fragRoot.findViewById(R.id.cb_select_goods));
        OrderFlow.tap(fragRoot.findViewById(R.id.tv_submit));
        Activity settle = OrderFlow.build(OrderFlow.next(OrderSettleActivity.class));
        LinearLayout mchs = settle.findViewById(R.id.ll_mch_containre);
        assertTrue(AppDriver.idleUntil(() -> mchs.getChildCount() == 1));
        return settle;
    }

    @Test
    public void submitRefusedWithoutWeChatOrWithoutAddress() throws Exception {
        // no address: the select-address row shows, and the server refuses the order
        OrderFlow.cart("2001", "30011", 1);
        OrderFlow.installWeChat(true);
        Activity settle = settleOneItem();
        // With no address, the screen shows the select-address row.
        assertTrue(settle.findViewById(R.id.ll_select_address_container).isShown());
        OrderFlow.tap(settle.findViewById(R.id.tv_submit));
        assertTrue(AppDriver.idleUntil(() -> OrderFlow.toast().equals("请选择收货地址")));
        // The server refused, so no order exists for this user.
        assertTrue(OrderFlow.state().orders.stream().noneMatch(o -> o.userId.equals(OrderFlow.user().id)));

        // WeChat not installed: the code's own refusal, nothing is submitted
        OrderFlow.address("张三", "13900000001", "科技园1号", true);
        OrderFlow.installWeChat(false);
        Activity settle2 = settleOneItem();
        OrderFlow.tap(settle2.findViewById(R.id.tv_submit));
        assertEquals("请先安装微信", OrderFlow.toast());
        assertTrue(OrderFlow.state().orders.stream().noneMatch(o -> o.userId.equals(OrderFlow.user().id)));
    }

    @Test
    public void disabledGoodsShowInvalidAreLeftOutOfSettleButDeleted() throws Exception {
        OrderFlow.cart("2001", "30011", 1);
        OrderFlow.cart("2004", "30041", 1);
        // put returns the previous stock, and the finally block restores it so later tests see
        // 30041 in stock again.
        Integer stock = OrderFlow.state().stock.put("30041", 0); // sold out: the cart marks it disabled
        try {
            Activity main = cartTab(AppDriver.launch());
            View fragRoot = cartFragment(main).getView();
            RecyclerView rv = cartList(main);
            // Row 0 is the newest line, the sold-out item.
            View soldOut = row(rv, 0);
            assertTrue(AppDriver.visibleText(soldOut).contains("洗衣凝珠 52颗"));
            // A disabled line shows the invalid mark and offers no edit.
            assertTrue(soldOut.findViewById(R.id.tv_goods_invalid).isShown());
            assertFalse(soldOut.findViewById(R.id.tv_goods_edit).isShown());
            View valid = row(rv, 1);
            assertFalse(valid.findViewById(R.id.tv_goods_invalid).isShown());
            assertTrue(valid.findViewById(R.id.tv_goods_edit).isShown());

            // select all and settle: only the valid item goes
            OrderFlow.tap(fragRoot.findViewById(R.id.cb_select_goods));
            OrderFlow.tap(fragRoot.findViewById(R.id.tv_submit));
            // Select-all still leaves out the disabled item when settling.
            assertEquals(List.of("2001"), OrderFlow.next(OrderSettleActivity.class).getStringArrayListExtra("goodsIds"));

            // edit mode deletes the selected items, the sold-out one included
            OrderFlow.tap(fragRoot.findViewById(R.id.tv_shop_car_edit));
            OrderFlow.tap(fragRoot.findViewById(R.id.tv_submit));
            OrderFlow.confirmDialog();
            assertTrue(AppDriver.idleUntil(() -> OrderFlow.state().cart.stream().noneMatch(e -> e.userId.equals(OrderFlow.user().id))));
            assertTrue(AppDriver.idleUntil(() -> rv.getAdapter().getItemCount() == 0));
        } finally {
            OrderFlow.state().stock.put("30041", stock);
        }
    }
}
