/* Replacement for the maker's plug-in base library: periodic task runner, written from this
   plug-in's calls. */
package com.netease.pluginbasiclib.common.util;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs tasks periodically on a handler. Each task has at most one chain of runs; starting it
 * again replaces the old chain.
 */
public class PollingDevice {

    private final Handler handler;
    /** The self-reposting runnable currently driving each task. */
    private final Map<Runnable, Runnable> chains = new HashMap<Runnable, Runnable>();

    public PollingDevice(Handler handler) {
        this.handler = handler;
    }

    /** Runs the task every periodMs on the handler, the first time one period from now. */
    public synchronized void startPolling(final Runnable task, final long periodMs) {
        endPolling(task);
        Runnable chain = new Runnable() {
            @Override
            public void run() {
                task.run();
                synchronized (PollingDevice.this) {
                    // The task may have been ended or restarted while it ran.
                    if (chains.get(task) == this) {
                        handler.postDelayed(this, periodMs);
                    }
                }
            }
        };
        chains.put(task, chain);
        handler.postDelayed(chain, periodMs);
    }

    public synchronized void endPolling(Runnable task) {
        Runnable chain = chains.remove(task);
        if (chain != null) {
            handler.removeCallbacks(chain);
        }
    }
}
