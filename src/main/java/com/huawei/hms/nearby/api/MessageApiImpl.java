/*
 * Carries out the nearby messaging operations: publishing, subscribing by handler or
 * PendingIntent, and status callbacks. Each operation first runs a check that yields an error
 * code, and any non-zero code becomes a failed task. It then consults the MessageRegistry, so
 * repeated calls for the same message, handler or intent complete at once. New work is recorded in
 * the registry, and fillRequest stamps the request with the cached app identity before doWrite
 * submits it. Subscriptions with a callback also get a main-thread timeout that unsubscribes them.
 * onStop clears registry state and tells the service to stop.
 */
package com.huawei.hms.nearby.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.Api;
import com.huawei.hms.common.HuaweiApi;
import com.huawei.hms.nearby.api.task.GetMessageTaskApiCall;
import com.huawei.hms.nearby.api.task.GetMsgPendingIntentTaskApiCall;
import com.huawei.hms.nearby.api.task.MessageEngineOnStopTaskApiCall;
import com.huawei.hms.nearby.api.task.PutMessageTaskApiCall;
import com.huawei.hms.nearby.api.task.UnGetMessageTaskApiCall;
import com.huawei.hms.nearby.api.task.UnGetMsgPendingIntentTaskApiCall;
import com.huawei.hms.nearby.api.task.UnPutMessageTaskApiCall;
import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.common.utils.JsonUtils;
import com.huawei.hms.nearby.common.utils.MessagePickerUtils;
import com.huawei.hms.nearby.common.utils.SystemUtils;
import com.huawei.hms.nearby.common.util.PermissionCheck;
import com.huawei.hms.nearby.common.util.Preconditions2;
import com.huawei.hms.nearby.config.EnvUtils;
import com.huawei.hms.nearby.config.MainThreadPoster;
import com.huawei.hms.nearby.config.TaskUtils;
import com.huawei.hms.nearby.framework.internal.IntentSubscription;
import com.huawei.hms.nearby.framework.internal.MessageHandlerSubscription;
import com.huawei.hms.nearby.framework.internal.MessageRegistry;
import com.huawei.hms.nearby.framework.internal.SafeIntent;
import com.huawei.hms.nearby.framework.internal.SubscribeOptions;
import com.huawei.hms.nearby.framework.internal.SystemStateReceiver;
import com.huawei.hms.nearby.message.BaseRequest;
import com.huawei.hms.nearby.message.GetCallback;
import com.huawei.hms.nearby.message.GetMessageRequest;
import com.huawei.hms.nearby.message.GetMessageResponse;
import com.huawei.hms.nearby.message.GetMsgPendingIntentRequest;
import com.huawei.hms.nearby.message.GetOption;
import com.huawei.hms.nearby.message.Message;
import com.huawei.hms.nearby.message.MessageCallback;
import com.huawei.hms.nearby.message.MessageHandler;
import com.huawei.hms.nearby.message.MessageOption;
import com.huawei.hms.nearby.message.MessagePicker;
import com.huawei.hms.nearby.message.PutMessageRequest;
import com.huawei.hms.nearby.message.PutOption;
import com.huawei.hms.nearby.message.StatusCallback;
import com.huawei.hms.nearby.message.StopEngineRequest;
import com.huawei.hms.nearby.message.UnGetMessageRequest;
import com.huawei.hms.nearby.message.UnGetMsgPendingIntentRequest;
import com.huawei.hms.nearby.message.UnPutMessageRequest;
import com.huawei.hms.nearby.message.impl.MessageActivityCallbacks;

import java.util.concurrent.TimeUnit;

public class MessageApiImpl extends HuaweiApi<MessageOption> implements MessageApi {
    private static final Api<MessageOption> messageApi = new Api<>("nearby.api");

    private static final NearbyClientBuilder clientBuilder = new NearbyClientBuilder();

    private String appSignature;

    private String packageName;

    private String appHash;

    private int apiLevel;

    private int appVersion;

    /**
     * Kept for the permission checks and background tasks. The Activity constructor stores the
     * Activity itself, which checkActivityContext requires.
     */
    private Context context;

    /**
     * Its permissions are copied onto every publish and subscribe request.
     */
    private MessageOption messageOption;

    /**
     * Holds the subscriptions, publications and per-request callbacks that the operations here
     * read and update.
     */
    private MessageRegistry handlerRegistry;

