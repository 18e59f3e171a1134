/*
 * Formats millisecond timestamps with SimpleDateFormat patterns, and dates a photo file by its
 * last-modified time.
 */
package com.sydato.multiimageselector.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String timeFormat(long time, String format){
        // A new formatter is created on each call, so no formatter is shared between threads.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    public static String formatPhotoDate(long time) {
        return timeFormat(time, "yyyy-MM-dd");
    }

    public static String formatPhotoDate(String path) {
        File file = new File(path);
        if (file.exists()) {
            return formatPhotoDate(file.lastModified());
        }
        // A missing file gets this fixed string rather than null.
        return "1970-01-01";
    }
}
