// Stand-in for the Tencent Cloud COS Android SDK: the answer to an upload.
package com.tencent.cos.xml.model;

public class CosXmlResult {

    /**
     * The URL of the stored object.
     */
    public String accessUrl;
}
