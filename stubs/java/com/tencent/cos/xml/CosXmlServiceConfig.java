// Stand-in for the Tencent Cloud COS Android SDK: where objects are stored.
// The system property cos.endpoint (e.g. http://127.0.0.1:8123/cos) points the service at a local object store.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    private final String region;
    private final boolean isHttps;
    private final boolean isDebuggable;
    private final String endpoint;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.isHttps = builder.isHttps;
        this.isDebuggable = builder.isDebuggable;
        this.endpoint = System.getProperty("cos.endpoint");
    }

    public boolean isDebuggable() {
        return isDebuggable;
    }

    /**
     * The URL of the object cosPath in bucket: {endpoint}/{bucket}/{cosPath}, or without an endpoint setting
     * http(s)://{bucket}.cos.{region}.myqcloud.com/{cosPath}.
     */
    public String getObjectUrl(String bucket, String cosPath) {
        String key = cosPath.startsWith("/") ? cosPath.substring(1) : cosPath;
        if (endpoint != null && !endpoint.isEmpty()) {
            String base = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
            return base + "/" + bucket + "/" + key;
        }
        return (isHttps ? "https" : "http") + "://" + bucket + ".cos." + region + ".myqcloud.com/" + key;
    }

    public static class Builder {

        private String region;
        private boolean isHttps;
        private boolean isDebuggable;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean isHttps) {
            this.isHttps = isHttps;
            return this;
        }

        public Builder setDebuggable(boolean isDebuggable) {
            this.isDebuggable = isDebuggable;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
