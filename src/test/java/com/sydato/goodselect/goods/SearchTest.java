/*
 * Exercises search from the home top bar: opening the search page, submitting keywords, the
 * results activity's goods and shop lists, the keyword history and the sort filters. start
 * launches the app and appends a second nuts goods (id 2901, named GIFT) to the seeded goods, and
 * removeGift drops the last element after each test, so the two stay paired only if nothing else
 * is left appended in between. Robolectric does not start activities itself, so each routed screen
 * is built by hand from the intent GoodsFlow.nextRouted returns and then idled before use.
 */
package com.sydato.goodselect.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.R;
import com.sydato.goodselect.bean.goods.Goods;
import com.sydato.goodselect.ui.activity.goods.SearchActivity;
import com.sydato.goodselect.ui.activity.goods.SearchContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * GIFT names the goods added in start; NUTS is the seeded goods it is compared with in the
     * sort test.
     */
    private static final String GIFT = "鲜味坊坚果礼盒 1kg";
    private static final String NUTS = "每日坚果混合装 750g";
    private Activity main;

    /** A second nuts goods of shop 101: newer, cheaper, less income (despite a wider margin), more sold than the seeded one. */
    @Before
    public void start() throws Exception {
        GoodsFlow.resetARouter();
        main = AppDriver.launch();
        State state = AppDriver.server().state();
        synchronized (state) {
            // Starts from a copy of goods 2001 and overrides the prices, the sold count of 900 and
            // the addtime that the sorts compare; attr is emptied.
            JsonObject g = state.goods("2001").deepCopy();
            g.addProperty("goodsId", "2901");
            g.addProperty("name", GIFT);
            g.addProperty("ppPrice", "59.00");
            g.addProperty("basePrice", "160.00");
            g.addProperty("syncPrice", "60.00");
            g.addProperty("saleNum", 900);
            g.addProperty("addtime", 1765400000);
            g.add("attr", new JsonArray());
            // Appended at the end, the position removeGift relies on.
            state.seed.getAsJsonArray("goods").add(g);
        }
    }

    @After
    public void removeGift() {
        State state = AppDriver.server().state();
        synchronized (state) {
            JsonArray goods = state.seed.getAsJsonArray("goods");
            // Removes the last element, which is the goods start appended as long as nothing was
            // appended after it.
            goods.remove(goods.size() - 1);
        }
    }

    private SearchActivity openSearch(View bar) {
        bar.performClick();
        // The tap routes rather than starting an activity, so SearchActivity is built from the
        // routed intent.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, GoodsFlow.nextRouted()).setup().get();
        GoodsFlow.idle();
        return search;
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void submit(SearchActivity search, String keyword) {
        EditText input = search.findViewById(R.id.search_input);
        // the tap into the field; Robolectric's activity reports focus only as told
        input.requestFocus();
        shadowOf(search).setCurrentFocus(input);
        input.setText(keyword);
        // Triggers the same editor action the keyboard's search key sends, which is where the
        // keyword is checked and submitted.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Names come from the adapter's data rather than from views, so the order is checked for
        // rows that are off screen too; every item is cast to Goods.
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) out.add(((Goods) o).getName());
        return out;
    }

    @Test
    public void keywordFromTopBarShowsGoodsAndShopsAndIsKeptInHistory() {
        SearchActivity search = openSearch(main.findViewById(R.id.tv_topbar_search));
        submit(search, "鲜味坊");
        SearchContentActivity results = Robolectric.buildActivity(SearchContentActivity.class, GoodsFlow.nextRouted()).setup().get();
        RecyclerView goods = results.findViewById(R.id.pull_recycler_search_goods);
        RecyclerView shops = results.findViewById(R.id.rv_fragment_srarch_store);
        // Waits until both the goods and the shop list have rows before any text is read.
        assertTrue(AppDriver.idleUntil(() -> goods.getAdapter().getItemCount() > 0 && shops.getAdapter().getItemCount() > 0));
        assertTrue(AppDriver.visibleText(goods), AppDriver.visibleText(goods).contains(GIFT));
        // Only the added goods has the shop's name in its own name, so exactly one goods row
        // matches.
        assertEquals(1, goods.getAdapter().getItemCount());
        assertTrue(AppDriver.visibleText(shops), AppDriver.visibleText(shops).contains("鲜味坊食品专营店"));

        // next time the search page shows the keyword; a tap on it searches again
        SearchActivity again = openSearch(results.findViewById(R.id.search_input));
        // The history tag is found by its text and must be shown, not merely present in the
        // layout.
        View tag = GoodsFlow.withText(again.findViewById(R.id.search_history_word_list), "鲜味坊");
        assertTrue(tag != null && tag.isShown());
        tag.performClick();
        // Tapping a history keyword routes a new search with key_keyword set to it.
        assertEquals("鲜味坊", GoodsFlow.nextRouted().getStringExtra("key_keyword"));

        // clearing the history (confirmed) leaves none for the next visit
        again.findViewById(R.id.iv_search_word_clear).performClick();
        // The confirm button is found by its text in the latest dialog's view tree.
        View ok = GoodsFlow.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ok.performClick();
        SearchActivity third = openSearch(main.findViewById(R.id.tv_topbar_search));
        // After clearing, a newly opened search page hides the whole history section.
        assertEquals(View.GONE, third.findViewById(R.id.ll_search_history).getVisibility());
    }

    @Test
    public void shortOrEmptyKeywordIsRefused() {
        SearchActivity search = openSearch(main.findViewById(R.id.tv_topbar_search));
        // Both the empty keyword and a one-character one fall outside the 2 to 32 range the toast
        // names; the toast is reset each round so the check sees only this round's toast.
        for (String keyword : new String[]{"", "坚"}) {
            org.robolectric.shadows.ShadowToast.reset();
            submit(search, keyword);
            GoodsFlow.idle();
            assertEquals("请输入2个至32个字符", GoodsFlow.toast());
            // A refused keyword must not start any activity.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // Refused keywords are not stored, so the history section stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history).getVisibility());
    }

    @Test
    public void eachSortOrdersTheGoods() {
        SearchActivity search = openSearch(main.findViewById(R.id.tv_topbar_search));
        submit(search, "坚果");
        SearchContentActivity results = Robolectric.buildActivity(SearchContentActivity.class, GoodsFlow.nextRouted()).setup().get();
        RecyclerView goods = results.findViewById(R.id.pull_recycler_search_goods);
        // The keyword matches exactly the two nuts goods.
        assertTrue(AppDriver.idleUntil(() -> goods.getAdapter().getItemCount() == 2));
        // The default order shows GIFT first, the goods with the newer addtime.
        assertEquals(List.of(GIFT, NUTS), names(goods)); // newest first
        // taps and first pair up by index: income puts NUTS first, the first price tap sorts up
        // with the cheaper GIFT first, a second tap on the same filter reverses it to NUTS, and
        // sales puts GIFT, with 900 sold, first.
        int[] taps = {R.id.ll_filter_earn, R.id.ll_filter_price, R.id.ll_filter_price, R.id.ll_filter_sale};
        String[] first = {NUTS, GIFT, NUTS, GIFT}; // income, price up, price down, sales
        for (int i = 0; i < taps.length; i++) {
            results.findViewById(taps[i]).performClick();
            // Copied into an effectively final local so the lambda below can read it.
            String want = first[i];
            assertTrue(names(goods).toString(), AppDriver.idleUntil(() -> names(goods).size() == 2 && names(goods).get(0).equals(want)));
        }
    }
}
