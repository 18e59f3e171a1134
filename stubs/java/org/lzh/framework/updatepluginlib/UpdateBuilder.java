// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): one update check with UpdateConfig's
// worker, parser, checker, strategy and notifier; downloads the new apk and hands it to the installer.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.ActivityManager;
import org.lzh.framework.updatepluginlib.util.SafeDialogHandle;
import org.lzh.framework.updatepluginlib.util.UpdateInstallProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * There are no per-check setters such as setUrl or setCheckCallback, unlike the library's builder,
 * so every check runs on UpdateConfig's global settings.
 */
public class UpdateBuilder {

    private static final String TAG = "UpdateBuilder";

    private final UpdateConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateBuilder(UpdateConfig config) {
        this.config = config;
    }

    public static UpdateBuilder create() {
        return new UpdateBuilder(UpdateConfig.getConfig());
    }

    /**
     * Runs the configured check worker on a worker thread.
     */
    public void check() {
        CheckWorker worker;
        try {
            worker = config.getCheckWorker().newInstance();
        } catch (ReflectiveOperationException e) {
            onCheckError(e);
            return;
        }
        worker.attach(this, new CheckEntity().setUrl(config.getUrl()));
        new Thread(worker, "UpdateCheck").start();
    }

    /**
     * The worker's response: parsed and checked here, then offered on the main thread.
     */
    public void onCheckResponse(String response) {
        try {
            Update update = config.getUpdateParser().parse(response);
            if (!config.getUpdateChecker().check(update)) {
                Log.d(TAG, "no new version");
                return;
            }
            mainHandler.post(() -> offer(update));
        } catch (Exception e) {
            onCheckError(e);
        }
    }

    /**
     * Check errors are only logged here, and download failures likewise reach no callback, whereas
     * the library hands both to its check and download callbacks.
     */
    public void onCheckError(Throwable t) {
        Log.e(TAG, "update check failed", t);
    }

    private void offer(Update update) {
        if (!config.getUpdateStrategy().isShowUpdateDialog(update)) {
            download(update);
            return;
        }
        Activity activity = ActivityManager.get().topActivity();
        if (activity == null) {
            Log.e(TAG, "no activity to show the update dialog");
            return;
        }
        CheckNotifier notifier = config.getCheckNotifier();
        notifier.attach(this, update);
        SafeDialogHandle.safeShowDialog(notifier.create(activity));
    }

    /**
     * Downloads update's file on a worker thread, with a progress dialog if the strategy asks for one,
     * then installs it (at once, or after the user confirms).
     */
    public void download(Update update) {
        // The file name, progress dialog and install prompt are fixed here, whereas the library
        // takes them from UpdateConfig's download worker, notifiers and file creator.
        UpdateStrategy strategy = config.getUpdateStrategy();
        Context context = ActivityManager.get().getApplicationContext();
        File file = new File(UpdateInstallProvider.getDownloadDir(context), "update_" + update.getVersionCode() + ".apk");
        ProgressDialog progressDialog = null;
        Activity activity = ActivityManager.get().topActivity();
        if (strategy.isShowDownloadDialog() && activity != null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在下载新版本");
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            SafeDialogHandle.safeShowDialog(progressDialog);
        }
        ProgressDialog dialog = progressDialog;
        new Thread(() -> {
            try {
                fetch(update.getUpdateUrl(), file, dialog);
                mainHandler.post(() -> {
                    SafeDialogHandle.safeDismissDialog(dialog);
                    if (strategy.isAutoInstall()) {
                        install(context, file);
                    } else {
                        askInstall(context, file);
                    }
                });
            } catch (IOException e) {
                Log.e(TAG, "update download failed", e);
                mainHandler.post(() -> SafeDialogHandle.safeDismissDialog(dialog));
            }
        }, "UpdateDownload").start();
    }

    private void fetch(String url, File file, ProgressDialog dialog) throws IOException {
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long length = connection.getContentLengthLong();
            if (dialog != null && length <= 0) {
                mainHandler.post(() -> dialog.setIndeterminate(true));
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (dialog != null && length > 0) {
                        int percent = (int) (done * 100 / length);
                        mainHandler.post(() -> dialog.setProgress(percent));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private void askInstall(Context context, File file) {
        Activity activity = ActivityManager.get().topActivity();
        if (activity == null) {
            install(context, file);
            return;
        }
        SafeDialogHandle.safeShowDialog(new AlertDialog.Builder(activity)
                .setMessage("新版本已下载完成，是否安装？")
                .setPositiveButton("安装", (d, which) -> install(context, file))
                .setNegativeButton("取消", null)
                .create());
    }

    private void install(Context context, File file) {
        Uri uri = UpdateInstallProvider.getUri(context, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, UpdateInstallProvider.APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
