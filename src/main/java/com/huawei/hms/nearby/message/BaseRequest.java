/*
 * Holds the calling app's identity and credentials in protected fields: app id, package name, uid,
 * API key, region, signature, version and hash. Subclasses read these fields, and callers fill
 * them through setters.
 */
package com.huawei.hms.nearby.message;

public class BaseRequest {
    protected String appId;
    protected String pkgName;
    protected int uid;
    protected String apiKey;
    protected String region;
    protected String appSignature;
    protected int appVersion;
    protected String appHash;

    /**
     * The setters store each value as given, without checks; fields never set stay null or 0.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPackageName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppHash(String appHash) {
        this.appHash = appHash;
    }
}
