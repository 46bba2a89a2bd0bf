/*
 * Keeps a two-level map from endpoint id to data id to a progress record. addPayload creates the
 * inner map on first use, updateProgress changes only records that were already added,
 * removePayload drops one record and clear drops them all. The maps are plain HashMaps with no
 * locking, so all calls should come from one thread.
 */
package com.huawei.hms.nearby.transfer.internal;

import com.huawei.hms.nearby.transfer.Data;

import java.util.HashMap;
import java.util.Map;

/**
 * Transfers under way, by endpoint and data id, so a lost service can report them failed.
 */
public class PayloadManager {
    private final Map<String, Map<Long, IncomingPayload>> payloads = new HashMap<>();

    /**
     * Returns null for an endpoint that never had a payload added, or after clear.
     */
    public Map<Long, IncomingPayload> getPayloads(String endpointId) {
        return payloads.get(endpointId);
    }

    public void addPayload(String endpointId, Data data) {
        Map<Long, IncomingPayload> endpointPayloads = payloads.get(endpointId);
        if (endpointPayloads == null) {
            endpointPayloads = new HashMap<>();
            payloads.put(endpointId, endpointPayloads);
        }
        // Adding the same data id again replaces its record, so its counts go back to zero.
        endpointPayloads.put(data.getId(), new IncomingPayload());
    }

    public void removePayload(String endpointId, long dataId) {
        Map<Long, IncomingPayload> endpointPayloads = payloads.get(endpointId);
        if (endpointPayloads != null) {
            // An inner map that becomes empty stays in the outer map, so getPayloads then returns
            // an empty map rather than null.
            endpointPayloads.remove(dataId);
        }
    }

    public void updateProgress(String endpointId, long dataId, long totalBytes, long bytesTransferred) {
        Map<Long, IncomingPayload> endpointPayloads = payloads.get(endpointId);
        // An unknown endpoint or data id is skipped silently; no record is created here.
        IncomingPayload payload = endpointPayloads == null ? null : endpointPayloads.get(dataId);
        if (payload != null) {
            payload.totalBytes = totalBytes;
            payload.bytesTransferred = bytesTransferred;
        }
    }

    public void clear() {
        payloads.clear();
    }

    /**
     * Both counts start at 0 until updateProgress sets them.
     */
    public static class IncomingPayload {
        private long totalBytes;
        private long bytesTransferred;

        public long getTotalBytes() {
            return totalBytes;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }
    }
}
