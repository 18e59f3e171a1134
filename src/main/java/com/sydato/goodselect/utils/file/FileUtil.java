/*
 * Works with files in one cache directory chosen once, when the class is first loaded: the
 * external cache directory if external storage is mounted, otherwise the app's internal files
 * directory. getCacheFilePath, isCacheFileExist, createFile and getTempFile all resolve names
 * against that shared cacheFile. createMp4File and generateVideoPath name timestamped .mp4 files
 * elsewhere, and copyFile streams one path into another. Loading the class requires
 * TinkerManager.getApplication() to already return the application.
 */
package com.sydato.goodselect.utils.file;

import android.content.Context;
import android.os.Environment;

import com.sydato.goodselect.utils.LogUtil;
import com.tencent.bugly.beta.tinker.TinkerManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();
    private static File cacheFile = null;
    private static final String PATH_DIV = "/";
    public static final String DEFAULT_MEDIA_PACK_FOLDER = "txrtmp";

    static {
        // Evaluated once per process; a later change in storage state does not move cacheFile.
        if (!isExternalStorgeWritable()) {
            cacheFile = TinkerManager.getApplication().getFilesDir();
        } else {
            cacheFile = TinkerManager.getApplication().getExternalCacheDir();
        }
    }

    public static boolean isExternalStorgeWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            LogUtil.i(TAG, "ExternalStorge not mounted");
        }
        return false;
    }

    /**
     * Joins the directory and name with "/"; returns null when no cache directory was obtained,
     * for example when getExternalCacheDir returned null.
     */
    public static String getCacheFilePath(String fileName) {
        if (cacheFile == null) {
            return null;
        }
        return String.format("%s%s%s", cacheFile.getAbsoluteFile(), PATH_DIV, fileName);
    }

    public static boolean isCacheFileExist(String fileName) {
        String path = FileUtil.getCacheFilePath(fileName);
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    public static void createFile(byte[] buffer, String fileName) {
        File file = new File(cacheFile, fileName);
        FileOutputStream out = null;
        try {
            // Writes only when the file did not exist yet; an existing file is left untouched and
            // the buffer is discarded.
            if (file.createNewFile()) {
                out = new FileOutputStream(file);

                out.write(buffer);

                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The parameter is the nested FileUtil.FileType enum, which shadows the FileType class of the
     * same package.
     */
    public static File getTempFile(FileType fileType) {
        File tempFile = null;
        try {
            // The enum name becomes the prefix, and every constant has at least the three
            // characters createTempFile requires; a null suffix makes the file end in ".tmp".
            tempFile = File.createTempFile(fileType.toString(), null, cacheFile);
            tempFile.deleteOnExit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempFile;
    }

    /**
     * Only builds a File named multi_video_ plus a yyyyMMdd_HHmmss timestamp; nothing is created
     * on disk. It uses the public Movies folder when storage is mounted, otherwise the context's
     * cache directory.
     */
    public static File createMp4File(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            String date = sDateFormat.format(new Date());
            String mediaName = "multi_" + "video_" + date;
            return new File(sdCardDir, mediaName + ".mp4");
        } else {
            File sdCardDir = context.getCacheDir();
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            String date = sDateFormat.format(new Date());
            String mediaName = "multi_" + "video_" + date;
            return new File(sdCardDir, mediaName + ".mp4");
        }
    }

    public static String generateVideoPath() {
        String outputPath = Environment.getExternalStorageDirectory() + File.separator + DEFAULT_MEDIA_PACK_FOLDER;
        File outputFolder = new File(outputPath);
        if (!outputFolder.exists()) {
            //noinspection ResultOfMethodCallIgnored
            outputFolder.mkdirs();
        }
        // Seconds are turned back into milliseconds by appending "000", so the timestamp in the
        // name is truncated to whole seconds.
        String customFileName = String.valueOf(System.currentTimeMillis() / 1000);
        String fileName = "TXVideo_" + String.format("%s.mp4", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(Long.valueOf(customFileName + "000"))));
        return outputFolder + "/" + fileName;
    }

    /**
     * Copies in 1024-byte chunks; the output is closed before the input, and any exception reaches
     * the caller.
     */
    public static void copyFile(String fromPath, String toPath) throws Exception {
        FileInputStream is = new FileInputStream(fromPath);
        try {
            FileOutputStream os = new FileOutputStream(toPath);
            try {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }

    /**
     * Its constant names serve as temp-file prefixes in getTempFile.
     */
    public enum FileType {
        IMG, AUDIO, VIDEO, FILE
    }
}
