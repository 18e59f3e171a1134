/*
 * Robolectric tests for two screens reached without the mine tab. The wallet screen is built from
 * its class name alone, the way the system starts a manifest entry. Its request goes out without
 * fields, and the server refuses it while the stored password hash stays the same. The
 * store-recommendation screen is opened through its router path, and its button's request produces
 * a toast. Each test starts with a reset router, and the user is cleared afterwards.
 */
package com.sydato.goodselect.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.mainpage.StoreRecommenListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class WalletAndStoreTest {

    @Before
    public void freshRouter() throws Exception {
        MineSteps.resetRouter();
    }

    @After
    public void logout() {
        AppManager.getInstance().setUser(null);
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void walletFromItsManifestEntrySendsCmd30008AsWritten() throws Exception {
        MineSteps.login();
        State st = AppDriver.server().state();
        String before;
        synchronized (st) {
            // The stored password hash is captured before the screen opens, so it can be compared
            // after the refused request.
            before = st.userByPhone(MineSteps.PHONE).passwordMd5;
        }
        AppDriver.pointAtServer();
        // as Android starts an activity from its manifest declaration: an explicit component
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.sydato.goodselect.ui.activity.mine.MyWalletActivity");
        // The class is looked up by the component's name, as the system would do. Class.forName
        // throws if no class has that name, and asSubclass throws if the class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity wallet = Robolectric.buildActivity(cls, intent).setup().get();
        // 30008 without its fields: the server refuses and the app shows its message; the password stays
        assertTrue(toast(), AppDriver.idleUntil(() -> toast().equals("请输入原密码")));
        // The refusal only shows a message, and the wallet stays open.
        assertTrue(!wallet.isFinishing());
        synchronized (st) {
            assertEquals(before, st.userByPhone(MineSteps.PHONE).passwordMd5);
        }
    }

    @Test
    public void storeRecommendationsRouteAndItsButtonSendCmd10002() throws Exception {
        AppDriver.launch();
        // Navigating by path lets followRoute pick up whatever activity the route starts.
        ARouter.getInstance().build("/main/storecommon").navigation();
        StoreRecommenListActivity list = MineSteps.followRoute(StoreRecommenListActivity.class);
        View root = list.getWindow().getDecorView();
        assertTrue(AppDriver.visibleText(root).contains("好店推荐"));
        // The button is found by its exact label anywhere in the window.
        TextView mock = findText(root, "测试mock");
        mock.performClick();
        assertTrue(AppDriver.idleUntil(() -> toast().equals("请求返回")));
    }

    /**
     * Searches depth-first, in child order, for a TextView whose whole text equals text. Returns
     * the first match, or null when no view in the tree matches.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
