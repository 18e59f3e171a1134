// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): the dialog offering the new version.
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.UpdatePreference;

public abstract class CheckNotifier {

    protected Update update;
    private UpdateBuilder builder;

    public final void attach(UpdateBuilder builder, Update update) {
        this.builder = builder;
        this.update = update;
    }

    public abstract Dialog create(Activity context);

    /**
     * The user accepted: download the update and hand it to the installer.
     */
    public final void sendDownloadRequest() {
        builder.download(update);
    }

    /**
     * The user ignored this version: it is not offered again unless forced.
     */
    public final void sendUserIgnore() {
        UpdatePreference.saveIgnoreVersion(update.getVersionCode());
    }
}
