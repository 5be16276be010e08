/* Replacement for the maker's plug-in base library: connectivity change observer, written from
   this plug-in's calls. */
package com.netease.pluginbasiclib.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.netease.pluginwatchlist.core.ContextManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when connectivity changes. A receiver is registered on the plug-in's context
 * while there is at least one listener.
 */
public class NetworkObserverUtil {

    public interface NetworkListener {
        void onNetworkChange(boolean isAvailable);
    }

    private static final NetworkObserverUtil INSTANCE = new NetworkObserverUtil();

    private final List<NetworkListener> listeners = new ArrayList<NetworkListener>();
    private BroadcastReceiver receiver;
    /** The context the receiver is registered on. */
    private Context receiverContext;

    public static NetworkObserverUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void register(NetworkListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!listeners.isEmpty()) {
            ensureReceiver();
        }
    }

    public synchronized void unregister(NetworkListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            releaseReceiver();
        }
    }

    /** Registers the receiver on the current context, moving it there if the context changed. */
    private void ensureReceiver() {
        Context context = ContextManager.getInstance().getContext();
        if (receiver != null && receiverContext == context) {
            return;
        }
        releaseReceiver();
        if (context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                notifyListeners(Tools.isNetworkAvailable());
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            // A system broadcast, so the receiver need not be visible to other apps.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        receiverContext = context;
    }

    private void releaseReceiver() {
        if (receiver != null) {
            try {
                receiverContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // Already gone with its context.
            }
            receiver = null;
            receiverContext = null;
        }
    }

    private void notifyListeners(boolean isAvailable) {
        List<NetworkListener> current;
        synchronized (this) {
            current = new ArrayList<NetworkListener>(listeners);
        }
        for (NetworkListener listener : current) {
            listener.onNetworkChange(isAvailable);
        }
    }
}
