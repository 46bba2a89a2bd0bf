/*
 * Turns cloud get-message responses into onFound and onLost callbacks by comparing each response
 * with what was last reported for the same sharing code. A registry per sharing code caches
 * reported entries by message sequence and keeps the last bitmap string in its app id slot. A null
 * app id marks a registry that has not yet recorded a first batch. handleResponse picks the path:
 * a first batch goes through addFoundMessages and later batches through updateMessages. A lost
 * sharing code or a "00" bitmap goes through lostAllMessages, followed by removal of the registry.
 */
package com.huawei.hms.nearby.message;

import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.common.message.NamespaceType;
import com.huawei.hms.nearby.config.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class handles get-message responses and reports Lost and Found messages according to the
 * bitmap status.
 */
public class MessageSubscriber {
    /** Message registries keyed by sharing code. */
    private Map<String, AppMessageRegistry> states;

    /** Message subscribe callback function. */
    private MessageHandler messageHandler;

    public MessageSubscriber(MessageHandler mMessageHandler) {
        this.messageHandler = mMessageHandler;
        // handleResponse, the only method that reads or writes this map, is synchronized, so
        // responses are applied one at a time.
        states = new ConcurrentHashMap<>();
    }

    /**
     * Under Bitmap rules, the Lost and Found can only be called when the new and old data are
     * different.
     *
     * @param responseInfoList Response info need to process.
     * @param appMessageRegistry registry need to process.
     * @param namespaceTypes List of TAGs that can be matched to the onFound callback function.
     */
    private void updateMessages(
            List<CloudAppMsgResponseInfo> responseInfoList,
            AppMessageRegistry appMessageRegistry,
            List<NamespaceType> namespaceTypes) {
        // An empty list ends here; handleResponse also screens out empty lists before calling.
        if (responseInfoList.isEmpty()) {
            Logger.warn("AppMessagesResponseHandler", "msg list size is 0");
            return;
        }
        for (CloudAppMsgResponseInfo appMsgResponseInfo : responseInfoList) {
            if (appMsgResponseInfo == null) {
                continue;
            }

            int msgSeq = appMsgResponseInfo.getMsgSeq();
            // Sequences outside 0 to 499 are skipped; for example, seq 500 or -1 never reaches the
            // cache.
            if (msgSeq > 499 || msgSeq < 0) {
                continue;
            }

            // This is the registry's own map, so the put below changes the cache in place.
            Map<Integer, CloudAppMsgResponseInfo> oldMessages =
                    appMessageRegistry.getPendingResponses();
            CloudAppMsgResponseInfo oldAppMessage = oldMessages.get(msgSeq);

            // A not-found entry only matters if something was reported for that sequence. In that
            // case the cached entry's data and tag, not the new entry's, build the onLost message,
            // and the namespace filter is not applied.
            if (!appMsgResponseInfo.isFound()) {
                if (oldAppMessage == null) {
                    continue;
                }

                Message msg =
                        new Message(
                                StringUtils.toUtf8Bytes(oldAppMessage.getMsgData()),
                                oldAppMessage.getMsgTag());
                appMessageRegistry.removePendingResponse(Integer.valueOf(msgSeq));
                this.messageHandler.onLost(msg);
                continue;
            }

            // Checked after the lost branch, so a not-found entry without data can still report a
            // loss.
            if (appMsgResponseInfo.getMsgData() == null) {
                continue;
            }

            if (!matchesNamespace(namespaceTypes, appMsgResponseInfo.getMsgTag())) {
                continue;
            }

            if (oldAppMessage == null) {
                Message msg =
                        new Message(
                                StringUtils.toUtf8Bytes(appMsgResponseInfo.getMsgData()),
                                appMsgResponseInfo.getMsgTag());
                oldMessages.put(appMsgResponseInfo.getMsgSeq(), appMsgResponseInfo);
                this.messageHandler.onFound(msg);
                continue;
            }

            // The same msgId at the same sequence means this content was already reported, so no
            // callback fires.
            if (oldAppMessage.getMsgId() == appMsgResponseInfo.getMsgId()) {
                continue;
            }

            // A different msgId at the same sequence is a replacement: the old entry is reported
            // lost and removed, then the new one is cached and reported found. For example, cached
            // seq 3 with id 10 and incoming seq 3 with id 11 give onLost for id 10, then onFound
            // for id 11, in that order.
            Message lost =
                    new Message(
                            StringUtils.toUtf8Bytes(oldAppMessage.getMsgData()),
                            oldAppMessage.getMsgTag());
            appMessageRegistry.removePendingResponse(Integer.valueOf(msgSeq));
            this.messageHandler.onLost(lost);

            Message found =
                    new Message(
                            StringUtils.toUtf8Bytes(appMsgResponseInfo.getMsgData()),
                            appMsgResponseInfo.getMsgTag());
            appMessageRegistry.addPendingResponse(appMsgResponseInfo);
            this.messageHandler.onFound(found);
        }
    }

