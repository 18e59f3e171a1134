/*
 * Follows one path from the home feed to a shop: a goods row opens its detail, the detail opens
 * ShopGoodsActivity, and the shop page is checked for its header, goods count, qualification rows
 * and two-level categories. A child category then opens search results limited to that category,
 * and picking another parent swaps the children list. Each step waits with idleUntil because the
 * screens fill from server answers after they are built.
 */
package com.sydato.goodselect.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.goods.GoodsDetailActivity;
import com.sydato.goodselect.ui.activity.goods.SearchContentActivity;
import com.sydato.goodselect.ui.activity.shop.ShopGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {

    @Test
    public void shopCardOpensHeaderGoodsCategoriesAndQualifications() throws Exception {
        // The router is reset before the launch so routed navigation later in the test works for
        // this test's Application.
        GoodsFlow.resetARouter();
        Activity main = AppDriver.launch();
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> feed.getAdapter().getItemCount() > 0));
        // The click goes to the row's inner layout, the view that carries the row's click handler.
        GoodsFlow.rowWithText(feed, "冷萃咖啡液 12瓶装").findViewById(R.id.ll_item_fragment_shop_goods).performClick();
        // GoodsFlow.next builds the activity that main started.
        GoodsDetailActivity detail = GoodsFlow.next(main, GoodsDetailActivity.class);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(detail.getWindow().getDecorView()).contains("鲜味坊食品专营店")));
        // This view leads to the shop page, which the next line expects.
        detail.findViewById(R.id.tv_good_detail_sold_browse).performClick();

        ShopGoodsActivity shop = GoodsFlow.next(detail, ShopGoodsActivity.class);
        View root = shop.getWindow().getDecorView();
        // The header's goods count of 2 matches the two rows awaited below.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(root).contains("商品：2")));
        assertTrue(AppDriver.visibleText(root).contains("鲜味坊食品专营店"));
        RecyclerView goods = shop.findViewById(R.id.pull_recycler_shop_goods);
        assertTrue(AppDriver.idleUntil(() -> goods.getAdapter().getItemCount() == 2));

        // qualifications: the shop has all three
        for (int id : new int[]{R.id.rl_qualification_license, R.id.rl_qualification_authorization, R.id.rl_qualification_report}) {
            // Each qualification row is awaited separately, as it only becomes visible once the
            // shop data has loaded.
            assertTrue(AppDriver.idleUntil(() -> shop.findViewById(id).getVisibility() == View.VISIBLE));
        }

        // categories: the first parent's child opens the search by shop category
        RecyclerView children = shop.findViewById(R.id.rc_shop_group_second_level);
        // Waits for the first parent's children to fill the second-level list.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(children).contains("每日坚果")));
        // Tapping the child's logo routes to SearchContentActivity, built here from the routed
        // intent.
        GoodsFlow.rowWithText(children, "每日坚果").findViewById(R.id.iv_cate_logo).performClick();
        SearchContentActivity results = Robolectric.buildActivity(SearchContentActivity.class, GoodsFlow.nextRouted()).setup().get();
        RecyclerView found = results.findViewById(R.id.pull_recycler_search_goods);
        assertTrue(AppDriver.idleUntil(() -> found.getAdapter().getItemCount() > 0));
        // Only one goods lies in that category.
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(found).contains("每日坚果混合装 750g")));
        // another parent shows its own children under its name
        GoodsFlow.rowWithText(shop.findViewById(R.id.rc_shop_group_first_level), "饮品").performClick();
        // Picking another parent refills the same children list and sets the parent title to its
        // name.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(children).contains("咖啡")));
        assertEquals("饮品", ((android.widget.TextView) shop.findViewById(R.id.tv_parent_cate)).getText().toString());
    }
}
