/* Stand-in for the host app's data collection service: records business events. */
package com.netease.plugin.datacollection.service;

public interface EventRecordService {

    void addEvent(BusinessEvent event);
}
