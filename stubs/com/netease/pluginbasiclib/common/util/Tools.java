/* Replacement for the maker's plug-in base library: general helpers, written from this
   plug-in's calls. */
package com.netease.pluginbasiclib.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.netease.pluginwatchlist.core.ContextManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tools {

    private Tools() {
    }

    /** The query parameters of the URI, by name (the first value of a repeated name). */
    public static Map<String, String> parseParams(Uri uri) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (uri == null || uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Whether the active network is connected; false when there is no context yet. */
    public static boolean isNetworkAvailable() {
        Context context = ContextManager.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getPixelByDip(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /** The number in the text, or defaultValue when the text is null or not a number. */
    public static float parseFloat(String s, float defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
