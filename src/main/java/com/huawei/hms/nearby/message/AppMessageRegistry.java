/*
 * Tracks CloudAppMsgResponseInfo entries keyed by their message sequence number, alongside an app
 * id; adding and removing are synchronized on the registry, while the getter hands out the live
 * concurrent map itself.
 */
package com.huawei.hms.nearby.message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppMessageRegistry {
    private Map<Integer, CloudAppMsgResponseInfo> pendingResponses = new ConcurrentHashMap<>();
    private String appId = null;

    public Map<Integer, CloudAppMsgResponseInfo> getPendingResponses() {
        return this.pendingResponses;
    }

    public void setAppId(String str) {
        this.appId = str;
    }

    public String getAppId() {
        return this.appId;
    }

    /**
     * A second entry with the same sequence number replaces the first.
     */
    public synchronized void addPendingResponse(CloudAppMsgResponseInfo cloudAppMsgResponseInfo) {
        this.pendingResponses.put(cloudAppMsgResponseInfo.getMsgSeq(), cloudAppMsgResponseInfo);
    }

    public synchronized void removePendingResponse(Integer num) {
        if (this.pendingResponses.containsKey(num)) {
            this.pendingResponses.remove(num);
        }
    }
}
