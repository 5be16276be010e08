/* Replacement for the maker's plug-in base library: the push channel's subscription manager,
   written from this plug-in's calls. */
package com.netease.pluginbasiclib.socket;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps subscribers per topic string (Topic objects with equal strings share subscribers) and
 * delivers pushed messages to them on the main thread.
 */
public class SocketPushManager {

    private static final SocketPushManager INSTANCE = new SocketPushManager();

    private final Map<String, List<Subscriber>> subscribers = new HashMap<String, List<Subscriber>>();

    public static SocketPushManager getInstance() {
        return INSTANCE;
    }

    /**
     * The push channel's server is not available here, so no connection is ever made and this is
     * always false; callers fall back to polling.
     */
    public boolean isConnected() {
        return false;
    }

    /** Subscribes once; subscribing the same subscriber to the same topic again has no effect. */
    public synchronized void subscribeTopic(Topic topic, Subscriber subscriber) {
        if (topic == null || topic.getTopic() == null || subscriber == null) {
            return;
        }
        List<Subscriber> list = subscribers.get(topic.getTopic());
        if (list == null) {
            list = new ArrayList<Subscriber>();
            subscribers.put(topic.getTopic(), list);
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public synchronized void unsubscribeTopic(Topic topic, Subscriber subscriber) {
        if (topic == null || topic.getTopic() == null) {
            return;
        }
        List<Subscriber> list = subscribers.get(topic.getTopic());
        if (list == null) {
            return;
        }
        list.remove(subscriber);
        if (list.isEmpty()) {
            subscribers.remove(topic.getTopic());
        }
    }

    /**
     * A message pushed for a topic. It is delivered on the main thread to the subscribers the
     * topic has at delivery time.
     */
    public void onPush(final String topic, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Subscriber> current;
                synchronized (SocketPushManager.this) {
                    List<Subscriber> list = subscribers.get(topic);
                    if (list == null) {
                        return;
                    }
                    current = new ArrayList<Subscriber>(list);
                }
                for (Subscriber subscriber : current) {
                    subscriber.onReceive(message);
                }
            }
        });
    }
}
