/*
 * Process-wide singleton holding four concurrent maps: subscribe options per Message, handler
 * subscriptions keyed by a MessageHandlerKey wrapper, PendingIntent subscriptions capped at five,
 * and MessageCallback objects by name. Each check-then-act, scan or removal runs inside
 * synchronized on the map itself, so adds reject duplicates atomically and get-and-remove lookups
 * cannot race with each other. Single gets outside those blocks rely on the map's own thread
 * safety. Session-wide removal matches entries by the session id of a BaseSessionRequest.
 */
package com.huawei.hms.nearby.framework.internal;

import android.app.PendingIntent;
import android.text.TextUtils;

import com.huawei.hms.nearby.message.BaseSessionRequest;
import com.huawei.hms.nearby.message.Message;
import com.huawei.hms.nearby.message.MessageCallback;
import com.huawei.hms.nearby.message.MessageHandler;

import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class MessageRegistry {
  private static volatile MessageRegistry instance;

  private MessageRegistry() {}

  public static MessageRegistry getInstance() {
    if (instance == null) {
      synchronized (MessageRegistry.class) {
        if (instance == null) {
          instance = new MessageRegistry();
        }
      }
    }
    return instance;
  }

  /**
   * Keyed by the Message's own equals and hashCode; the value is the options the message was
   * subscribed with.
   */
  private final Map<Message, SubscribeOptions> messageSubscriptions =
      new ConcurrentHashMap<>();

  /**
   * Keys wrap the handler; lookups by handler compare the wrapped reference with == instead of
   * relying on the key's equals.
   */
  private final Map<MessageHandlerKey, MessageHandlerSubscription> handlerSubscriptions =
      new ConcurrentHashMap<>();

  private final Map<PendingIntent, IntentSubscription> intentSubscriptions =
      new ConcurrentHashMap<>();

  private final Map<String, MessageCallback> callbacksByName =
          new ConcurrentHashMap<>();

  public SubscribeOptions getMessageSubscription(Message message) {
    return messageSubscriptions.get(message);
  }

  /**
   * Returns false and keeps the existing options when the message is already present; the lock
   * makes containsKey and put a single step.
   */
  public boolean addMessageSubscription(Message message,
      SubscribeOptions option) {
    synchronized (messageSubscriptions) {
      if (messageSubscriptions.containsKey(message)) {
        return false;
      }
      messageSubscriptions.put(message, option);
      return true;
    }
  }

  public void removeMessageSubscription(Message message) {
    synchronized (messageSubscriptions) {
      messageSubscriptions.remove(message);
    }
  }

  public void clearMessageSubscriptions() {
    synchronized (messageSubscriptions) {
      messageSubscriptions.clear();
    }
  }

  public boolean addHandlerSubscription(MessageHandler handler,
      MessageHandlerSubscription subscription) {
    MessageHandlerKey key = new MessageHandlerKey(handler);
    synchronized (handlerSubscriptions) {
      if (handlerSubscriptions.containsKey(key)) {
        return false;
      }
      handlerSubscriptions.put(key, subscription);
      return true;
    }
  }

  /**
   * Linear scan for the entry whose key wraps this exact handler instance; with needRemove the
   * entry is also dropped, making this a get-and-remove. Returns null when nothing matches.
   */
  public MessageHandlerSubscription getHandlerSubscription(MessageHandler handler,
      boolean needRemove) {
    MessageHandlerSubscription subscription = null;
    synchronized (handlerSubscriptions) {
      for (Entry<MessageHandlerKey, MessageHandlerSubscription> entry : handlerSubscriptions
          .entrySet()) {
        if (entry.getKey().getHandler() == handler) {
          subscription = entry.getValue();
          if (needRemove) {
            // Removing while iterating is allowed because ConcurrentHashMap iterators never throw
            // ConcurrentModificationException; the break stops after the first match.
            handlerSubscriptions.remove(entry.getKey());
          }
          break;
        }
      }
    }
    return subscription;
  }

  public void removeHandlerSubscriptions(BaseSessionRequest request) {
    synchronized (handlerSubscriptions) {
      for (Entry<MessageHandlerKey, MessageHandlerSubscription> entry : handlerSubscriptions
          .entrySet()) {
        // TextUtils.equals treats two null session ids as equal, so a request with a null id
        // removes entries whose id is also null.
        if (TextUtils.equals(entry.getValue().getSessionId(), request.getSessionId())) {
          handlerSubscriptions.remove(entry.getKey());
        }
      }
    }
  }

  public void clearHandlerSubscriptions() {
    synchronized (handlerSubscriptions) {
      handlerSubscriptions.clear();
    }
  }

  /**
   * Finds the entry whose key equals the given PendingIntent and optionally removes it; returns
   * null when none matches.
   */
  public IntentSubscription getIntentSubscription(PendingIntent intent,
      boolean needRemove) {
    IntentSubscription subscription = null;
    synchronized (intentSubscriptions) {
      for (Entry<PendingIntent, IntentSubscription> entry : intentSubscriptions
          .entrySet()) {
        if (entry.getKey().equals(intent)) {
          subscription = entry.getValue();
          if (needRemove) {
            intentSubscriptions.remove(entry.getKey());
          }
          break;
        }
      }
    }
    return subscription;
  }

  public void removeIntentSubscriptions(BaseSessionRequest request) {
    synchronized (intentSubscriptions) {
      for (Entry<PendingIntent, IntentSubscription> entry : intentSubscriptions
          .entrySet()) {
        if (TextUtils.equals(entry.getValue().getSessionId(), request.getSessionId())) {
          intentSubscriptions.remove(entry.getKey());
        }
      }
    }
  }

  public boolean addIntentSubscription(PendingIntent intent,
      IntentSubscription subscription) {
    synchronized (intentSubscriptions) {
      // At most five intent subscriptions exist at once. A sixth add returns false even for a new
      // intent, and this size check runs before the duplicate check.
      if (intentSubscriptions.size() >= 5) {
        return false;
      }
      if (intentSubscriptions.containsKey(intent)) {
        return false;
      }
      intentSubscriptions.put(intent, subscription);
      return true;
    }
  }

  /**
   * Uses the same threshold as addIntentSubscription, so true means an add would fail until one is
   * removed.
   */
  public boolean isIntentLimitReached() {
    synchronized (intentSubscriptions) {
      return intentSubscriptions.size() >= 5;
    }
  }

  /**
   * Returns null for an unknown name; a null name throws NullPointerException because
   * ConcurrentHashMap rejects null keys.
   */
  public MessageCallback getCallbackByName(String name) {
    synchronized (callbacksByName) {
      return callbacksByName.get(name);
    }
  }

  /**
   * Replaces any callback already stored under the same name.
   */
  public void putCallbackByName(String name, MessageCallback callback) {
    synchronized (callbacksByName) {
      callbacksByName.put(name, callback);
    }
  }

  public void removeCallbackByName(String name) {
    synchronized (callbacksByName) {
      callbacksByName.remove(name);
    }
  }

  public void clearCallbacksByName() {
    synchronized (callbacksByName) {
      callbacksByName.clear();
    }
  }
}
