/*
 * A Robolectric test of the file picker behind the licence page's web view. It opens the page
 * logged out, then calls the web view's chrome client directly with ANY_FILE, the parameters for a
 * plain file input. The app must start a chooser that wraps a GET_CONTENT intent. A picked file
 * reaches the page's callback as a one-element array, and a cancelled pick reaches it as null.
 */
package com.sydato.goodselect.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.mine.SetingActivity;
import com.sydato.goodselect.ui.activity.web.PublicWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /** What the WebView hands over for a plain <input type=file>. */
    private static final WebChromeClient.FileChooserParams ANY_FILE = new WebChromeClient.FileChooserParams() {
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            // The accept list is a single empty entry rather than an empty array.
            return new String[]{""};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            // This intent is only handed over with the parameters. The test checks the intent the
            // activity actually starts.
            return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        }
    };

    @Before
    public void freshRouter() throws Exception {
        MineSteps.resetRouter();
        // No user is set, so the licence page is reached while logged out.
        AppManager.getInstance().setUser(null);
    }

    @Test
    public void fileChooserReturnsThePickedFileToThePageOrNothingWhenCancelled() throws Exception {
        FragmentActivity main = MineSteps.openMine();
        main.findViewById(R.id.ll_fragment_mine_head_seting).performClick();
        SetingActivity set = MineSteps.followRoute(SetingActivity.class);
        set.findViewById(R.id.user_privacy_licenses_information).performClick();
        PublicWebActivity page = MineSteps.follow(set, PublicWebActivity.class);
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://www.shop.example/statics/agreement/license.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(AppDriver.visibleText(page.getWindow().getDecorView()).contains("证照信息"));

        // the page's <input type=file>: the WebView asks the chrome client for a file
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        AtomicReference<Uri[]> got = new AtomicReference<>();
        ValueCallback<Uri[]> callback = got::set;
        // Returning true means the client has taken the callback and will answer it later.
        assertTrue(chrome.onShowFileChooser(web, callback, ANY_FILE));
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The chooser carries the GET_CONTENT request in its EXTRA_INTENT extra.
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri file = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        // The result is matched to the chooser intent that was started, so the activity's result
        // handler gets the request it made.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, got.get());

        // cancelled: the page gets null, so it can ask again
        got.set(new Uri[0]);
        chrome.onShowFileChooser(web, callback, ANY_FILE);
        chooser = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(got.get());
    }
}
