/*
 * Drives the app's home feed under Robolectric: each test starts from a freshly launched main
 * activity whose feed has loaded, then scrolls, drags or taps views and checks the intents started
 * or routed, the feed's item count and the visible text. Feed content comes from the seed JSON
 * held in AppDriver.server().state(); a test that adds goods to it does so while holding the
 * state's monitor and removes them again, so later tests see the original seed. inFeed and
 * tapBannerPage find views that the RecyclerView only creates once their row is laid out, and drag
 * builds a vertical touch gesture from raw motion events.
 */
package com.sydato.goodselect.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.goods.GoodsDetailActivity;
import com.sydato.goodselect.ui.activity.mainpage.ThematWebActivity;
import com.sydato.goodselect.ui.activity.shop.ShopGoodsActivity;
import com.sydato.goodselect.ui.activity.user.AboutUsActivity;
import com.sydato.goodselect.ui.activity.web.PublicWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Launched in start; every test reads views and started intents from this activity.
     */
    private Activity main;
    /**
     * start waits until its adapter has at least one item, so every test can count on a loaded
     * first page.
     */
    private RecyclerView feed;

    @Before
    public void start() throws Exception {
        // Runs before the launch, so any route the app takes during startup or in the test goes
        // through a router set up for this test.
        GoodsFlow.resetARouter();
        main = AppDriver.launch();
        // Clears any user left over from another test; the feed is awaited below.
        AppManager.getInstance().setUser(null);
        feed = main.findViewById(R.id.recyclerview);
        // idleUntil returns whether the condition came true, so asserting it fails setup when the
        // feed never loads.
        assertTrue(AppDriver.idleUntil(() -> feed.getAdapter().getItemCount() > 0));
    }

    /** Scrolls the feed until a view with the id is laid out. */
    private View inFeed(int id) {
        // Steps through the positions one at a time, idling after each scroll so the row is laid
        // out before findViewById looks for it; at worst this is one scroll per item, and the
        // error below is thrown when no position shows the id.
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            GoodsFlow.idle();
            View v = feed.findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no view " + id + " in the feed");
    }

    /** Swipes the banner to the page and taps it. */
    private void tapBannerPage(int bannerId, int page) {
        ViewGroup banner = (ViewGroup) inFeed(bannerId);
        // The banner's first child is cast to a ViewPager below and the page is chosen on it
        // without animation.
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        // a finger on the banner stops its auto-play while the user swipes to the page
        long t = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(page, false);
        // Lets the pager lay out at the new page before its children are inspected.
        GoodsFlow.idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The page on screen is the child whose left edge equals the pager's scroll offset;
            // with pages w wide, page 2 sits at left 2w when scrollX is 2w. Children may be in any
            // order, so each one is checked.
            if (child.getLeft() == pager.getScrollX()) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no banner page " + page);
    }

    /**
     * Sends DOWN at fromY, ten MOVE events at even steps 10 ms apart, then UP at toY 120 ms after
     * the start, all at x 50; from 100 to 700 the moves land at 160, 220 and so on up to 700.
     */
    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void pullToRefreshShowsNewGoodsAndLoadMoreAppendsTheNextPage() {
        // The count minus 6 is taken as the number of rows that are not goods, on the basis that
        // the first page shows 6 goods; later counts are checked against this base.
        int headers = feed.getAdapter().getItemCount() - 6;
        State state = AppDriver.server().state();
        JsonArray goods;
        // The seed is only changed while holding the state's monitor, as in every test here.
        synchronized (state) {
            goods = state.seed.getAsJsonArray("goods");
            for (int i = 0; i < 20; i++) {
                // Copying goods 2001 keeps every field the feed reads; each copy then gets id 3000
                // to 3019, a numbered name and an addtime rising with i.
                JsonObject g = state.goods("2001").deepCopy();
                g.addProperty("goodsId", String.valueOf(3000 + i));
                g.addProperty("name", "上新好物 " + i);
                g.addProperty("addtime", 1766000000 + i);
                goods.add(g);
            }
        }
        // The finally block takes the 20 added goods off the end of the array even when an
        // assertion fails, so the seed returns to its original size.
        try {
            feed.scrollToPosition(0);
            GoodsFlow.idle();
            // Pulling down from y 100 to 700 on the refresh layout while the feed is at its top
            // starts the refresh.
            drag(main.findViewById(R.id.refreshlayout), 100, 700);
            // With 26 goods now in the seed, the refreshed first page holds 20 of them and the
            // remaining 6 arrive with the next page.
            assertTrue(AppDriver.idleUntil(() -> feed.getAdapter().getItemCount() == headers + 20));
            assertTrue(AppDriver.visibleText(GoodsFlow.rowWithText(feed, "上新好物 19")).contains("上新好物 19"));

            // Scrolling far past the end loads the next page; the second scroll must add nothing
            // because all 26 are loaded, so the count stays at headers + 26.
            feed.scrollBy(0, 1_000_000);
            assertTrue(AppDriver.idleUntil(() -> feed.getAdapter().getItemCount() == headers + 26));
            feed.scrollBy(0, 1_000_000);
            GoodsFlow.idle();
            assertEquals(headers + 26, feed.getAdapter().getItemCount());
        } finally {
            synchronized (state) {
                for (int i = 0; i < 20; i++) goods.remove(goods.size() - 1);
            }
        }
    }

    @Test
    public void bannerAdAndCubeTapsOpenWhatTheirTypeNames() {
        // banner 2: goods detail; banner 3: a shop
        tapBannerPage(R.id.banner_main_alpha, 1);
        // getNextStartedActivity takes the intent off the queue, so each check reads only the
        // intent from the tap just made.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2001", intent.getStringExtra("goods_id"));
        tapBannerPage(R.id.banner_main_alpha, 2);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopGoodsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", intent.getStringExtra("mch_id"));
        // banner 1: the topic as a web page
        tapBannerPage(R.id.banner_main_alpha, 0);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PublicWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AppDriver.server().baseUrl() + "files/topic_spring.html", intent.getStringExtra("get_webUrl"));

        // the ad: a category search
        tapBannerPage(R.id.banner_ads_alpha, 0);
        // The ad and the cubes navigate through the router, so their intents come from
        // GoodsFlow.nextRouted rather than from main; key_type is 1 with a category id here and 0
        // with a keyword below.
        intent = GoodsFlow.nextRouted();
        assertEquals(1, intent.getIntExtra("key_type", -1));
        assertEquals("3", intent.getStringExtra("key_system_cateId"));

        // cubes: keyword search, about us
        inFeed(R.id.iv_cover02).performClick();
        intent = GoodsFlow.nextRouted();
        assertEquals(0, intent.getIntExtra("key_type", -1));
        assertEquals("咖啡", intent.getStringExtra("key_keyword"));
        inFeed(R.id.iv_cover03).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Taps the first cube, builds ThematWebActivity from the routed intent, and checks that its
     * WebView loaded the topic page from the server's base URL.
     */
    private ThematWebActivity openTopic() {
        inFeed(R.id.iv_cover01).performClick();
        ThematWebActivity topic = Robolectric.buildActivity(ThematWebActivity.class, GoodsFlow.nextRouted()).setup().get();
        WebView web = topic.findViewById(R.id.webview);
        assertEquals(AppDriver.server().baseUrl() + "files/topic_spring.html", shadowOf(web).getLastLoadedUrl());
        return topic;
    }

    /**
     * Clicks every ImageButton in the top bar whose drawable was made from the share icon, then
     * taps the share-by-WeChat row of the latest dialog; this throws if no dialog has been shown.
     */
    private static void tapShare(ThematWebActivity topic) {
        for (View v : GoodsFlow.all(topic.findViewById(R.id.topbar))) {
            if (v instanceof ImageButton && shadowOf(((ImageButton) v).getDrawable()).getCreatedFromResId() == R.mipmap.ic_themat_web_share) {
                v.performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_by_wx).performClick();
    }

    @Test
    public void topicCubeLoadsItsPageAndSharesToWeChat() {
        ThematWebActivity topic = openTopic();
        // Robolectric's WebView runs no script: the test makes the call the page makes
        String page = AppDriver.server().state().seed.getAsJsonObject("pages").get("topic_spring.html").getAsString();
        Matcher call = Pattern.compile("velvafen\\.goToShareTopic\\('([^']*)', '([^']*)'\\)").matcher(page);
        assertTrue(call.find());
        WebView web = topic.findViewById(R.id.webview);
        ((ThematWebActivity.JSInterface) shadowOf(web).getJavascriptInterface("velvafen")).goToShareTopic(call.group(1), call.group(2));

        // no WeChat: only a toast
        tapShare(topic);
        // With no WeChat package installed the share ends in this toast; the wait covers work
        // still pending after the tap.
        assertTrue(AppDriver.idleUntil(() -> "您尚未安装微信，或是您的微信版本过低".equals(GoodsFlow.toast())));

        // Registers a package named com.tencent.mm with the shadow package manager so the app's
        // check now finds WeChat; the toast is reset so the second tap starts clean.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        ShadowToast.reset();
        tapShare(topic);
        // The lambda can only capture effectively final locals, so a one-element array carries out
        // the intent it finds.
        Intent[] sent = new Intent[1];
        assertTrue(AppDriver.idleUntil(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        // Extras are checked through their string form, so the assertion holds whatever keys carry
        // the page URL and the two topic arguments, and the failure message shows the whole
        // string.
        String shared = String.valueOf(sent[0].getExtras());
        assertTrue(shared, shared.contains("topic_spring.html") && shared.contains(call.group(1)) && shared.contains(call.group(2)));
    }
}
