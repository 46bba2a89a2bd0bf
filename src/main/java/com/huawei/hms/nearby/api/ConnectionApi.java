/*
 * Declares the two calls that give an authorization task and the app's identity.
 */
package com.huawei.hms.nearby.api;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.nearby.result.ApiResult;
import com.huawei.hms.nearby.common.AppAuthInfo;

public interface ConnectionApi {

    Task<ApiResult> getAuthorization();

    AppAuthInfo getAuthInfo();
}
