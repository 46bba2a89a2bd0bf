package com.huawei.hms.nearby.framework.internal;

/**
 * A get registered for a PendingIntent; it is kept like a MessageHandler's.
 */
public class IntentSubscription extends MessageHandlerSubscription {
}
