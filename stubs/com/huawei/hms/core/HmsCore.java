/*
 * Stand-in for HMS Core, the device service that the nearby SDK copy talks to (not rebuilt). It
 * answers, in this process, the calls that HuaweiApi.doWrite hands it:
 * - the message engine's put, unput, get, unget and stop: the messages each client (one Activity)
 *   puts reach the gets of the other clients, never the publisher's own, streamed to the get's call
 *   on the main looper; they are lost on unput, when their TTL passes and when their client stops;
 * - the heartbeat;
 * - getNearbyService, answered with the Intent of NearbyEngineHostService.
 * Messages travel only within this process, and none is delivered by PendingIntent.
 */
package com.huawei.hms.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.nearby.StatusCode;
import com.huawei.hms.nearby.common.message.NamespaceType;
import com.huawei.hms.nearby.common.utils.CompressionUtils;
import com.huawei.hms.nearby.common.utils.JsonUtils;
import com.huawei.hms.nearby.message.GetMessageRequest;
import com.huawei.hms.nearby.message.Message;
import com.huawei.hms.nearby.message.MessagePicker;
import com.huawei.hms.nearby.message.Policy;
import com.huawei.hms.nearby.message.PutMessageRequest;
import com.huawei.hms.nearby.message.UnGetMessageRequest;
import com.huawei.hms.nearby.message.UnPutMessageRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class HmsCore {
    private static final HmsCore INSTANCE = new HmsCore();
    private static final ResponseErrorCode OK = new ResponseErrorCode(0, 0, null, null);
    private static final int SLOTS = 500;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Context, Publisher> publishers = new HashMap<>();
    private final List<Subscription> subscriptions = new ArrayList<>();
    private int lastMsgId;

    public interface Reply {
        void answer(ResponseErrorCode code, String body);
    }

    public static HmsCore getInstance() {
        return INSTANCE;
    }

    public void dispatch(Context client, String uri, String requestJson, Reply reply) {
        String json = CompressionUtils.decompress(requestJson);
        switch (uri) {
            case "nearby.putMessage":
                publish(client, JsonUtils.fromJson2(json, PutMessageRequest.class));
                break;
            case "nearby.unPutMessage":
                unpublish(client, JsonUtils.fromJson2(json, UnPutMessageRequest.class).getMessage());
                break;
            case "nearby.getMessage":
                reply.answer(OK, "");
                subscribe(client, JsonUtils.fromJson2(json, GetMessageRequest.class), reply);
                return;
            case "nearby.unGetMessage":
                unsubscribe(JsonUtils.fromJson2(json, UnGetMessageRequest.class).getSessionId());
                break;
            case "nearby.onStopMessageEngine":
                dropClient(client);
                break;
            case "nearby.hmsCoreHeartBeat":
                break;
            case "nearby.getNearbyService":
                reply.answer(new ResponseErrorCode(0, 0, null, new Intent(client, NearbyEngineHostService.class)), "");
                return;
            default:
                reply.answer(new ResponseErrorCode(0, StatusCode.STATUS_INTERNAL_ERROR, uri + " is not offered", null), "");
                return;
        }
        reply.answer(OK, "");
    }

    private synchronized void publish(Context client, PutMessageRequest request) {
        Publisher publisher = publishers.get(client);
        if (publisher == null) {
            publisher = new Publisher();
            publishers.put(client, publisher);
        }
        if (publisher.find(request.getMessage()) != null) {
            return;
        }
        Published published = new Published(request.getMessage(), publisher.freeSlot(), ++lastMsgId);
        publisher.messages.add(published);
        if (request.getTimeoutSeconds() != Policy.POLICY_TTL_SECONDS_INFINITE) {
            Publisher owner = publisher;
            mainHandler.postDelayed(() -> remove(client, owner, published),
                TimeUnit.SECONDS.toMillis(request.getTimeoutSeconds()));
        }
        notifySubscribers(client, publisher, published, null);
    }

    private synchronized void unpublish(Context client, Message message) {
        Publisher publisher = publishers.get(client);
        if (publisher != null) {
            remove(client, publisher, publisher.find(message));
        }
    }

    private synchronized void remove(Context client, Publisher publisher, Published published) {
        if (published != null && publisher.messages.remove(published)) {
            notifySubscribers(client, publisher, published, published);
        }
    }

    private synchronized void subscribe(Context client, GetMessageRequest request, Reply reply) {
        Subscription subscription = new Subscription(client, request.getRequestId(), request.getPicker(), reply);
        subscriptions.add(subscription);
        for (Map.Entry<Context, Publisher> entry : publishers.entrySet()) {
            if (entry.getKey() != client) {
                push(subscription, entry.getValue(), null);
            }
        }
    }

    private synchronized void unsubscribe(String requestId) {
        subscriptions.removeIf(subscription -> subscription.requestId.equals(requestId));
    }

    private synchronized void dropClient(Context client) {
        subscriptions.removeIf(subscription -> subscription.client == client);
        Publisher publisher = publishers.remove(client);
        if (publisher != null) {
            for (Published published : new ArrayList<>(publisher.messages)) {
                remove(client, publisher, published);
            }
        }
    }

    private void notifySubscribers(Context client, Publisher publisher, Published changed, Published removed) {
        for (Subscription subscription : subscriptions) {
            if (subscription.client != client && subscription.matches(changed.message)) {
                push(subscription, publisher, removed);
            }
        }
    }

    /**
     * Sends the publisher's messages that the get picks, found, and the removed one, lost; a
     * publisher with none left is sent as lost altogether.
     */
    private void push(Subscription subscription, Publisher publisher, Published removed) {
        List<Map<String, Object>> entries = new ArrayList<>();
        for (Published published : publisher.messages) {
            if (subscription.matches(published.message)) {
                entries.add(published.toEntry(true));
            }
        }
        if (entries.isEmpty() && removed == null) {
            return;
        }
        Map<String, Object> response = new HashMap<>();
        response.put("msgType", 1);
        response.put("sharingCode", publisher.sharingCode);
        response.put("sharingCodeFound", !entries.isEmpty());
        response.put("bitmap", entries.isEmpty() ? "00" : "01");
        if (!entries.isEmpty() && removed != null) {
            entries.add(removed.toEntry(false));
        }
        response.put("messages", entries);
        String body = CompressionUtils.compress(JsonUtils.toJson2(response));
        mainHandler.post(() -> {
            synchronized (this) {
                if (!subscriptions.contains(subscription)) {
                    return;
                }
            }
            subscription.reply.answer(OK, body);
        });
    }

    private static final class Publisher {
        final String sharingCode = UUID.randomUUID().toString();
        final List<Published> messages = new ArrayList<>();

        Published find(Message message) {
            for (Published published : messages) {
                if (published.message.equals(message)) {
                    return published;
                }
            }
            return null;
        }

        int freeSlot() {
            boolean[] used = new boolean[SLOTS];
            for (Published published : messages) {
                used[published.slot] = true;
            }
            int slot = 0;
            while (slot < SLOTS - 1 && used[slot]) {
                slot++;
            }
            return slot;
        }
    }

    private static final class Published {
        final Message message;
        final int slot;
        final int msgId;

        Published(Message message, int slot, int msgId) {
            this.message = message;
            this.slot = slot;
            this.msgId = msgId;
        }

        Map<String, Object> toEntry(boolean found) {
            Map<String, Object> entry = new HashMap<>();
            entry.put("msgId", msgId);
            entry.put("msgSeq", slot);
            entry.put("msgData", new String(message.getContent(), StandardCharsets.UTF_8));
            entry.put("msgTag", message.getType());
            entry.put("mIsFound", found);
            return entry;
        }
    }

    private static final class Subscription {
        final Context client;
        final String requestId;
        final MessagePicker picker;
        final Reply reply;

        Subscription(Context client, String requestId, MessagePicker picker, Reply reply) {
            this.client = client;
            this.requestId = requestId;
            this.picker = picker;
            this.reply = reply;
        }

        boolean matches(Message message) {
            return picker == null || picker.getIncludeAll()
                || picker.getMsgType().contains(new NamespaceType(message.getNamespace(), message.getType()));
        }
    }
}
