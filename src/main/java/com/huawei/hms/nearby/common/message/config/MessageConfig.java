/*
 * Plain mutable holder for seven settings: an enabled switch, advertise interval, transmit power,
 * RSSI threshold, timeout, scan window and retry count. The setters store values exactly as given,
 * with no range checks. A new instance holds false and zeros until its setters are called.
 */
package com.huawei.hms.nearby.common.message.config;

/**
 * No field is volatile or guarded, so callers that share one instance across threads must
 * synchronize access themselves.
 */
public class MessageConfig {
    private boolean enabled;

    private int advertiseInterval;

    private int txPower;

    private int rssiThreshold;

    private int timeout;

    private int scanWindow;

    private int retryCount;

    public void setTxPower(int txPower) {
        this.txPower = txPower;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRssiThreshold(int rssiThreshold) {
        this.rssiThreshold = rssiThreshold;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setScanWindow(int scanWindow) {
        this.scanWindow = scanWindow;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setAdvertiseInterval(int advertiseInterval) {
        this.advertiseInterval = advertiseInterval;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getAdvertiseInterval() {
        return advertiseInterval;
    }

    public int getTxPower() {
        return txPower;
    }

    public int getRssiThreshold() {
        return rssiThreshold;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getScanWindow() {
        return scanWindow;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
