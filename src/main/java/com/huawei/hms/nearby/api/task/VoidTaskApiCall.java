/*
 * Fixes the result type to Void for tasks that report only success or failure, so subclasses
 * complete them with null.
 */
package com.huawei.hms.nearby.api.task;

import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.nearby.message.BaseRequest;

/**
 * Abstract class for void return type task
 */
public abstract class VoidTaskApiCall<ClientT extends AnyClient, RequestT extends BaseRequest>
        extends BaseTaskApiCall<ClientT, RequestT, Void> {

    public VoidTaskApiCall(String requestName, RequestT requestBean) {
        super(requestName, requestBean);
    }
}
