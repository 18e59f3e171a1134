// Stand-in for the Tencent Cloud COS Android SDK (qcloud-foundation): credentials with a lifetime.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    String getSecretId();

    boolean isValid();
}
