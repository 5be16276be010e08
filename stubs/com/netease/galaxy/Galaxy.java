/* Replacement for the maker's analytics SDK, written from this plug-in's calls: events are
   written to the Android log. */
package com.netease.galaxy;

import android.util.Log;

public class Galaxy {

    private static final String TAG = "AnalyticsEvent";

    private Galaxy() {
    }

    public static void doEvent(String eventId, String label) {
        Log.i(TAG, eventId + " " + label);
    }
}
