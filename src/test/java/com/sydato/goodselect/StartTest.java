package com.sydato.goodselect;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sydato.goodselect.ui.fragment.cate.CateFragment;
import com.sydato.goodselect.ui.fragment.mine.MineFragment;
import com.sydato.goodselect.ui.fragment.shopcar.ShopCartFragment;
import com.sydato.goodselect.ui.fragment.store.MainPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsHomeDataAndEachTab() throws Exception {
        Activity main = AppDriver.launch();
        View root = main.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(root).contains("每日坚果混合装")));
        assertTrue(shown(main) instanceof MainPageFragment);

        main.findViewById(R.id.ll_tab_category).performClick();
        assertTrue(AppDriver.idleUntil(() -> shown(main) instanceof CateFragment));
        main.findViewById(R.id.ll_tab_cart).performClick();
        assertTrue(AppDriver.idleUntil(() -> shown(main) instanceof ShopCartFragment));
        main.findViewById(R.id.ll_tab_mine).performClick();
        assertTrue(AppDriver.idleUntil(() -> shown(main) instanceof MineFragment));
    }

    private static Fragment shown(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