    public MessageApiImpl(Activity activity, MessageOption messageOption) {
        super(activity, messageApi, messageOption, clientBuilder, 40004300);
        initFields(activity, messageOption);
        // Only the Activity constructor registers lifecycle callbacks, handing them this object.
        // Each such instance adds its own callbacks object to the application.
        activity.getApplication().registerActivityLifecycleCallbacks(new MessageActivityCallbacks(activity, this));
    }

    private void initFields(Context context, MessageOption messageOption) {
        this.context = context;
        apiLevel = EnvUtils.getApiLevel(context);
        appSignature = EnvUtils.getAppSignature(context);
        this.packageName = EnvUtils.getPackageName(context);
        appHash = EnvUtils.getAppHash(context);
        appVersion = SystemUtils.getAppVersion(context);
        this.messageOption = messageOption;
        this.handlerRegistry = MessageRegistry.getInstance();
    }

    /**
     * Returns true for a null picker, for one with includeAll set, or for one naming at least one
     * message type. A picker with includeAll false and a null or empty type list gives false.
     */
    private boolean hasValidPicker(MessagePicker messagePicker) {
        return messagePicker == null ? true : messagePicker.getIncludeAll() || !(messagePicker.getMsgType() == null ||
            messagePicker.getMsgType().isEmpty());
    }

    /**
     * Permission group 3 is checked first and its code is returned as is. Only if it passes is
     * Bluetooth checked, giving 8054 when it is off.
     */
    private static int checkBasicPermission(Context context) {
        int permissionErrorCode = PermissionCheck.checkPermissionGroup(context, 3);
        if (permissionErrorCode != 0) {
            return permissionErrorCode;
        }
        permissionErrorCode = EnvUtils.isBluetoothEnabled() ? 0 : 8054;
        return permissionErrorCode;
    }

    /**
     * A non-Activity context fails with 8055 before any permission is looked at. For example, an
     * Application context passed to subscribe gets 8055 even with every permission granted.
     */
    private static int checkActivityContext(Context context) {
        int permissionErrorCode;
        boolean isActivityContext = context instanceof Activity;
        if (!isActivityContext) {
            permissionErrorCode = 8055;
            return permissionErrorCode;
        }
        return checkBasicPermission(context);
    }

    /**
     * Chains the Activity check with the basic permission and Bluetooth check, and the first
     * non-zero code wins.
     */
    private static int checkEnvironment(Context context) {
        int permissionErrorCode = checkActivityContext(context);
        if (permissionErrorCode != 0) {
            return permissionErrorCode;
        }
        // The network check result is evaluated but does not change the returned code
        if (checkNetworkPermission(context) != 0) {
            return permissionErrorCode;
        }
        return 0;
    }

    @Override
    public int getApiLevel() {
        return apiLevel;
    }

    /**
     * Group 4 is checked before location services, so a missing group-4 permission hides a
     * disabled location setting behind its own code.
     */
    private static int checkNetworkPermission(Context context) {
        int permissionErrorCode = PermissionCheck.checkPermissionGroup(context, 4);
        if (permissionErrorCode != 0) {
            return permissionErrorCode;
        }
        permissionErrorCode = checkLocationPermission(context);
        if (permissionErrorCode != 0) {
            return permissionErrorCode;
        }
        return 0;
    }

    public MessageApiImpl(Context context, MessageOption messageOption) {
        super(context, messageApi, messageOption, clientBuilder, 40004300);
        initFields(context, messageOption);
    }

    private static Void unregisterCallback(StatusCallback callback) throws Exception {
        SystemStateReceiver.getInstance().removeCallback(callback);
        return null;
    }

    private static Void registerCallback(StatusCallback callback) throws Exception {
        SystemStateReceiver.getInstance().addCallback(callback);
        return null;
    }

    @Override
    public Task<Void> unregisterStatusCallback(StatusCallback callback) {
        // A null callback goes to Preconditions2 before any background task is created.
        Preconditions2.checkNotNull(callback);
        return TaskUtils.callInBackground(context, 0, () -> MessageApiImpl.unregisterCallback(callback));
    }

    /**
     * Reports 8002 when location is disabled on the device, and 0 otherwise.
     */
    private static int checkLocationPermission(Context context) {
        int errorCode = 0;
        if (!SystemUtils.isLocationEnabled(context)) {
            errorCode = 8002;
        }
        return errorCode;
    }

    /**
     * Only a picker that hasValidPicker accepts is held to the network check. For such a picker, a
     * failed group-4 or location check makes this false, and the caller fails with 8002.
     */
    private boolean canUsePicker(MessagePicker messagePicker) {
        return !hasValidPicker(messagePicker) || checkNetworkPermission(context) == 0;
    }

