/*
 * Opens a goods detail from the home feed and exercises it against the test server. It covers
 * price tiers, copying the title, adding to the cart while logged out and in, buying now under a
 * stock limit, syncing from one of two stacked details, and goods missing on the server. The tests
 * change the server's shared State, so setup logs out, empties user "1"'s cart and puts spec
 * "30011"'s stock back to 120 before each run. Every access to State holds its lock.
 */
package com.sydato.goodselect.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.goods.GoodsDetailActivity;
import com.sydato.goodselect.ui.activity.goods.SynchronousGoodsActivity;
import com.sydato.goodselect.ui.activity.order.OrderSettleActivity;
import com.sydato.goodselect.ui.activity.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    /**
     * The title of the goods at index 0 of the seeded goods list, with goods id "2001" and spec
     * "30011", as the assertions below show.
     */
    private static final String NUTS = "每日坚果混合装 750g";
    private Activity main;

    @Before
    public void start() throws Exception {
        GoodsFlow.resetARouter();
        main = AppDriver.launch();
        // Each test starts logged out; those needing a user call GoodsFlow.login.
        AppManager.getInstance().setUser(null);
        State state = AppDriver.server().state();
        synchronized (state) {
            // Removes user "1"'s entries so that cart assertions see only what the current test
            // added.
            state.cart.removeIf(e -> "1".equals(e.userId));
            state.stock.put("30011", 120);
        }
    }

    /**
     * Waits for the feed to fill, clicks the row's inner item view, builds the detail from the
     * intent main started, and waits until the title is shown.
     */
    private GoodsDetailActivity openNutsFromHome() {
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> feed.getAdapter().getItemCount() > 0));
        GoodsFlow.rowWithText(feed, NUTS).findViewById(R.id.ll_item_fragment_shop_goods).performClick();
        GoodsDetailActivity detail = GoodsFlow.next(main, GoodsDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(root).contains(NUTS)));
        return detail;
    }

    /** The add-cart dialog with the first spec's quantity raised by taps on its plus button. */
    private Dialog addCartDialog(GoodsDetailActivity detail, int button, int taps) {
        detail.findViewById(button).performClick();
        // The latest dialog is the one the button just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View plus = dialog.findViewById(R.id.tv_attr_cart_add);
        for (int i = 0; i < taps; i++) plus.performClick();
        return dialog;
    }

    @Test
    public void goodsFromHomeShowsDetailCopiesTitleAndAddsToCart() {
        GoodsDetailActivity detail = openNutsFromHome();
        String text = AppDriver.visibleText(detail.getWindow().getDecorView());
        // The full screen text is passed as the message, so a failure shows what was on screen.
        assertTrue(text, text.contains("¥99.00"));
        assertTrue(text, text.contains("鲜味坊食品专营店"));

        // price tiers: hidden behind the arrow row until it is tapped
        View tiers = detail.findViewById(R.id.hsv_fragment_good_detail_gradient);
        assertEquals(View.GONE, tiers.getVisibility());
        detail.findViewById(R.id.ll_fragment_good_detail_gradient_price).performClick();
        assertTrue(tiers.isShown());
        assertTrue(AppDriver.visibleText(tiers).contains("1 - 9件"));
        assertTrue(AppDriver.visibleText(tiers).contains("10件以上"));

        detail.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(NUTS, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // logged out: add to cart opens login, no dialog
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.tv_good_detail_add_cart).performClick();
        assertEquals(LoginActivity.class.getName(), GoodsFlow.nextRouted().getComponent().getClassName());
        assertTrue(before == ShadowDialog.getLatestDialog());

        GoodsFlow.login();
        // Two taps give the quantity 2 that the server's cart entry is expected to hold.
        Dialog dialog = addCartDialog(detail, R.id.tv_good_detail_add_cart, 2);
        dialog.findViewById(R.id.tv_dialog_goods_addcart_determine).performClick();
        assertTrue(AppDriver.idleUntil(() -> !dialog.isShowing()));
        assertEquals("加入购物车成功", GoodsFlow.toast());
        State state = AppDriver.server().state();
        synchronized (state) {
            // findFirst().get() throws if no cart entry for user "1" was stored.
            State.CartEntry e = state.cart.stream().filter(c -> "1".equals(c.userId)).findFirst().get();
            assertEquals("2001", e.goodsId);
            assertEquals(Integer.valueOf(2), e.specs.get("30011"));
        }
        // back on the main screen the cart tab lists it
        detail.finish();
        main.findViewById(R.id.ll_tab_cart).performClick();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(main.getWindow().getDecorView()).contains(NUTS)));
    }

    @Test
    public void buyNowOpensSettlementAndShortStockIsRefused() {
        GoodsDetailActivity detail = openNutsFromHome();
        GoodsFlow.login();
        State state = AppDriver.server().state();
        synchronized (state) {
            // Stock is lowered to 1 before the request, so asking for 2 must be refused.
            state.stock.put("30011", 1);
        }
        Dialog dialog = addCartDialog(detail, R.id.tv_good_detail_add_goods, 2);
        dialog.findViewById(R.id.tv_dialog_goods_addcart_determine).performClick();
        assertTrue(AppDriver.idleUntil(() -> GoodsFlow.toast() != null && GoodsFlow.toast().contains("库存不足")));
        // On refusal the dialog stays open and nothing reaches the cart.
        assertTrue(dialog.isShowing());
        synchronized (state) {
            assertFalse(state.cart.stream().anyMatch(c -> "1".equals(c.userId)));
            // Stock goes back to 120, which becomes the cap for the typed quantity below.
            state.stock.put("30011", 120);
        }

        // a typed quantity above the stock becomes the stock
        android.widget.EditText num = dialog.findViewById(R.id.et_attr_cart_num);
        num.setText("999");
        // The field clamps at once: typing 999 against a stock of 120 leaves "120".
        assertEquals("120", num.getText().toString());
        dialog.findViewById(R.id.tv_dialog_goods_addcart_determine).performClick();
        assertTrue(AppDriver.idleUntil(() -> !dialog.isShowing()));
        synchronized (state) {
            assertEquals(Integer.valueOf(120), state.cart.stream().filter(c -> "1".equals(c.userId)).findFirst().get().specs.get("30011"));
        }
        // Buy now adds the cart entry and then starts settlement from the detail screen.
        OrderSettleActivity settle = GoodsFlow.next(detail, OrderSettleActivity.class);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(settle.getWindow().getDecorView()).contains(NUTS)));
    }

    /** A second detail opened over the first and closed: 一键同步 on the first syncs the first goods. */
    @Test
    public void syncFromTheFirstOfTwoDetailsSyncsItsOwnGoods() {
        GoodsDetailActivity nuts = openNutsFromHome();
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        GoodsFlow.rowWithText(feed, "冷萃咖啡液 12瓶装").findViewById(R.id.ll_item_fragment_shop_goods).performClick();
        // A second detail for another goods is opened over the first and closed, so the sync
        // button on the first must still use the first detail's goods id, "2001".
        GoodsFlow.next(main, GoodsDetailActivity.class).finish();
        GoodsFlow.login();
        nuts.findViewById(R.id.ll_good_detail_synchronous).performClick();
        // The test peeks first so the wait does not consume the intent, then reads the goods id
        // extra from it.
        assertTrue(AppDriver.idleUntil(() -> shadowOf(nuts).peekNextStartedActivity() != null));
        assertEquals("2001", shadowOf(nuts).getNextStartedActivity().getStringExtra(SynchronousGoodsActivity.GOODS_ID));
    }

    @Test
    public void goodsTakenOffTheServerShowsItsMessage() {
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> feed.getAdapter().getItemCount() > 0));
        View row = GoodsFlow.rowWithText(feed, NUTS);
        State state = AppDriver.server().state();
        com.google.gson.JsonArray goods;
        com.google.gson.JsonElement nuts;
        synchronized (state) {
            goods = state.seed.getAsJsonArray("goods");
            // Taking the goods out of the seed makes the server report it missing; the row laid
            // out earlier still points to it.
            nuts = goods.remove(0);
        }
        try {
            row.findViewById(R.id.ll_item_fragment_shop_goods).performClick();
            GoodsDetailActivity detail = GoodsFlow.next(main, GoodsDetailActivity.class);
            assertTrue(AppDriver.idleUntil(() -> "商品不存在或已下架".equals(GoodsFlow.toast())));
            assertFalse(AppDriver.visibleText(detail.getWindow().getDecorView()).contains(NUTS));
        } finally {
            // The list is rebuilt with the goods back at index 0 and refilled in place, so the
            // same array held by the seed regains its order. This runs in finally, so later tests
            // see it even if an assertion fails.
            synchronized (state) {
                com.google.gson.JsonArray restored = new com.google.gson.JsonArray();
                restored.add(nuts);
                restored.addAll(goods);
                while (goods.size() > 0) goods.remove(0);
                goods.addAll(restored);
            }
        }
    }
}
