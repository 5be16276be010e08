/*
 * Fetches real-time market info for a list of goods through the shared market info service and
 * passes each successful response to every listener registered on this model. A failed response
 * reaches no listener. The model also holds one WatchListInfo, created with the model and handed
 * out by its getter.
 */
package com.netease.pluginwatchlist.model;

import com.netease.evvilix.publicservice.Goods;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginwatchlist.contract.WatchListContract;
import com.netease.pluginwatchlist.service.NPMMarketInfoService;
import com.netease.pluginwatchlist.service.response.MarketInfoListResponse;

import java.util.ArrayList;
import java.util.List;

public class WatchListModel extends BaseModel<WatchListContract.MarketInfoCallbacks.MarketInfoListener> implements WatchListContract.MarketInfoCallbacks{
    private WatchListInfo mWatchListInfo = new WatchListInfo();

    public WatchListInfo getmWatchListInfo() {
        return mWatchListInfo;
    }

    public void refreshMarketInfoData(List<Goods> goodsList){
        NPMMarketInfoService.instance().fetchRealTimeMarketInfoForProductList(goodsList,new NPMService.NPMHttpServiceListener<MarketInfoListResponse>() {
            @Override
            public void onServiceHttpRequestComplete(MarketInfoListResponse marketInfoListResponse) {
                // Only a successful response is passed on, so listeners hear nothing at all when
                // the request fails.
                if (marketInfoListResponse.isSuccess()) {
                    refreshMarketInfoFinished(marketInfoListResponse);
                }
            }
        });
    }

    private void refreshMarketInfoFinished(MarketInfoListResponse response){
        // Listeners come from the base model's registered callbacks, and each one gets the same
        // response object in registration order.
        ArrayList<WatchListContract.MarketInfoCallbacks.MarketInfoListener> callbacks = getCallBacks();
        for(WatchListContract.MarketInfoCallbacks.MarketInfoListener callback: callbacks) {
            callback.onRefreshMarketInfoFinished(response);
        }
    }
}
