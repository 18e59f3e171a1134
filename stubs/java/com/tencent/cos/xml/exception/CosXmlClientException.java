// Stand-in for the Tencent Cloud COS Android SDK: the request did not reach the object store (I/O error).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
