/* Replacement for the maker's plug-in base library: base class for stored preferences, written
   from this plug-in's calls. */
package com.netease.pluginbasiclib.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.pluginwatchlist.core.ContextManager;

/**
 * Preferences stored under the subclass's class name in the plug-in's context.
 */
public class BasePreference {

    protected SharedPreferences prefs;
    protected Context context;

    /**
     * Takes the plug-in's current context and opens the preferences from it, again whenever the
     * context has changed. prefs stays null while there is no context.
     */
    protected void checkPrefs() {
        Context current = ContextManager.getInstance().getContext();
        if (prefs != null && current == context) {
            return;
        }
        context = current;
        prefs = current == null ? null : current.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        checkPrefs();
        if (prefs == null) {
            return defValue;
        }
        return prefs.getBoolean(key, defValue);
    }

    public void save(String key, boolean value) {
        checkPrefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
