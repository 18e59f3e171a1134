/*
 * Builds a COS upload task for one file. Each call creates its own region config, a credential
 * provider backed by the temporary keys in CosConfigBean, a CosXmlSimpleService and a
 * TransferManager. It then returns the task for the caller to attach a listener to and resume.
 * Only the lazily created singleton is shared; no service or manager is reused between calls.
 */
package com.sydato.goodselect.api.update

import android.content.Context
import android.util.Log
import com.sydato.goodselect.bean.fileupdate.CosConfigBean
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import kotlin.jvm.JvmStatic

class COSManager private constructor() {
    private val TAG = "COSManager update"


    fun generateUpdateTask(
        context: Context,
        updateBean: FileUpdateConfig,
        cosConfig: CosConfigBean
    ): COSXMLUploadTask {

        //通过构造器生成配置信息
        val serviceConfig = generateCosXmlServiceConfig(cosConfig.region?:"")

        //生成证书
        val cosCredentialProvider = USelectCrecdentialProvider(cosConfig)

        val cosXmlService = CosXmlSimpleService(context, serviceConfig, cosCredentialProvider)

        // Files above 1 MiB (1024 * 1024 bytes) are split into 1 MiB parts, so a 3.5 MiB file goes
        // up in four slices.
        val transferConfig = TransferConfig.Builder()
            .setDivisionForUpload(1024 * 1024)
            .setSliceSizeForUpload(1024 * 1024).build()
        val transferManager = TransferManager(cosXmlService, transferConfig)

        Log.d("Update CosConfig", "bucket: ${cosConfig.bucket},  cosPath: ${updateBean.cosPath}")

        // The null upload id asks for a new upload rather than continuing an earlier multipart
        // upload.
        return transferManager.upload(cosConfig.bucket,updateBean.cosPath , updateBean.srcPath, null)
    }

    private fun generateCosXmlServiceConfig(region : String) : CosXmlServiceConfig {
        Log.d("Update CosConfig", "region: $region")
        return CosXmlServiceConfig.Builder()
            .setRegion(region)
            .isHttps(true) // 使用 HTTPS 请求, 默认为 HTTP 请求
            .setDebuggable(true)
            .builder();
    }

    /**
     * Builds session credentials straight from the server-issued fields, with a null begin or
     * expiry time turned into 0.
     */
    private class USelectCrecdentialProvider(val cosConfig: CosConfigBean) : BasicLifecycleCredentialProvider() {

        override fun fetchNewCredentials(): QCloudLifecycleCredentials {
            Log.d("Update CosConfig", "secretId: ${cosConfig.secretId}, beginTime: ${cosConfig.beginTime}, expiredTime: ${cosConfig.expiredTime}")

            return SessionQCloudCredentials(
                cosConfig.secretId,
                cosConfig.secretKey,
                cosConfig.token,
                cosConfig.beginTime ?: 0,
                cosConfig.expiredTime ?: 0
            )
        }

    }

    companion object {
        private var instance: COSManager? = null

        /**
         * Creates the instance on first use; the null check is repeated inside the lock so that
         * two threads passing the first check together still create only one.
         */
        @JvmStatic
        fun getInstance(): COSManager {
            if (instance == null) {
                synchronized(Companion::class.java) {
                    if (instance == null) {
                        instance = COSManager()
                    }
                }
            }
            return instance!!
        }
    }
}
