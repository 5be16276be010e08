/*
 * Holds one Android Context in a process-wide singleton so code without a Context parameter can
 * reach it; WatchlistActivator sets it when the bundle starts. Each method first checks the
 * $ledeIncementalChange hook, and when that field is set and isNeedPatch answers true, it returns
 * whatever accessDispatch yields instead of running its own body.
 */
package com.netease.pluginwatchlist.framework;

import android.content.Context;

import com.netease.lede.patchbase.LedeIncementalChange;

public class AppContextHolder {

    private static AppContextHolder INSTANCE = new AppContextHolder();
    /**
     * Stays null until setContext is called, so getContext returns null before the bundle has
     * started.
     */
    private Context context;
    static LedeIncementalChange $ledeIncementalChange;

    public static AppContextHolder getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1698893139, new Object[0])) {
            return (AppContextHolder) $ledeIncementalChange.accessDispatch(null, -1698893139, new Object[0]);
        }
        return INSTANCE;
    }

    public Context getContext() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -512593800, new Object[0])) {
            return (Context) $ledeIncementalChange.accessDispatch(this, -512593800, new Object[0]);
        }
        return context;
    }

    public void setContext(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 437666132, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, 437666132, new Object[]{context});
            return;
        }
        this.context = context;
    }
}
