/*
 * Connects an app to the nearby service for authorization, on top of the HuaweiApi base that runs
 * the calls. Both constructors pass the shared Api key and client builder to the base. They then
 * read the app's API level, signature, package name, hash and version once from the environment.
 * getAuthorization copies those cached values onto a service request and submits it through
 * doWrite. getAuthInfo returns the same identity as a value object without contacting the service.
 */
package com.huawei.hms.nearby.api;

import android.app.Activity;
import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.Api;
import com.huawei.hms.common.HuaweiApi;
import com.huawei.hms.nearby.result.ApiResult;
import com.huawei.hms.nearby.api.task.BindServiceTaskApiCall;
import com.huawei.hms.nearby.common.AppAuthInfo;
import com.huawei.hms.nearby.common.StubServiceRequest;
import com.huawei.hms.nearby.common.utils.SystemUtils;
import com.huawei.hms.nearby.config.EnvUtils;
import com.huawei.hms.nearby.message.BaseRequest;

public class ConnectionApiImpl extends HuaweiApi implements ConnectionApi {

    private static final Api connectionApi = new Api<>("nearby.connectin.api");

    private static final NearbyClientBuilder clientBuilder = new NearbyClientBuilder();

    private String appSignature;

    private String packageName;

    private int apiLevel;

    private String appHash;

    private int appVersion;

    public ConnectionApiImpl(Context context) {
        super(context, connectionApi, null, clientBuilder, 40004300);
        initFields(context);
    }

    /**
     * Runs right after super(...) in both constructors, so these values are fixed for the lifetime
     * of the object.
     */
    private void initFields(Context context) {
        apiLevel = EnvUtils.getApiLevel(context);
        appSignature = EnvUtils.getAppSignature(context);
        packageName = EnvUtils.getPackageName(context);
        appHash = EnvUtils.getAppHash(context);
        appVersion = SystemUtils.getAppVersion(context);
    }

    @Override
    public AppAuthInfo getAuthInfo() {
        // A new AppAuthInfo is built on every call, and the app id is read from the base at that
        // moment rather than cached.
        return new AppAuthInfo(super.getAppID(), appHash, appSignature, packageName);
    }

    @Override
    public int getApiLevel() {
        return apiLevel;
    }

    public ConnectionApiImpl(Activity activity) {
        super(activity, connectionApi, null, clientBuilder, 40004300);
        initFields(activity);
    }

    @Override
    public Task<ApiResult> getAuthorization() {
        // The request is filled before it is wrapped, so the call object always carries the cached
        // identity.
        BindServiceTaskApiCall taskApiCall = new BindServiceTaskApiCall(
            fillRequest(new StubServiceRequest(40004300)));
        return doWrite(taskApiCall);
    }

    private <T extends BaseRequest> T fillRequest(T request) {
        request.setAppSignature(appSignature);
        request.setPackageName(packageName);
        request.setAppVersion(appVersion);
        request.setAppId(super.getAppID());
        request.setAppHash(appHash);
        return request;
    }
}
