/* Stand-in for the host app's data collection service: one business event, its time and its info. */
package com.netease.plugin.datacollection.service;

import java.util.LinkedHashMap;
import java.util.Map;

public class BusinessEvent {
    private String eventName;
    private long time;
    private final Map<String, String> info = new LinkedHashMap<String, String>();

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** The live info map; callers fill it. */
    public Map<String, String> getInfo() {
        return info;
    }
}
