/*
 * Opens the image upload test screen straight from an intent, picks two seeded device images and
 * waits until the screen's log text reports that every upload finished. The URLs on the log's
 * success lines are then matched against the keys of the objects the in-process server stored.
 */
package com.sydato.goodselect.refund;

import static com.sydato.goodselect.refund.RefundDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.R;
import com.sydato.goodselect.test.ImageUpdateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class ImageUpdateTest {

    @After
    public void tearDown() throws Exception {
        resetARouter();
    }

    /** The test screen (opened by its manifest entry; nothing in the app links to it): pick two images, both go to the object store. */
    @Test
    public void picksAndUploadsImages() throws Exception {
        login();
        deviceImages(2);
        // The app is launched first; the test screen is then built from its own intent instead of
        // being reached by navigation.
        AppDriver.launch();
        Activity screen = build(new Intent(RuntimeEnvironment.getApplication(), ImageUpdateActivity.class));
        screen.findViewById(R.id.btn_select02).performClick();
        pick(screen, 2);
        TextView log = screen.findViewById(R.id.tv_content);
        assertTrue(AppDriver.idleUntil(() -> log.getText().toString().contains("图片全部上传结束")));
        // Each success line starts with 上传成功, a colon and a space, six characters in all, so
        // substring(6) leaves the URL; both images must yield one.
        List<String> urls = java.util.Arrays.stream(log.getText().toString().split("\n"))
                .filter(l -> l.startsWith("上传成功: ")).map(l -> l.substring(6)).collect(Collectors.toList());
        assertEquals(log.getText().toString(), 2, urls.size());
        State st = AppDriver.server().state();
        synchronized (st) {
            for (String url : urls) {
                // Only the part of a key from its first slash on is compared, so a key such as
                // x/a.jpg matches any URL ending in /a.jpg.
                assertTrue(url + " in " + st.objects.keySet(), st.objects.keySet().stream().anyMatch(k -> url.endsWith(k.substring(k.indexOf('/')))));
            }
        }
    }
}
