/*
 * Stand-in for the HMS base SDK's API base class. doWrite is where a call leaves the app for HMS
 * Core; here it goes to HmsCore, the in-process stand-in of that device service, keyed by the
 * context the API was made with (one Activity is one client).
 */
package com.huawei.hms.common;

import android.app.Activity;
import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.api.Api;
import com.huawei.hms.common.internal.AbstractClientBuilder;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.ClientSettings;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.core.HmsCore;

public class HuaweiApi<TOption extends Api.ApiOptions> {
    private final Context context;
    private final AnyClient client;

    public HuaweiApi(Activity activity, Api<TOption> api, TOption option, AbstractClientBuilder builder,
                     int minApkVersion) {
        this((Context) activity, api, option, builder, minApkVersion);
    }

    public HuaweiApi(Context context, Api<TOption> api, TOption option, AbstractClientBuilder builder,
                     int minApkVersion) {
        this.context = context;
        this.client = builder.buildClient(context, new ClientSettings(), null, null);
    }

    /**
     * The app's id with HMS: its package name.
     */
    public String getAppID() {
        return context == null ? null : context.getPackageName();
    }

    public int getApiLevel() {
        return 1;
    }

    @SuppressWarnings("unchecked")
    public <R, C extends AnyClient> Task<R> doWrite(TaskApiCall<C, R> call) {
        TaskCompletionSource<R> source = new TaskCompletionSource<>();
        HmsCore.getInstance().dispatch(context, call.getUri(), call.getRequestJson(),
            (code, body) -> call.onResponse((C) client, code, body, source));
        return source.getTask();
    }
}
