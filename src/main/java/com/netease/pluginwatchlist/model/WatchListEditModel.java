/*
 * Model behind the watchlist edit screen: each operation reads or writes the saved watchlist
 * through WatchListPreference, then reports the outcome to every listener returned by getCallBacks
 * through one of the private *Finished helpers. Add, delete and reorder check ids, store the
 * resulting list and pass it to EventTracker before signalling success. Market data is fetched
 * through a service listener, and only successful responses are forwarded.
 */
package com.netease.pluginwatchlist.model;

import android.content.Context;

import com.netease.evvilix.publicservice.Goods;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginwatchlist.contract.EditWatchListContract.EditCallbacks;
import com.netease.pluginwatchlist.contract.EditWatchListContract.EditCallbacks.EditActionListener;
import com.netease.pluginwatchlist.data.WatchListPreference;
import com.netease.pluginwatchlist.framework.PublicServices;
import com.netease.pluginwatchlist.service.NPMMarketInfoService;
import com.netease.pluginwatchlist.service.response.MarketInfoListResponse;
import com.netease.pluginwatchlist.sort.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class WatchListEditModel extends BaseModel<EditActionListener> implements EditCallbacks {
    private WatchListEditInfo mWatchListInfo = new WatchListEditInfo();

    public WatchListEditInfo getmWatchListInfo() {
        return mWatchListInfo;
    }

    @Override
    public void refreshProduct(Context context) {
        List<Goods> goods = PublicServices.getCommodityService().getAllCommodities();
        // With a null or empty commodity list no callback is sent, so listeners get nothing rather
        // than an empty result.
        if (goods != null && !goods.isEmpty()) {
            refreshFinished(goods);
        }
    }

    @Override
    public void handleDragProduct(ArrayList<Goods> data) {
        // An empty list is rejected, so a drag cannot store an empty watchlist.
        if (data.size() == 0) {
            onDragFinished(false);
            return;
        }
        boolean hasError = false;

        // A single null entry, or one with an empty partner id, goods id or name, fails the whole
        // drag and nothing is stored.
        for (Goods goods : data) {
            if (goods == null || Tools.isEmpty(goods.getPartnerId()) ||
                    Tools.isEmpty(goods.getGoodsId()) ||
                    Tools.isEmpty(goods.getGoodsName())) {
                hasError = true;
                break;
            }
        }

        if (hasError) {
            onDragFinished(false);
            return;
        }

        // The dragged order becomes the stored order.
        WatchListPreference.getInstance().setWatchList(data);
        EventTracker.reportHotProducts(data);
        onDragFinished(true);
    }

    @Override
    public void handleAddProduct(Goods product) {
        // Incomplete goods are rejected before the stored list is read.
        if (Tools.isEmpty(product.getPartnerId()) ||
                Tools.isEmpty(product.getGoodsId()) ||
                Tools.isEmpty(product.getGoodsName())) {
            addProductFinished(false);
            return;
        }

        boolean exist = false;
        List<Goods> products = WatchListPreference.getInstance().getWatchList();
        for (Goods goods : products) {
            // Identity is partner id concatenated with goods id; if the product is already present
            // the list is stored unchanged and the call still reports success.
            if ((goods.getPartnerId() + goods.getGoodsId()).equals(product.getPartnerId() + product.getGoodsId())) {
                exist = true;
            }
        }
        if (!exist) {
            products.add(product);
        }

        WatchListPreference.getInstance().setWatchList(products);
        // Analytics receives the full list after each change, not just the added item.
        EventTracker.reportHotProducts(products);
        addProductFinished(true);
    }

    @Override
    public void handleDelProduct(Goods product) {
        boolean needRemove = false;

        // Only the two ids are required for deletion; the goods name is not checked.
        if (Tools.isEmpty(product.getPartnerId()) ||
                Tools.isEmpty(product.getGoodsId())) {
            deleteFinished(false);
            return;
        }

        List<Goods> products = WatchListPreference.getInstance().getWatchList();
        Goods removeGoods = null;
        for (Goods goods : products) {
            if ((goods.getPartnerId() + goods.getGoodsId()).equals(product.getPartnerId() + product.getGoodsId())) {
                needRemove = true;
                removeGoods = goods;
            }
        }
        // A product that is not in the list still leads to the list being stored and success being
        // reported.
        if (needRemove) {
            products.remove(removeGoods);
        }

        WatchListPreference.getInstance().setWatchList(products);
        EventTracker.reportHotProducts(products);

        deleteFinished(true);
    }

    @Override
    public void refreshWatchListData() {
        // Reports the stored watchlist as it is, with no checks or filtering.
        refreshListFinished(WatchListPreference.getInstance().getWatchList());
    }

    @Override
    public void refreshMarketInfoData(List<Goods> goodses) {
        NPMMarketInfoService.instance().fetchRealTimeMarketInfoForProductList(goodses, new NPMService.NPMHttpServiceListener<MarketInfoListResponse>() {
            @Override
            public void onServiceHttpRequestComplete(MarketInfoListResponse response) {
                // Only a successful response reaches listeners; otherwise no callback is sent.
                if (response.isSuccess()) {
                    refreshMarketInfoFinished(response);
                }
            }
        });
    }

    /**
     * Each helper passes one result to every listener returned by getCallBacks.
     */
    private void deleteFinished(boolean isSuccess){
        ArrayList<EditActionListener> callBacks = getCallBacks();

        for (EditActionListener listener : callBacks) {
            listener.onDeleteFinished(isSuccess);
        }
    }
    private void addProductFinished(boolean isSuccess){
        ArrayList<EditActionListener> callBacks = getCallBacks();

        for (EditActionListener listener : callBacks) {
            listener.onAddProductFinished(isSuccess);
        }
    }
    private void onDragFinished(boolean isSuccess){
        ArrayList<EditActionListener> callBacks = getCallBacks();
        for (EditActionListener listener : callBacks) {
            listener.onDragFinished(isSuccess);
        }
    }

    private void refreshFinished(List<Goods> goods){
        ArrayList<EditActionListener> callBacks = getCallBacks();
        for (EditActionListener listener : callBacks) {
            listener.onRefreshFinished(goods);
        }
    }

    private void refreshMarketInfoFinished(MarketInfoListResponse response){
        ArrayList<EditActionListener> callBacks = getCallBacks();
        for (EditActionListener listener : callBacks) {
            listener.onRefreshMarketInfoFinished(response);
        }
    }

    private void refreshListFinished(List<Goods> goods){
        ArrayList<EditActionListener> callBacks = getCallBacks();
        for (EditActionListener listener : callBacks) {
            listener.onRefreshListFinished(goods);
        }
    }
}
