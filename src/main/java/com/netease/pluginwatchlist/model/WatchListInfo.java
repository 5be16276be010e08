/*
 * Keeps the main watchlist and a map of market quotes keyed by partner id plus goods id, and sorts
 * the list on request. refreshMarketInfo replaces the quotes, attaches commodity objects to them
 * and marks them refreshed. sortWatchList then applies the saved order or GoodsSorter in either
 * direction, and posts the list to the handler when the order changed or quotes were refreshed.
 */
package com.netease.pluginwatchlist.model;

import android.os.Handler;
import android.os.Message;

import com.netease.evvilix.publicservice.Goods;
import com.netease.pluginwatchlist.data.WatchListPreference;
import com.netease.pluginwatchlist.framework.PublicServices;
import com.netease.pluginwatchlist.presenter.MyWatchListPresenter;
import com.netease.pluginwatchlist.sort.GoodsSorter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WatchListInfo {
    private List<Goods> mWatchItems = Collections.synchronizedList(new ArrayList<Goods>());
    private HashMap<String, NPMFullMarketInfo> mFullMarketInfoMap = new HashMap<>();
    /**
     * Set by refreshMarketInfo and cleared by the next sort that posts, so one quote refresh
     * forces one sort message even if the order is unchanged.
     */
    private boolean isMarketRefresh=false;

    private static final int DEFAULT = 0;
    private static final int POSITIVE = 1;
    private static final int REVERSE = 2;


    /**
     * The list sorted is the argument, not the field; an unknown sortType leaves needSort false.
     */
    public synchronized void sortWatchList(List<Goods> mWatchItems,int sortType,Handler mHandler){
        boolean needSort = false;

        switch (sortType) {
            case DEFAULT:
                needSort = sortDefaultWatchList(mWatchItems);
                break;
            case POSITIVE:
                if (mWatchItems != null) {
                    needSort = GoodsSorter.sortGoods(mWatchItems, mFullMarketInfoMap, POSITIVE);
                }
                break;
            case REVERSE:
                if (mWatchItems != null) {
                    needSort = GoodsSorter.sortGoods(mWatchItems, mFullMarketInfoMap, REVERSE);
                }
                break;
        }

        if (needSort || isMarketRefresh) {
            isMarketRefresh=false;
            //通知主线程更新排序
            Message message=mHandler.obtainMessage(MyWatchListPresenter.SORT_RESPONSE);
            message.obj=mWatchItems;
            message.sendToTarget();
        }
    }


    /**
     * 按用户定义的默认排序下的list进行排序
     *
     * @return true表示有数据更新，false表示不需要更新
     */
    private boolean sortDefaultWatchList(List<Goods> mWatchItems) {
        boolean needSort = false;
        if (mWatchItems != null) {
            List<Goods> defaultGoodsList = WatchListPreference.getInstance().getWatchList();

            if (defaultGoodsList != null) {
                // Rebuilt in stored order, with each entry replaced by the commodity service's
                // current object when it has one; null stored entries are dropped.
                mWatchItems.clear();

                for (Goods replaceItem : defaultGoodsList) {
                    if (replaceItem != null) {
                        Goods item = PublicServices.getCommodityService().getCommodityById(replaceItem.getPartnerId(), replaceItem.getGoodsId());
                        replaceItem = item != null ? item : replaceItem;
                        mWatchItems.add(replaceItem);
                    }
                }
            }
            // Reports a change whenever a list was given, even if the saved list was null and
            // nothing was rebuilt.
            needSort = true;
        }
        return needSort;
    }

    public synchronized void refreshItem(){
        List<Goods> defaultWatchList = WatchListPreference.getInstance().getWatchList();
        // Contents are replaced in place, so holders of the getWatchItems reference see the
        // update.
        this.mWatchItems.clear();
        this.mWatchItems.addAll(defaultWatchList);
    }

    public synchronized void refreshMarketInfo(List<NPMFullMarketInfo> fullMarketInfoList) {
        mFullMarketInfoMap.clear();
        for (NPMFullMarketInfo fullmarket : fullMarketInfoList) {
            if (fullmarket != null) {
                mFullMarketInfoMap.put(fullmarket.getPartnerId() + fullmarket.getGoodsId(), fullmarket);
            }
        }

        //更新watchlist
        for (Goods product : mWatchItems) {
            if (product != null) {
                // Only quotes that match a watched item get a goods attached; the others are left
                // as they are.
                if (mFullMarketInfoMap.get(product.getPartnerId() + product.getGoodsId()) != null) {
                    Goods goods = PublicServices.getCommodityService().getCommodityById(product.getPartnerId(), product.getGoodsId());
                    NPMFullMarketInfo marketInfo = mFullMarketInfoMap.get(product.getPartnerId() + product.getGoodsId());
                    if(marketInfo!=null){
                        marketInfo.setGoods(goods);
                    }
                }
            }
        }
        isMarketRefresh=true;
    }

    public List<Goods> getWatchItems() {
        return mWatchItems;
    }

    public void setWatchItems(List<Goods> mWatchItems) {
        this.mWatchItems = mWatchItems;
    }


    public HashMap<String, NPMFullMarketInfo> getmFullMarketInfoMap() {
        return mFullMarketInfoMap;
    }

    public void setmFullMarketInfoMap(HashMap<String, NPMFullMarketInfo> mFullMarketInfoMap) {
        this.mFullMarketInfoMap = mFullMarketInfoMap;
    }
}
