// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): registers ActivityManager when the app starts and
// hands downloaded apks to the installer as content://{package}.updatefileprovider/{name}.
// Declared in the app's manifest with android:authorities="${applicationId}.updatefileprovider", grantUriPermissions.
package org.lzh.framework.updatepluginlib.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

public class UpdateInstallProvider extends ContentProvider {

    public static final String APK_TYPE = "application/vnd.android.package-archive";

    public static File getDownloadDir(Context context) {
        return new File(context.getCacheDir(), "update");
    }

    public static Uri getUri(Context context, File file) {
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".updatefileprovider")
                .appendPath(file.getName()).build();
    }

    @Override
    public boolean onCreate() {
        ActivityManager.get().registerSelf(getContext());
        return true;
    }

    private File getFile(Uri uri) {
        return new File(getDownloadDir(getContext()), new File(uri.getLastPathSegment()).getName());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return APK_TYPE;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFile(uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        if (file.exists()) {
            cursor.addRow(new Object[]{file.getName(), file.length()});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