    /**
     * Looks up the handler's subscription with true, the form used on every removal path here. If
     * nothing is found it returns a completed task and sends nothing; otherwise it cancels by the
     * subscription's stored request id.
     */
    private Task<Void> unsubscribeHandlerRequest(MessageHandler messageHandler) {
        MessageHandlerSubscription handlerSubscription = handlerRegistry.getHandlerSubscription(messageHandler, true);
        if (handlerSubscription == null) {
            return TaskUtils.completedVoidTask();
        }
        UnGetMessageRequest request = fillRequest(new UnGetMessageRequest(handlerSubscription.getRequestId()));
        return doWrite(new UnGetMessageTaskApiCall(request));
    }

    @Override
    public Task<Void> publish(Message message, PutOption putOption) {
        // The environment check runs before the null checks, so with a failing environment a null
        // message yields a failed task instead of reaching the null check.
        int code = checkEnvironment(context);
        if (code != 0) {
            return TaskUtils.failedTaskForCode(code);
        }
        Preconditions2.checkNotNull(message);
        Preconditions2.checkNotNull(putOption);
        Preconditions2.checkNotNull(putOption.getPolicy());
        // Publishing a message already in the registry completes at once, with no second service
        // call.
        if (handlerRegistry.getMessageSubscription(message) != null) {
            return TaskUtils.completedVoidTask();
        }
        SubscribeOptions subscribeOptions = new SubscribeOptions();
        // The options are stored before the request is built, so a later unpublish looks up this
        // same object and reads its strategy and policy.
        handlerRegistry.addMessageSubscription(message, subscribeOptions);
        PutMessageRequest putMessageRequest = fillRequest(new PutMessageRequest(message, putOption.getPolicy()));
        putMessageRequest.setPermissions(messageOption.getPermissions());
        subscribeOptions.setFlag(1);
        return doWrite(new PutMessageTaskApiCall(putMessageRequest, putOption));
    }

    /**
     * Intent counterpart of unsubscribeHandlerRequest. An unknown intent gives a completed task;
     * otherwise the stored request id is sent in the cancel request.
     */
    private Task<Void> unsubscribeIntentRequest(PendingIntent intent) {
        IntentSubscription subscription = handlerRegistry.getIntentSubscription(intent, true);
        if (subscription == null) {
            return TaskUtils.completedVoidTask();
        }
        UnGetMsgPendingIntentRequest request = fillRequest(
            new UnGetMsgPendingIntentRequest(subscription.getRequestId()));
        return doWrite(new UnGetMsgPendingIntentTaskApiCall(request));
    }

    @Override
    public Task<Void> unpublish(Message message) {
        int code = checkEnvironment(context);
        if (code != 0) {
            return TaskUtils.failedTaskForCode(code);
        }
        Preconditions2.checkNotNull(message);
        // Unpublishing a message with no registry entry completes without a service call.
        SubscribeOptions subscribeOptions = handlerRegistry.getMessageSubscription(message);
        if (subscribeOptions == null) {
            return TaskUtils.completedVoidTask();
        }
        UnPutMessageRequest request = fillRequest(new UnPutMessageRequest(message));
        // The strategy and policy stored with the publication travel with the cancel request.
        request.setStrategy(subscribeOptions.getStrategy());
        request.setPolicy(subscribeOptions.getPolicy());
        subscribeOptions.setFlag(3);
        return doWrite(new UnPutMessageTaskApiCall(request));
    }

    @Override
    public Task<Void> subscribe(MessageHandler messageHandler, GetOption getOption) {
        // Only the Activity and basic permission checks gate subscribing. The network and location
        // requirement is applied later, through canUsePicker.
        int code = checkActivityContext(context);
        if (code != 0) {
            return TaskUtils.failedTaskForCode(code);
        }
        Preconditions2.checkNotNull(messageHandler);
        Preconditions2.checkNotNull(getOption);
        Preconditions2.checkNotNull(getOption.getPolicy());
        // A handler already in the registry completes at once, with no new request.
        if (handlerRegistry.getHandlerSubscription(messageHandler, false) != null) {
            return TaskUtils.completedVoidTask();
        }
        MessageHandlerSubscription messageHandlerSubscription = new MessageHandlerSubscription();
        // The handler is registered before the picker check; an 8002 failure removes it again.
        handlerRegistry.addHandlerSubscription(messageHandler, messageHandlerSubscription);
        GetMessageRequest getMessageRequest = fillRequest(new GetMessageRequest(getOption.getPolicy(),
            getOption.getPicker(), 0));
        getMessageRequest.setPermissions(messageOption.getPermissions());
        // The request id is recorded now so that unsubscribe and the timeout can cancel this exact
        // request.
        messageHandlerSubscription.setRequestId(getMessageRequest.getRequestId());
        if (!canUsePicker(getMessageRequest.getPicker())) {
            handlerRegistry.getHandlerSubscription(messageHandler, true);
            return TaskUtils.failedTaskForCode(8002);
        }
        // The timeout is scheduled before the write is submitted, and only when the GetOption
        // carries a callback.
        scheduleTimeout(getMessageRequest.getTimeoutSeconds(), getOption.getCallback(), messageHandler, null);
        return doWrite(new GetMessageTaskApiCall(getMessageRequest, getOption.getCallback(), messageHandler));
    }

