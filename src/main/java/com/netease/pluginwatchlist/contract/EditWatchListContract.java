/*
 * Declares the contract between the watchlist edit screen and the code behind it.
 * EditWatchListView lets the screen show toasts, redraw and take a refreshed list. EditCallbacks
 * carries the refresh, drag, add, delete and market-info requests, and EditActionListener receives
 * each request's result.
 */
package com.netease.pluginwatchlist.contract;

import android.content.Context;

import com.netease.evvilix.publicservice.Goods;
import com.netease.pluginwatchlist.service.response.MarketInfoListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选列表编辑相关界面约定
 */

public interface EditWatchListContract {

    /**
     * adapterDataChange asks the screen to redraw its lists after the data has changed.
     */
    interface EditWatchListView {

        void showToast(String message);

        void adapterDataChange();

        void refreshWatchList(List<Goods> goodsList);
    }

    /**
     * Each request here has a matching completion method in EditActionListener.
     */
    interface EditCallbacks {

        void refreshProduct(Context context);

        void handleDragProduct(ArrayList<Goods> data);

        void handleAddProduct(Goods product);

        void handleDelProduct(Goods product);

        void refreshWatchListData();

        void refreshMarketInfoData(List<Goods> goodses);

        interface EditActionListener {

            //编辑自选列表 数据请求结束
            void onRefreshFinished(List<Goods> watchList);

            //拖动排序 请求结束
            void onDragFinished(boolean success);

            //删除商品 请求结束
            void onDeleteFinished(boolean success);

            //添加自选商品 请求结束
            void onAddProductFinished(boolean success);

            //更新自选列表 数据请求结束
            void onRefreshListFinished(List<Goods> watchList);

            //更新行情 数据请求结束
            void onRefreshMarketInfoFinished(MarketInfoListResponse marketResponse);
        }

    }
}
