/*
 * Declares the contract for the main watchlist screen. WatchListView takes display updates such as
 * the up-rate sort indicator, refresh time, errors and a tip about the homepage item limit, and
 * MarketInfoListener receives market info results.
 */
package com.netease.pluginwatchlist.contract;

import com.netease.evvilix.publicservice.Goods;
import com.netease.pluginwatchlist.service.response.MarketInfoListResponse;

import java.util.List;

public interface WatchListContract {

    interface WatchListView {

        void handleVisibleUI(List<Goods> goodsList);

        void adapterDataChange();

        void changeUpRateSortDisplay(int type);

        void updateRefreshTime(boolean manual);

        void stopRefresh();

        void localHandleError(int resultCode, String msg);

        void showHomepageMaxItemNumTip(boolean isDelete);
    }

    interface MarketInfoCallbacks {

        interface MarketInfoListener {

            void onRefreshMarketInfoFinished(MarketInfoListResponse marketResponse);
        }
    }
}
