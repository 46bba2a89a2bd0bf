/*
 * Immutable snapshot of one transfer's progress, linked to its Data by id.
 */
package com.huawei.hms.nearby.transfer;

/**
 * State of one transfer: 1 success, 2 failure, 3 in progress, 4 cancelled.
 */
public class TransferStateUpdate {
    private final int status;
    /**
     * Equals Data.getId() of the data being transferred.
     */
    private final long dataId;
    private final long totalBytes;
    /**
     * Read together with totalBytes to get progress: 512 bytes out of 2048 is 25%.
     */
    private final long bytesTransferred;

    public TransferStateUpdate(int status, long dataId, long totalBytes, long bytesTransferred) {
        this.status = status;
        this.dataId = dataId;
        this.totalBytes = totalBytes;
        this.bytesTransferred = bytesTransferred;
    }

    public int getStatus() {
        return status;
    }

    public long getDataId() {
        return dataId;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }
}