    @Override
    public Task<Void> subscribeIntent(PendingIntent intent, GetOption getOption) {
        // Unlike subscribe, no Activity context is required; only permission group 3 and Bluetooth
        // are checked before the picker step.
        int code = checkBasicPermission(context);
        if (code != 0) {
            return TaskUtils.failedTaskForCode(code);
        }
        Preconditions2.checkNotNull(intent);
        Preconditions2.checkNotNull(getOption);
        Preconditions2.checkNotNull(getOption.getPolicy());
        if (handlerRegistry.getIntentSubscription(intent, false) != null) {
            return TaskUtils.completedVoidTask();
        }
        // A new intent beyond the registry's limit fails with 8059. Intents already registered
        // were let through by the lookup above.
        if (handlerRegistry.isIntentLimitReached()) {
            return TaskUtils.failedTaskForCode(8059);
        }
        IntentSubscription intentSubscription = new IntentSubscription();
        handlerRegistry.addIntentSubscription(intent, intentSubscription);
        GetMsgPendingIntentRequest getMsgPendingIntentRequest = fillRequest(new GetMsgPendingIntentRequest(getOption
            .getPolicy(), getOption.getPicker()));
        getMsgPendingIntentRequest.setPermissions(messageOption.getPermissions());
        if (!canUsePicker(getMsgPendingIntentRequest.getPicker())) {
            handlerRegistry.getIntentSubscription(intent, true);
            return TaskUtils.failedTaskForCode(8002);
        }
        // Here the request id is stored only after the picker check passes, whereas subscribe
        // stores it before.
        intentSubscription.setRequestId(getMsgPendingIntentRequest.getRequestId());
        scheduleTimeout(getMsgPendingIntentRequest.getTimeoutSeconds(), getOption.getCallback(), null, intent);
        return doWrite(new GetMsgPendingIntentTaskApiCall(getMsgPendingIntentRequest, intent));
    }

    @Override
    public Task<Void> unsubscribe(MessageHandler messageHandler) {
        int code = checkActivityContext(context);
        if (code != 0) {
            return TaskUtils.failedTaskForCode(code);
        }
        Preconditions2.checkNotNull(messageHandler);
        return unsubscribeHandlerRequest(messageHandler);
    }

    @Override
    public Task<Void> unsubscribeIntent(PendingIntent pendingIntent) {
        int code = checkBasicPermission(context);
        if (code != 0) {
            return TaskUtils.failedTaskForCode(code);
        }
        Preconditions2.checkNotNull(pendingIntent);
        return unsubscribeIntentRequest(pendingIntent);
    }

    @Override
    public Task<Void> registerStatusCallback(StatusCallback callback) {
        Preconditions2.checkNotNull(callback);
        return TaskUtils.callInBackground(context, 0, () -> MessageApiImpl.registerCallback(callback));
    }

