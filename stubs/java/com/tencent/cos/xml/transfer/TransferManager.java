// Stand-in for the Tencent Cloud COS Android SDK: makes upload tasks for a service.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.CosXmlRequest;

public class TransferManager {

    private final CosXmlSimpleService cosService;

    public TransferManager(CosXmlSimpleService cosService, TransferConfig transferConfig) {
        this.cosService = cosService;
    }

    /**
     * The task starts with resume(). uploadId (resuming an earlier multipart upload) is not used.
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return new COSXMLUploadTask(cosService, new CosXmlRequest(bucket, cosPath, srcPath));
    }
}
