/*
 * Builds a timestamped JPEG file path. The file goes in the public Pictures directory when
 * external storage is mounted, and in the app cache directory otherwise.
 */
package com.sydato.multiimageselector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 关于文件的工具类
 */
public class FileUtils {
    /**
     * 创建临时文件
     *
     * 优先放在 DIRECTORY_PICTURES 目录下面，否则放在缓存目录
     *
     * 统一为 multi_image_时间戳.jpg
     * @param context 上下文
     * @return 临时文件
     */
    public static File createTmpFile(Context context) {
        //优先保存在SD卡中
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Only a File path is built here; nothing is created on disk.
            File picDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The timestamp has one-second resolution, so two calls in the same second return the
            // same name, of the form multi_image_yyyyMMdd_HHmmss.jpg.
            String tmpFileName = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
                    .format(new Date());
            return new File(picDir, tmpFileName + ".jpg");
        } else {
            File cacheDir = context.getCacheDir();
            String tmpFileName = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
                    .format(new Date());
            return new File(cacheDir, tmpFileName + ".jpg");
        }
    }
}
