/*
 * Launches the app as a launcher would against the local shop server and waits for the home feed
 * to fill. It then prints the server address, the start-up values kept in AppManager and the
 * screen's visible text, and saves the rendered decor view as a PNG.
 */
package com.sydato.goodselect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the app launched from its launcher under Robolectric against the shop
 * server stand-in; prints the first screen's text and writes its screenshot to target/start.png.
 * Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("shop server stand-in at " + AppDriver.server().baseUrl());
        Activity main = AppDriver.launch();
        View root = main.getWindow().getDecorView();
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        // The result is not asserted: after ten seconds the run goes on and reports whatever the
        // screen holds.
        AppDriver.idleUntil(() -> feed.getAdapter().getItemCount() > 0);
        System.out.println("start-up answers: sensors percent " + AppManager.getInstance().getSensorsPercent()
                + ", image sizes " + AppManager.thumb450 + " / " + AppManager.thumb960);
        System.out.println("---- first screen ----\n" + AppDriver.visibleText(root) + "----------------------");
        // Activity setup has laid out the decor view, so its size is non-zero; createBitmap throws
        // on a zero width or height. NATIVE graphics mode makes the draw below produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
