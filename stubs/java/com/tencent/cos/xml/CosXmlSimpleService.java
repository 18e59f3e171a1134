// Stand-in for the Tencent Cloud COS Android SDK: puts a file's bytes to the object store over HTTP.
package com.tencent.cos.xml;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CosXmlSimpleService {

    private static final String TAG = "CosXmlSimpleService";

    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /**
     * Uploads request's file as the object request.cosPath of request.bucket, on the calling thread.
     */
    public CosXmlResult putObject(CosXmlRequest request) throws CosXmlClientException, CosXmlServiceException {
        String url = config.getObjectUrl(request.getBucket(), request.getCosPath());
        File file = new File(request.getSrcPath());
        HttpURLConnection connection = null;
        try {
            QCloudLifecycleCredentials credentials = credentialProvider.getCredentials();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            if (credentials instanceof SessionQCloudCredentials && ((SessionQCloudCredentials) credentials).getToken() != null) {
                connection.setRequestProperty("x-cos-security-token", ((SessionQCloudCredentials) credentials).getToken());
            }
            if (credentials != null && credentials.getSecretId() != null) {
                // The bare SecretId goes out as the Authorization header, whereas the SDK sends a
                // request signature computed with the secret key.
                connection.setRequestProperty("Authorization", credentials.getSecretId());
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            int code = connection.getResponseCode();
            if (config.isDebuggable()) {
                Log.d(TAG, "PUT " + url + " -> " + code);
            }
            // Only the status code and reason phrase reach the exception, whereas the SDK also
            // reads the error body for its error code and request id.
            if (code < 200 || code >= 300) {
                throw new CosXmlServiceException(code, connection.getResponseMessage());
            }
            CosXmlResult result = new CosXmlResult();
            result.accessUrl = url;
            return result;
        } catch (IOException e) {
            throw new CosXmlClientException(e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