    /**
     * Processes a get-message response received from the cloud.
     *
     * @param getMessageResponse Response info need to process.
     * @param namespaceTypes List of tags that can be matched to the onFound callback function.
     */
    public synchronized void handleResponse(
            GetMessageResponse getMessageResponse, List<NamespaceType> namespaceTypes) {
        // A missing handler, a null response or a null message list ends processing without
        // touching any registry.
        if (this.messageHandler == null
                || getMessageResponse == null
                || getMessageResponse.getMessages() == null) {
            Logger.debug("AppMessagesResponseHandler", "return directly");
            return;
        }

        AppMessageRegistry appMessageRegistry = this.states.get(getMessageResponse.getSharingCode());
        // For a lost sharing code, any existing registry has every cached message reported lost
        // and is then dropped, so a later response for that code starts fresh.
        if (!getMessageResponse.isSharingCodeFound()) {
            if (appMessageRegistry == null) {
                return;
            }

            Logger.debug("AppMessagesResponseHandler", "sharing code lost, so onLost all messages");
            lostAllMessages(appMessageRegistry);
            this.states.remove(getMessageResponse.getSharingCode());
            return;
        }

        Logger.debug("AppMessagesResponseHandler", "bitmap:" + getMessageResponse.getBitmap());

        // A registry is created only for non-"00" bitmaps, so a first response carrying "00"
        // leaves nothing stored.
        if ((appMessageRegistry == null) && (!"00".equals(getMessageResponse.getBitmap()))) {
            appMessageRegistry = new AppMessageRegistry();
            states.put(getMessageResponse.getSharingCode(), appMessageRegistry);
        }

        if (appMessageRegistry == null) {
            Logger.debug("AppMessagesResponseHandler",
                    "not to store this sharing code because bitmap as 00");
            return;
        }

        // A null app id means no first batch has been recorded. The bitmap is stored only after
        // addFoundMessages runs, which sends later responses down the update path.
        if (appMessageRegistry.getAppId() == null) {
            if ("00".equals(getMessageResponse.getBitmap())) {
                Logger.debug("AppMessagesResponseHandler",
                        "first time bitmap 00, so don't store information");
                return;
            }

            List<CloudAppMsgResponseInfo> responseInfoList = getMessageResponse.getMessages();
            Logger.debug(
                "AppMessagesResponseHandler", "first recv app msg, size:" + responseInfoList.size());

            addFoundMessages(responseInfoList, appMessageRegistry, namespaceTypes);
            appMessageRegistry.setAppId(getMessageResponse.getBitmap());
            return;
        }

        // For a registry that already recorded a batch, "00" reports every cached message lost and
        // removes the registry.
        if ("00".equals(getMessageResponse.getBitmap())) {
            Logger.debug("AppMessagesResponseHandler", "Try to onLost all message");
            lostAllMessages(appMessageRegistry);
            this.states.remove(getMessageResponse.getSharingCode());
            return;
        }

        if (getMessageResponse.getMessages().size() == 0) {
            Logger.debug("AppMessagesResponseHandler", "new app msg list size 0, so return directly");
            return;
        }

        // Storing the bitmap after the diff keeps the app id equal to the bitmap of the last
        // response processed.
        updateMessages(getMessageResponse.getMessages(), appMessageRegistry, namespaceTypes);
        appMessageRegistry.setAppId(getMessageResponse.getBitmap());
    }

