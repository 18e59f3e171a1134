/*
 * Fetches the raw version-check response for the update plugin with a blocking service call whose
 * result check returns directly, since asynchronous mode is off.
 */
package com.sydato.goodselect.versionupdate

import com.sydato.goodselect.api.request.versionupdate.VersionUpdateService
import org.lzh.framework.updatepluginlib.base.CheckWorker
import org.lzh.framework.updatepluginlib.model.CheckEntity

/**
 * Description: <PPUpdateCheckWork> 检测更新数据
 */
class PPUpdateCheckWork : CheckWorker() {

    private val mService = VersionUpdateService()

    override fun useAsync(): Boolean = false

    override fun check(entity: CheckEntity?): String = mService.requestVersionUpdateData()
}
