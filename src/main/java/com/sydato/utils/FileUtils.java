/*
 * Copies a file from the app's assets into a directory given by path, making the directory first.
 * Returns the new file, or null when opening, reading or writing fails.
 */
package com.sydato.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static File copyAssetFileToSDCard(Context context, String dirPath, String assetFileName) {
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, assetFileName);
        try (InputStream in = context.getAssets().open(assetFileName);
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
