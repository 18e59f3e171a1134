/*
 * Update strategy that always shows the update prompt and the download dialog, and always installs
 * the package automatically once downloaded, whatever the update contains.
 */
package com.sydato.goodselect.versionupdate;

import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

public class PPUpdateDialogStrategy extends UpdateStrategy {

    @Override
    public boolean isShowUpdateDialog(Update update) {
        return true;
    }

    @Override
    public boolean isShowDownloadDialog() {
        return true;
    }

    @Override
    public boolean isAutoInstall() {
        return true;
    }

}
