/*
 * Drives the launched app's home screen against the local shop server and checks its four tabs.
 * The test waits until the feed adapter holds items and a start-up value has reached AppManager.
 * After scrolling to the feed's end, at least one known goods name must appear. Each tab click
 * must then make a different fragment the one that is not hidden.
 */
package com.sydato.goodselect;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sydato.goodselect.ui.fragment.cate.CateFragment;
import com.sydato.goodselect.ui.fragment.mine.MineFragment;
import com.sydato.goodselect.ui.fragment.shopcar.ShopCartFragment;
import com.sydato.goodselect.ui.fragment.store.MainPageFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsHomeDataAndEachTab() throws Exception {
        Activity main = AppDriver.launch();
        View root = main.getWindow().getDecorView();
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> feed.getAdapter().getItemCount() > 0));
        // the Application's start-up request reached the stand-in: its sensors percent is kept
        assertTrue(AppDriver.idleUntil(() -> AppManager.getInstance().getSensorsPercent() == 30));
        // the recommended goods come after the banner, category strip and cubes
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        // The message is the screen text taken before the wait starts. Each poll computes the
        // visible text once and tests every seed name against it.
        assertTrue(AppDriver.visibleText(root), AppDriver.idleUntil(() -> SEED_GOODS.stream().anyMatch(AppDriver.visibleText(root)::contains)));
        assertTrue(shown(main) instanceof MainPageFragment);

        main.findViewById(R.id.ll_tab_category).performClick();
        assertTrue(AppDriver.idleUntil(() -> shown(main) instanceof CateFragment));
        main.findViewById(R.id.ll_tab_cart).performClick();
        assertTrue(AppDriver.idleUntil(() -> shown(main) instanceof ShopCartFragment));
        main.findViewById(R.id.ll_tab_mine).performClick();
        assertTrue(AppDriver.idleUntil(() -> shown(main) instanceof MineFragment));
    }

    /**
     * Goods names the test expects among the recommended goods; a single match is enough.
     */
    private static final List<String> SEED_GOODS = Arrays.asList("每日坚果混合装 750g", "冷萃咖啡液 12瓶装",
            "不粘锅炒锅 32cm", "洗衣凝珠 52颗", "玻尿酸补水面膜 10片", "丝绒哑光口红");

    /**
     * Returns the first fragment that is not hidden, in the manager's order, or null when every
     * fragment is hidden; null fails every instanceof check.
     */
    private static Fragment shown(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
