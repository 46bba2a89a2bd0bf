package com.huawei.hms.nearby.framework.internal;

import com.huawei.hms.nearby.message.MessageHandler;

/**
 * Registry key of a MessageHandler: two keys are equal when they hold the same handler object.
 */
public class MessageHandlerKey {
    private final MessageHandler handler;

    public MessageHandlerKey(MessageHandler handler) {
        this.handler = handler;
    }

    public MessageHandler getHandler() {
        return handler;
    }

    @Override
    public boolean equals(Object o) {
        // Identity, not equals: two handlers that compare equal still register as separate keys.
        return o instanceof MessageHandlerKey && ((MessageHandlerKey) o).handler == handler;
    }

    @Override
    public int hashCode() {
        // Must stay identity-based to agree with equals.
        return System.identityHashCode(handler);
    }
}
