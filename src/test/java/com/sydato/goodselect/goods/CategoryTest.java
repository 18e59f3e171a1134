/*
 * Drives the category tab of the launched main screen against the test server, then follows a
 * second-level category into its goods. The server's tree yields three parents, with the first
 * selected and its two children shown. Tapping another parent swaps the children and the header
 * name. Tapping a child's logo navigates through ARouter. The resulting SearchContentActivity is
 * built from that intent and must list exactly one goods.
 */
package com.sydato.goodselect.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.goods.SearchContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void treeFromTheServerAndAChildOpensItsGoods() throws Exception {
        // Runs before launch so ARouter routes for this test's application rather than the one
        // from the JVM's first test.
        GoodsFlow.resetARouter();
        Activity main = AppDriver.launch();
        main.findViewById(R.id.ll_tab_category).performClick();
        // The category lists exist only once the tab switch has been handled, so the test waits
        // for them before looking them up.
        assertTrue(AppDriver.idleUntil(() -> main.findViewById(R.id.rc_cate_group_first_level) != null));
        RecyclerView parents = main.findViewById(R.id.rc_cate_group_first_level);
        RecyclerView children = main.findViewById(R.id.rc_cate_group_second_level);
        TextView parentName = main.findViewById(R.id.tv_parent_cate);
        // Waits until the server data is bound: three parent rows in the adapter and two child
        // rows laid out.
        assertTrue(AppDriver.idleUntil(() -> parents.getAdapter().getItemCount() == 3 && children.getChildCount() == 2));
        assertEquals("食品生鲜", parentName.getText().toString());
        assertTrue(AppDriver.visibleText(children).contains("休闲零食"));

        GoodsFlow.rowWithText(parents, "家居日用").performClick();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(children).contains("厨房用品")));
        assertEquals("家居日用", parentName.getText().toString());
        // The click goes to the logo view inside the row, not to the row itself.
        GoodsFlow.rowWithText(children, "厨房用品").findViewById(R.id.iv_cate_logo).performClick();

        // The navigation is started from the application, so nextRouted polls it; Robolectric does
        // not build the activity, so the test builds it from the intent.
        Intent intent = GoodsFlow.nextRouted();
        SearchContentActivity results = Robolectric.buildActivity(SearchContentActivity.class, intent).setup().get();
        RecyclerView goods = results.findViewById(R.id.pull_recycler_search_goods);
        assertTrue(AppDriver.idleUntil(() -> goods.getAdapter().getItemCount() > 0));
        assertEquals(1, goods.getAdapter().getItemCount());
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(goods).contains("不粘锅炒锅 32cm")));
    }
}
