package com.huawei.hms.nearby.message;

public class BaseRequest {
    /**
     * Caller identity fields are set by setters only and have no defaults beyond Java's null and
     * zero.
     */
    protected String appId;
    protected String pkgName;
    protected int uid;
    protected String apiKey;
    protected String region;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