    /**
     * Whether or not matches the namespace.
     *
     * @param namespaceTypes Namespace info contains namespace and type.
     * @param tag Used for filtering namespace information.
     * @return True if there is no filter or a type matches the tag.
     */
    private boolean matchesNamespace(List<NamespaceType> namespaceTypes, String tag) {
        // With no filter, every tag passes.
        if ((namespaceTypes == null) || (namespaceTypes.isEmpty())) {
            return true;
        }
        for (NamespaceType namespaceType : namespaceTypes) {
            if (namespaceType == null) {
                continue;
            }
            // Only the type is compared with the tag; the namespace is ignored. For example, a
            // filter with namespace "a" and type "news" accepts tag "news".
            if (namespaceType.getType().equals(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The callback function is made when the app message is added.
     *
     * @param responseInfoList Callback data to be processed.
     * @param appMessageRegistry Cached data.
     * @param namespaceTypes Filter condition.
     */
    private void addFoundMessages(
            List<CloudAppMsgResponseInfo> responseInfoList,
            AppMessageRegistry appMessageRegistry,
            List<NamespaceType> namespaceTypes) {
        if (responseInfoList.isEmpty()) {
            Logger.debug("AppMessagesResponseHandler", "new app msg list size 0");
            return;
        }

        for (CloudAppMsgResponseInfo appMsgResponseInfo : responseInfoList) {
            // Null entries, not-found entries and sequences outside 0 to 499 are skipped on this
            // first-batch path.
            if (appMsgResponseInfo == null
                    || !appMsgResponseInfo.isFound()
                    || appMsgResponseInfo.getMsgSeq() > 499
                    || appMsgResponseInfo.getMsgSeq() < 0) {
                continue;
            }

            if (!matchesNamespace(namespaceTypes, appMsgResponseInfo.getMsgTag())) {
                Logger.debug("AppMessagesResponseHandler", "TAG not match");
                continue;
            }

            Message msg =
                    new Message(
                            StringUtils.toUtf8Bytes(appMsgResponseInfo.getMsgData()),
                            appMsgResponseInfo.getMsgTag());

            Map<Integer, CloudAppMsgResponseInfo> oldMsg =
                    appMessageRegistry.getPendingResponses();
            // Cached by sequence before the callback, so later responses can be diffed against it.
            oldMsg.put(appMsgResponseInfo.getMsgSeq(), appMsgResponseInfo);
            this.messageHandler.onFound(msg);
        }
    }

    /**
     * All lost callback functions.
     *
     * @param appMessageRegistry Lost data to be processed.
     */
    private void lostAllMessages(AppMessageRegistry appMessageRegistry) {
        Map<Integer, CloudAppMsgResponseInfo> cashedMessags =
                appMessageRegistry.getPendingResponses();
        // Clears the app id first. The cached map itself is left as is, and callers then remove
        // the registry from states.
        appMessageRegistry.setAppId(null);

        for (CloudAppMsgResponseInfo appMsgResponseInfo : cashedMessags.values()) {
            if (appMsgResponseInfo == null) {
                continue;
            }

            Message msg =
                    new Message(
                            StringUtils.toUtf8Bytes(appMsgResponseInfo.getMsgData()),
                            appMsgResponseInfo.getMsgTag());
            this.messageHandler.onLost(msg);
        }
    }
}