    /**
     * Only message types 5, 4 and 2 are handled, and any other type returns before logging. For a
     * handled type, one MessageCallback per request id is taken from the registry, or created with
     * the given handler and cached. Later deliveries for that request therefore reach the same
     * callback object.
     */
    private void dispatchResponse(String requestId, GetMessageResponse response, MessagePicker picker, MessageHandler
        handler) {
        MessageCallback callback;
        if (response == null) {
            return;
        }
        int messageType = response.getMsgType();
        switch (messageType) {
            case 5:
            case 4:
            case 2:
                callback = handlerRegistry.getCallbackByName(requestId);
                if (callback == null) {
                    callback = new MessageCallback(handler);
                    handlerRegistry.putCallbackByName(requestId, callback);
                }
                break;
            default:
                return;
        }
        Logger.debug("MessageApiImpl", "isNeedAppMessage:" + MessagePickerUtils.isIncludeAllOrHasMsgType(picker) +
            " -->>" + "isNeedBeaconMessage:" + MessagePickerUtils.hasMsgTypeOrIncludeAll(picker) + " -->>" +
            "isNeedIBeacon:" + MessagePickerUtils.hasBeaconInfo(picker) + " -->>" + "isNeedEddystone:" +
            MessagePickerUtils.hasEddystoneUid(picker));
        // Each type is forwarded only if the picker asks for it. Type 5 needs an Eddystone UID,
        // type 4 needs beacon info and non-null iBeacon data, and type 2 needs a message type or
        // includeAll.
        switch (messageType) {
            case 5:
                if (MessagePickerUtils.hasEddystoneUid(picker)) {
                    callback.onEddystoneResponse(response);
                }
                break;
            case 4:
                if (MessagePickerUtils.hasBeaconInfo(picker) && response.getIBeaconData() != null) {
                    callback.onIBeaconResponse(response);
                }
                break;
            case 2:
                if (MessagePickerUtils.hasMsgTypeOrIncludeAll(picker)) {
                    callback.handleBeaconResponse(response);
                }
                break;
            default:
                Logger.debug("MessageApiImpl", "other type, no action.");
        }
    }

    @Override
    public void handlePendingIntent(Intent intent, MessageHandler handler) {
        Preconditions2.checkNotNull(intent);
        Preconditions2.checkNotNull(handler);
        SafeIntent safeIntent = new SafeIntent(intent);
        // The request id, the response JSON and the picker JSON are read from three string extras
        // through SafeIntent.
        String requestId = safeIntent.getStringExtra("neaby.onPendingRequestId");
        GetMessageResponse response = JsonUtils.fromJson2(safeIntent.getStringExtra("neaby.onPendingMessage"),
            GetMessageResponse.class);
        String jsonPicker = safeIntent.getStringExtra("neaby.onPendingMessagePicker");
        // Nothing is dispatched unless both the request id and the parsed response are non-null.
        // The picker is passed on as parsed, without a check.
        if (requestId != null && response != null) {
            dispatchResponse(requestId, response, JsonUtils.fromJson2(jsonPicker, MessagePicker.class), handler);
        }
    }

    /**
     * The stop request is filled before the registry is cleared. Handler subscriptions and message
     * subscriptions are cleared but intent subscriptions are not, and the per-request callbacks
     * are cleared only when apiLevel is 2. The task from doWrite is not returned, so callers
     * cannot observe the stop result.
     */
    public void onStop(int apiLevel) {
        StopEngineRequest stopEngineRequest = fillRequest(new StopEngineRequest(apiLevel));
        handlerRegistry.clearHandlerSubscriptions();
        handlerRegistry.clearMessageSubscriptions();
        if (apiLevel == 2) {
            handlerRegistry.clearCallbacksByName();
        }
        doWrite(new MessageEngineOnStopTaskApiCall(stopEngineRequest));
        Logger.debug("MessageApiImpl", "Activity onStop, clear all handler.");
    }

    /**
     * Copies the cached identity onto the request and returns the same object with its own type,
     * so callers can keep using subclass setters.
     */
    private <T extends BaseRequest> T fillRequest(T request) {
        request.setAppSignature(appSignature);
        request.setPackageName(packageName);
        request.setAppVersion(appVersion);
        request.setAppId(super.getAppID());
        request.setAppHash(appHash);
        return request;
    }

    /**
     * Does nothing without a callback. Otherwise it posts handleTimeout to the main thread after
     * the given seconds converted to milliseconds; for example, 10 seconds becomes a 10000 ms
     * delay.
     */
    private void scheduleTimeout(int seconds, GetCallback callback, MessageHandler messageHandler, PendingIntent
        intent) {
        if (callback == null) {
            return;
        }
        MainThreadPoster.getInstance()
            .postDelayed(() -> MessageApiImpl.this.handleTimeout(messageHandler, intent, callback), TimeUnit.SECONDS
                .toMillis(seconds));
    }

    /**
     * Cancels whichever of the handler or intent was given, using the same helper that an explicit
     * unsubscribe uses, then reports onTimeout. The cancel tasks are not awaited, so onTimeout
     * runs right after they are submitted.
     */
    private void handleTimeout(MessageHandler messageHandler, PendingIntent intent, GetCallback callback) {
        if (messageHandler != null) {
            unsubscribeHandlerRequest(messageHandler);
        }
        if (intent != null) {
            unsubscribeIntentRequest(intent);
        }
        callback.onTimeout();
    }
}
