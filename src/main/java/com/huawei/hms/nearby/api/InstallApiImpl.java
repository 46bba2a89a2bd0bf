/*
 * Asks the nearby service about install status through the HuaweiApi base. The constructors pass
 * the shared Api key and client builder to the base, then cache the app's API level, signature,
 * package name, hash and version. queryInstallStatus copies those cached values into an empty
 * BaseRequest and submits it as a heartbeat call whose task yields an Integer.
 */
package com.huawei.hms.nearby.api;

import android.app.Activity;
import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.Api;
import com.huawei.hms.common.HuaweiApi;
import com.huawei.hms.nearby.api.task.HeartBeatTaskApiCall;
import com.huawei.hms.nearby.common.utils.SystemUtils;
import com.huawei.hms.nearby.config.EnvUtils;
import com.huawei.hms.nearby.message.BaseRequest;

public class InstallApiImpl extends HuaweiApi {
    @Override
    public int getApiLevel() {
        return apiLevel;
    }

    private static final Api installApi = new Api<>("nearby.install.api");

    private static final NearbyClientBuilder clientBuilder = new NearbyClientBuilder();

    private String appSignature;

    private String packageName;

    private int apiLevel;

    private String appHash;

    private int appVersion;

    private void initFields(Context context) {
        apiLevel = EnvUtils.getApiLevel(context);
        appSignature = EnvUtils.getAppSignature(context);
        packageName = EnvUtils.getPackageName(context);
        appHash = EnvUtils.getAppHash(context);
        appVersion = SystemUtils.getAppVersion(context);
    }

    public InstallApiImpl(Context context) {
        super(context, installApi, null, clientBuilder, 40004300);
        initFields(context);
    }

    public InstallApiImpl(Activity activity) {
        super(activity, installApi, null, clientBuilder, 40004300);
        initFields(activity);
    }

    public Task<Integer> queryInstallStatus() {
        // No request-specific fields are set, so only the identity filled in by fillRequest
        // reaches the service.
        HeartBeatTaskApiCall taskApiCall = new HeartBeatTaskApiCall(fillRequest(new BaseRequest()));
        return doWrite(taskApiCall);
    }

    /**
     * Returns the same object it receives, typed as the caller's subclass, so the call can be
     * nested inside a constructor argument.
     */
    private <T extends BaseRequest> T fillRequest(T request) {
        request.setAppSignature(appSignature);
        request.setPackageName(packageName);
        request.setAppVersion(appVersion);
        request.setAppId(super.getAppID());
        request.setAppHash(appHash);
        return request;
    }
}
