/*
 * Robolectric tests for syncing a goods item to the user's own store and for two menu entries on
 * the mine tab. In the first test, the server's syncMinLevel first blocks the sync, a price below
 * the item's minimum is then refused, and a valid sync appears in the records. The records show
 * the failure and its reason after the back office fails it. The user field is set only by that
 * test, so restore removes that user's sync records. restore always sets syncMinLevel back to 0.
 * The second test relies on that cleanup, because it expects zero records in progress.
 */
package com.sydato.goodselect.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.goods.GoodsDetailActivity;
import com.sydato.goodselect.ui.activity.goods.SynchronousGoodsActivity;
import com.sydato.goodselect.ui.activity.goods.SynchronousRecordActivity;
import com.sydato.goodselect.ui.activity.user.AboutUsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class SyncGoodsTest {

    /**
     * Stays null in tests that never look up the user, and restore then skips removing records.
     */
    private State.User user;

    @Before
    public void freshRouter() throws Exception {
        MineSteps.resetRouter();
    }

    @After
    public void restore() {
        State st = AppDriver.server().state();
        synchronized (st) {
            st.seed.addProperty("syncMinLevel", 0);
            if (user != null) {
                st.syncRecords.removeIf(r -> r.userId.equals(user.id));
            }
        }
        AppManager.getInstance().setUser(null);
    }

    /**
     * Returns an empty string when no toast has been shown, so the equals checks inside idleUntil
     * never hit a null toast.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * Polls the started activities of from until one is recorded, and returns null if the wait
     * ends first.
     */
    private static Intent next(Activity from) {
        AtomicReference<Intent> got = new AtomicReference<>();
        AppDriver.idleUntil(() -> {
            got.set(shadowOf(from).getNextStartedActivity());
            return got.get() != null;
        });
        return got.get();
    }

    @Test
    public void syncFromGoodsDetailRefusesLowLevelAndLowPriceThenShowsTheRecord() throws Exception {
        MineSteps.login();
        State st = AppDriver.server().state();
        synchronized (st) {
            user = st.userByPhone(MineSteps.PHONE);
            st.seed.addProperty("syncMinLevel", 3);
        }
        // Launching after raising the level makes the detail screen's first sync attempt meet the
        // minimum of 3.
        Activity main = AppDriver.launch();
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> feed.getAdapter().getItemCount() > 0));
        // Scrolling to the end lets a goods item row be laid out so that it can be found and
        // tapped.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        assertTrue(AppDriver.idleUntil(() -> main.findViewById(R.id.ll_item_fragment_shop_goods) != null));
        main.findViewById(R.id.ll_item_fragment_shop_goods).performClick();
        Intent toDetail = shadowOf(main).getNextStartedActivity();
        String goodsId = toDetail.getStringExtra("goods_id");
        // The detail activity is built from the recorded intent, because Robolectric does not
        // start it by itself.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, toDetail).setup().get();

        // the member level is below the server's minimum: 60009 refuses and nothing opens
        detail.findViewById(R.id.ll_good_detail_synchronous).performClick();
        assertTrue(AppDriver.idleUntil(() -> toast().equals("会员等级达到钻石会员后可同步商品")));
        // The refusal opens nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());

        synchronized (st) {
            st.seed.addProperty("syncMinLevel", 0);
        }
        detail.findViewById(R.id.ll_good_detail_synchronous).performClick();
        Intent toSync = next(detail);
        assertEquals(goodsId, toSync.getStringExtra(SynchronousGoodsActivity.GOODS_ID));
        SynchronousGoodsActivity sync = Robolectric.buildActivity(SynchronousGoodsActivity.class, toSync).setup().get();
        JsonObject goods;
        synchronized (st) {
            goods = st.goods(goodsId);
        }
        // The minimum price is syncPrice when it is positive, otherwise ppPrice. For example,
        // syncPrice 0 and ppPrice 12.5 give a minimum of 12.50, and the refused price below is
        // 12.49.
        double min = goods.get("syncPrice").getAsDouble() > 0 ? goods.get("syncPrice").getAsDouble() : goods.get("ppPrice").getAsDouble();
        String minText = String.format("%.2f", min);
        EditText title = sync.findViewById(R.id.et_synchronous_goods_title);
        EditText price = sync.findViewById(R.id.et_synchronous_goods_price);
        // The title field is filled from the item's name once its data arrives.
        assertTrue(AppDriver.idleUntil(() -> title.getText().toString().equals(goods.get("name").getAsString())));
        assertTrue(price.getHint().toString().startsWith("大于或等于"));

        // a price under the minimum is refused by the server
        price.setText(String.format("%.2f", min - 0.01));
        sync.findViewById(R.id.btn_synchronous_goods).performClick();
        assertTrue(toast(), AppDriver.idleUntil(() -> toast().equals("售价必需大于或等于" + minText + "元")));
        assertNull(shadowOf(sync).getNextStartedActivity());

        title.setText("同步标题");
        price.setText(minText);
        sync.findViewById(R.id.btn_synchronous_goods).performClick();
        Intent toRecords = next(sync);
        // The sync screen finishes itself once it has opened the records.
        assertTrue(sync.isFinishing());
        SynchronousRecordActivity records = Robolectric.buildActivity(SynchronousRecordActivity.class, toRecords).setup().get();
        View root = records.getWindow().getDecorView();
        // The tab label carries its count on a second line, so one in-progress record reads as the
        // label, a newline and (1).
        assertTrue(AppDriver.visibleText(root), AppDriver.idleUntil(() -> AppDriver.visibleText(root).contains("同步进行中\n(1)")
                && AppDriver.visibleText(root).contains("同步标题")));
        // Records that are still in progress show no failure reason.
        assertTrue(!AppDriver.visibleText(root).contains("失败原因"));

        // the platform fails the sync: the records, opened again, show it with its reason
        AppDriver.backOffice("sync/fail", "userId", user.id, "goodsId", goodsId, "reason", "售价不符合平台规则");
        // A fresh records screen, built from the same intent, loads the now failed record from the
        // server.
        SynchronousRecordActivity reopened = Robolectric.buildActivity(SynchronousRecordActivity.class, toRecords).setup().get();
        reopened.mViewPager.setCurrentItem(2); // swiped to 同步失败
        View again = reopened.getWindow().getDecorView();
        assertTrue(AppDriver.visibleText(again), AppDriver.idleUntil(() -> AppDriver.visibleText(again).contains("同步失败\n(1)")
                && AppDriver.visibleText(again).contains("失败原因:售价不符合平台规则")));
    }

    @Test
    public void mineMenusOpenSyncRecordsAndAboutUs() throws Exception {
        MineSteps.login();
        FragmentActivity main = MineSteps.openMine();
        RecyclerView list = main.findViewById(R.id.recycler_fragment_mine);
        // More than two items means the list has loaded beyond its head rows, and the menu grid is
        // found further down.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getItemCount() > 2));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AtomicReference<GridView> menus = new AtomicReference<>();
        // menuGrid returns null until the row holding the menu has been bound, so the search
        // repeats inside the wait.
        assertTrue(AppDriver.idleUntil(() -> {
            menus.set(menuGrid(list));
            return menus.get() != null;
        }));
        GridView grid = menus.get();
        tapMenu(grid, "同步记录");
        SynchronousRecordActivity records = MineSteps.follow(main, SynchronousRecordActivity.class);
        View root = records.getWindow().getDecorView();
        // This user has no records, because each test's restore removes the records it made.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(root).contains("同步进行中\n(0)")));

        // 关于我们: the about-us article from the server
        tapMenu(grid, "关于我们");
        AboutUsActivity about = MineSteps.follow(main, AboutUsActivity.class);
        WebView web = about.findViewById(R.id.web_aboutus_content);
        assertTrue(AppDriver.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("优选商城是一家为小店主精选好货的批发采购平台")));
    }

    /**
     * Finds the first grid child whose visible text contains name and clicks it, passing the child
     * index as both position and id. The index equals the adapter position only while the grid
     * shows its items from the first one. If no child matches, it fails with the grid's visible
     * text.
     */
    private static void tapMenu(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (AppDriver.visibleText(grid.getChildAt(i)).contains(name)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not in " + AppDriver.visibleText(grid));
    }

    /**
     * Returns the first bound row that holds the mine grid and whose text includes the
     * sync-records entry, which tells the menu grid apart from other rows using the same id.
     * Returns null if no row matches yet.
     */
    private static GridView menuGrid(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            GridView grid = row.findViewById(R.id.gv_item_fragment_mine);
            if (grid != null && AppDriver.visibleText(row).contains("同步记录")) {
                return grid;
            }
        }
        return null;
    }
}
