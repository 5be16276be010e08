/*
 * Builds analytics events for the watch page and hands them to the EventRecordService found
 * through ServiceLocator. reportHotProducts and reportWatchListType each turn their input into a
 * one-entry parameter map and pass it to reportEvent. reportEvent checks the input, wraps it in a
 * BusinessEvent stamped with the current time, and catches any failure.
 */
package com.netease.pluginwatchlist.sort;

import android.text.TextUtils;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.Goods;
import com.netease.plugin.datacollection.service.BusinessEvent;
import com.netease.plugin.datacollection.service.EventRecordService;
import com.netease.pluginwatchlist.framework.ServiceLocator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventTracker {
    static LedeIncementalChange $ledeIncementalChange;

    public static void reportHotProducts(List<Goods> goodsList) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1633731922, new Object[]{goodsList})) {
            $ledeIncementalChange.accessDispatch(null, 1633731922, new Object[]{goodsList});
        } else {
            // A null or empty list leaves codes empty, and the event is still reported with an
            // empty value.
            String codes = "";
            if (goodsList != null && goodsList.size() > 0) {
                for (int i = 0; i < goodsList.size(); i++) {
                    if (i != 0) {
                        codes += ",";
                    }
                    Goods goods = goodsList.get(i);
                    // The index goods of partners sh and sz get fixed names; all others are named
                    // by GoodsNameFormatter. Names are comma-joined with no trailing comma, so
                    // three goods give "a,b,c".
                    if ("sh".equals(goods.getPartnerId()) && "index".equals(goods.getGoodsId())) {
                        codes += "上证指数";
                    } else if ("sz".equals(goods.getPartnerId()) && "index".equals(goods.getGoodsId())) {
                        codes += "深证指数";
                    } else {
                        codes += GoodsNameFormatter.formatGoodsName(goods.getGoodsId(), goods.getGoodsName(), goods.getPartnerId(), goods.getPartnerName());
                    }
                }
            }
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("HotProductList", codes);
            EventTracker.reportEvent("HotProductList", paramsMap);
        }
    }

    public static void reportWatchListType(boolean isWatchListRow) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1813291802, new Object[]{new Boolean(isWatchListRow)})) {
            $ledeIncementalChange.accessDispatch(null, 1813291802, new Object[]{new Boolean(isWatchListRow)});
        } else {
            Map<String, String> paramsMap = new HashMap<String, String>();
            // The key matches the event name, and its value is "row" or "grid".
            if (isWatchListRow) {
                paramsMap.put("WatchListType", "row");
            } else {
                paramsMap.put("WatchListType", "grid");
            }
            EventTracker.reportEvent("WatchListType", paramsMap);
        }
    }

    public static void reportEvent(String eventName, Map<String, String> paramsMap) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1587033776, new Object[]{eventName, paramsMap})) {
            $ledeIncementalChange.accessDispatch(null, 1587033776, new Object[]{eventName, paramsMap});
        } else {

            // An empty event name or a null map is dropped silently.
            if (!TextUtils.isEmpty(eventName) && paramsMap != null) {
                try {
                    // The service is looked up on every call; when the lookup yields null the
                    // event is not recorded.
                    EventRecordService event = (EventRecordService) ServiceLocator.lookupService(EventRecordService.class.getName());
                    if (null != event) {
                        BusinessEvent businessEvent = new BusinessEvent();
                        businessEvent.setEventName(eventName);
                        businessEvent.setTime(System.currentTimeMillis());
                        // Each parameter is copied into the event's info map under the same key.
                        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                            businessEvent.getInfo().put(entry.getKey(), entry.getValue());
                        }

                        event.addEvent(businessEvent);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
}
