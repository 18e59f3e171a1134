// Stand-in for the Tencent Cloud COS Android SDK: one upload, run on its own thread; the listener is called there.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

/**
 * There is no pause, cancel, progress listener or state listener, unlike the SDK's task, and a
 * second resume() does nothing.
 */
public class COSXMLUploadTask {

    private final CosXmlSimpleService cosService;
    private final CosXmlRequest request;
    private CosXmlResultListener resultListener;
    private boolean started;

    COSXMLUploadTask(CosXmlSimpleService cosService, CosXmlRequest request) {
        this.cosService = cosService;
        this.request = request;
    }

    public void setCosXmlResultListener(CosXmlResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Starts the upload on a worker thread, once.
     */
    public synchronized void resume() {
        if (started) {
            return;
        }
        started = true;
        new Thread(this::upload, "COSXMLUploadTask").start();
    }

    private void upload() {
        CosXmlResult result;
        try {
            result = cosService.putObject(request);
        } catch (CosXmlClientException e) {
            if (resultListener != null) {
                resultListener.onFail(request, e, null);
            }
            return;
        } catch (CosXmlServiceException e) {
            if (resultListener != null) {
                resultListener.onFail(request, null, e);
            }
            return;
        }
        if (resultListener != null) {
            resultListener.onSuccess(request, result);
        }
    }
}
