/*
 * Robolectric tests that drive the settings screen reached from the mine tab. They check the
 * masked phone number, the privacy and licence web pages, the permission page, the network switch
 * dialog and the version check. The version check runs against the seeded server state, which one
 * test edits. The two fields keep the seed's original values so that restore can write them back
 * after each test. Every test starts from resetRouter, logs in through openSettings, and ends with
 * the user cleared.
 */
package com.sydato.goodselect.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.api.request.RequestParam;
import com.sydato.goodselect.bean.app.AppNet;
import com.sydato.goodselect.ui.activity.mine.SetingActivity;
import com.sydato.goodselect.ui.activity.user.PermissionPrivacyActivity;
import com.sydato.goodselect.ui.activity.web.PublicWebActivity;
import com.sydato.goodselect.ui.dialog.update.PPVersionUpdateDialog;
import com.sydato.goodselect.ui.dialog.user.NetSwitchDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Minus one means the seed was not changed, so restore leaves versionCode alone. JUnit builds
     * a new instance for each test, so each test starts at minus one.
     */
    private int versionBefore = -1;
    /**
     * Same rule as versionBefore, for minSupportedCode.
     */
    private int minBefore = -1;

    @Before
    public void freshRouter() throws Exception {
        MineSteps.resetRouter();
    }

    @After
    public void restore() {
        // The seed is changed under the State lock, the same lock the test takes when it edits the
        // seed.
        State st = AppDriver.server().state();
        synchronized (st) {
            // Only values that a test actually captured are written back, so a test that never
            // touched appVersion leaves it as seeded.
            if (versionBefore >= 0) {
                st.seed.getAsJsonObject("appVersion").addProperty("versionCode", versionBefore);
            }
            if (minBefore >= 0) {
                st.seed.getAsJsonObject("appVersion").addProperty("minSupportedCode", minBefore);
            }
        }
        // Logs out so that the next test's login starts from no user.
        AppManager.getInstance().setUser(null);
    }

    /**
     * Logs in first, then opens the mine tab and taps the settings entry in its header. The
     * settings screen is reached through the router, so followRoute returns the activity that the
     * route started.
     */
    private static SetingActivity openSettings() throws Exception {
        MineSteps.login();
        FragmentActivity main = MineSteps.openMine();
        main.findViewById(R.id.ll_fragment_mine_head_seting).performClick();
        return MineSteps.followRoute(SetingActivity.class);
    }

    @Test
    public void settingsShowPhonePrivacyPagesPermissionsAndSwitchNetwork() throws Exception {
        SetingActivity set = openSettings();
        // The phone shown is the logged-in user's number with its middle four digits masked.
        assertEquals("138****8000", ((TextView) set.findViewById(R.id.tv_seting_phone)).getText().toString());

        set.findViewById(R.id.rl_permission_protocol).performClick();
        PublicWebActivity privacy = MineSteps.follow(set, PublicWebActivity.class);
        assertTrue(AppDriver.visibleText(privacy.getWindow().getDecorView()).contains("隐私政策"));
        assertEquals("https://www.shop.example/statics/agreement/privacyAgreement.html",
                shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        set.findViewById(R.id.user_privacy_licenses_information).performClick();
        PublicWebActivity licence = MineSteps.follow(set, PublicWebActivity.class);
        assertTrue(AppDriver.visibleText(licence.getWindow().getDecorView()).contains("证照信息"));

        // the permission page shows each permission's real state; a denied one opens the app's settings
        Application app = RuntimeEnvironment.getApplication();
        // Both states are set before the permission page opens, so its first load reads one
        // granted and one denied permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        set.findViewById(R.id.rl_permission_priviacy).performClick();
        org.robolectric.android.controller.ActivityController<PermissionPrivacyActivity> permsCtl =
                MineSteps.followController(set, PermissionPrivacyActivity.class);
        PermissionPrivacyActivity perms = permsCtl.get();
        RecyclerView rows = perms.findViewById(R.id.recyclerview);
        // Waits until both permission rows are bound. The assertions below rely on the phone-state
        // row coming first and the storage row second.
        AppDriver.idleUntil(() -> rows.getChildCount() == 2);
        assertEquals("已开启", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_permission_states)).getText().toString());
        assertEquals("去设置", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_permission_states)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.ll_permission_container).performClick();
        // Tapping a granted row starts no activity.
        assertEquals(null, shadowOf(perms).getNextStartedActivity());
        rows.getChildAt(1).findViewById(R.id.ll_permission_container).performClick();
        Intent settings = shadowOf(perms).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The denied row opens the system's details page for this app's own package.
        assertEquals("package:com.sydato.goodselect", settings.getDataString());
        // back from the system settings with the permission granted: the row follows
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pausing and resuming stands for coming back from the system settings, and the page
        // re-reads the permission states on resume.
        permsCtl.pause().resume();
        assertTrue(AppDriver.idleUntil(() -> "已开启".contentEquals(((TextView) rows.getChildAt(1).findViewById(R.id.tv_permission_states)).getText())));

        // the network switch saves the environment; the next request is built with it
        AppNet before = AppNet.Companion.get(app);
        try {
            set.findViewById(R.id.rl_switch_debug_url).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof NetSwitchDialog);
            // Before the switch, the dialog names the local environment as current.
            assertTrue(((TextView) dialog.findViewById(R.id.tv_current)).getText().toString().contains("local"));
            dialog.findViewById(R.id.tv_switch_gray).performClick();
            // Picking an environment saves it and closes the dialog.
            assertFalse(dialog.isShowing());
            AppNet saved = AppNet.Companion.get(app);
            assertEquals("灰度环境", saved.getName());
            // A RequestParam built after the switch takes the saved environment's host. Its URL
            // carries store_id and the route in the r parameter.
            assertEquals("http://gray-api.shop.example/index.php?store_id=1&r=api/default/goods",
                    new RequestParam("api/default/goods").getRequestUrl());
        } finally {
            AppNet.Companion.save(app, before);
        }
    }

    @Test
    public void versionCheckOffersANewerVersionHonoursIgnoreUnlessForcedAndDownloadsIt() throws Exception {
        SetingActivity set = openSettings();
        set.findViewById(R.id.rl_seting_up_version).performClick();
        Dialog offer = awaitOffer();
        assertTrue(AppDriver.visibleText(offer.getWindow().getDecorView()).contains("版本号：2.1.0"));
        // the user ignores this version: the next check offers nothing
        offer.findViewById(R.id.tv_ignore).performClick();
        assertFalse(offer.isShowing());
        // Without this reset, getLatestDialog would still return the ignored offer, and the check
        // below could not prove that no new offer appeared.
        ShadowDialog.reset();
        set.findViewById(R.id.rl_seting_up_version).performClick();
        // The condition never holds, so this idles for the whole wait and gives the check's answer
        // time to arrive. The result is ignored.
        AppDriver.idleUntil(() -> false);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PPVersionUpdateDialog);

        // the app's version is no longer supported: forced, offered despite the ignore, no way to decline
        State st = AppDriver.server().state();
        synchronized (st) {
            // minSupportedCode is raised to 11. That is above the app's own version, which the
            // last part of this test sets the server to as 10, so the offer becomes forced.
            minBefore = st.seed.getAsJsonObject("appVersion").get("minSupportedCode").getAsInt();
            st.seed.getAsJsonObject("appVersion").addProperty("minSupportedCode", 11);
        }
        set.findViewById(R.id.rl_seting_up_version).performClick();
        offer = awaitOffer();
        // A forced offer hides both the ignore and the decline buttons and cannot be cancelled.
        assertEquals(View.GONE, offer.findViewById(R.id.tv_ignore).getVisibility());
        assertEquals(View.GONE, offer.findViewById(R.id.tv_negative).getVisibility());
        assertFalse(shadowOf(offer).isCancelable());
        offer.findViewById(R.id.tv_positive).performClick();
        // A one-element array lets the lambda keep the install intent it finds.
        Intent[] install = new Intent[1];
        assertTrue(AppDriver.idleUntil(() -> {
            // Drains the activity starts one by one and keeps only the VIEW intent. Any other
            // start recorded first is skipped.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) {
                install[0] = i;
            }
            return install[0] != null;
        }));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded package must be complete: 65536 bytes in the cache's update folder.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update/update_21.apk");
        assertEquals(65536, apk.length());

        // the server's version is the app's own: nothing is offered
        synchronized (st) {
            versionBefore = st.seed.getAsJsonObject("appVersion").get("versionCode").getAsInt();
            // With versionCode 10 the server offers nothing new. restore puts the captured value
            // back afterwards.
            st.seed.getAsJsonObject("appVersion").addProperty("versionCode", 10);
        }
        ShadowDialog.reset();
        set.findViewById(R.id.rl_seting_up_version).performClick();
        AppDriver.idleUntil(() -> false);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PPVersionUpdateDialog);
    }

    /**
     * Waits for a version dialog that is both the latest and still showing, so an earlier
     * dismissed offer cannot satisfy it. Fails the test if none appears.
     */
    private static Dialog awaitOffer() {
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PPVersionUpdateDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }
}
