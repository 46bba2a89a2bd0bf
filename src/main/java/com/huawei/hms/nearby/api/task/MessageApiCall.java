package com.huawei.hms.nearby.api.task;

import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.nearby.framework.internal.MessageRegistry;
import com.huawei.hms.nearby.message.BaseRequest;

/**
 * Message module: base class for the message tasks, holding the message registry.
 *
 */
public abstract class MessageApiCall<ClientT extends AnyClient, RequestT extends BaseRequest>
    extends VoidTaskApiCall<ClientT, RequestT> {
    /**
     * Every task shares the one registry instance, so cleanup done by one task is seen by all the
     * others.
     */
    protected final MessageRegistry recordManager = MessageRegistry.getInstance();

    /**
     * The request is serialized to JSON and encoded by the base constructor, so changes to it
     * after construction are not sent.
     */
    public MessageApiCall(String requestName, RequestT requestBean) {
        super(requestName, requestBean);
    }
}
