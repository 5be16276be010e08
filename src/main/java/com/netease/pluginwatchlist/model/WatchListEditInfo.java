/*
 * Holds the edit screen's view of the watchlist. refreshProduct keeps only the commodities whose
 * partner_goods signature is in the watchlist, in input order and grouped by category.
 * refreshMarketInfo then pairs quotes with those goods by index, so it needs a list of the same
 * length and order. A separate map records selected goods.
 */
package com.netease.pluginwatchlist.model;

import com.netease.evvilix.publicservice.Goods;
import com.netease.pluginwatchlist.framework.PublicServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchListEditInfo {
    /**
     * Filtered goods in input order; index m here matches index m of the market info list.
     */
    private ArrayList<Goods> mGoods = new ArrayList<>();
    private HashMap<String, ArrayList<Goods>> mCategoryGoodses = new HashMap<>();
    private HashMap<String, ArrayList<NPMFullMarketInfo>> mGroupFullMarketInfo = new HashMap<>();
    private HashMap<String, Goods> mSelectedProductMap = new HashMap<>();

    public void refreshProduct(List<Goods> goodses) {
        // An empty input leaves earlier results in place; a non-empty one rebuilds both
        // collections.
        if (goodses.size() > 0) {
            mGoods.clear();
            mCategoryGoodses.clear();
        }
        for (Goods goods : goodses) {
            if (goods != null) {
                // Signature is partner id, underscore, goods id: partner "p1" and goods "g2" give
                // "p1_g2".
                if (PublicServices.getCommodityService().getAllWatchlistCommoditySignatures().contains(goods.getPartnerId() + "_" + goods.getGoodsId())) {
                    if (mCategoryGoodses.get(goods.getCategory()) == null) {
                        mCategoryGoodses.put(goods.getCategory(), new ArrayList<Goods>());
                    }
                    mCategoryGoodses.get(goods.getCategory()).add(goods);
                    mGoods.add(goods);
                }
            }
        }
    }

    public void refreshMarketInfo(List<NPMFullMarketInfo> marketInfos) {
        // Quotes are matched to goods by position, so a list of another size is ignored and the
        // old groups stay; a null entry is skipped but still uses up its index.
        if (marketInfos != null && marketInfos.size() == mGoods.size()) {
            mGroupFullMarketInfo.clear();

            for (int m = 0; m < marketInfos.size(); m++) {
                NPMFullMarketInfo item = marketInfos.get(m);

                if (item == null) {
                    continue;
                }

                item.setGoods(mGoods.get(m));

                String category = getGoodsCategory(m);

                if (mGroupFullMarketInfo.get(category) == null) {
                    mGroupFullMarketInfo.put(category, new ArrayList<NPMFullMarketInfo>());
                }
                mGroupFullMarketInfo.get(category).add(item);
            }
        }
    }

    private String getGoodsCategory(int position) {
        return mGoods.get(position).getCategory();
    }

    public ArrayList<Goods> getGoods() {
        return mGoods;
    }

    /**
     * The argument is looked up as a category key, since the map is filled by category; an unknown
     * key yields a new empty list, not null.
     */
    public ArrayList<Goods> getGoodsByPartner(String partner) {
        return mCategoryGoodses.get(partner) == null ? new ArrayList<Goods>() : mCategoryGoodses.get(partner);
    }

    public ArrayList<NPMFullMarketInfo> getFullMarketInfoByPartner(String partner) {
        return mGroupFullMarketInfo.get(partner) == null ? new ArrayList<NPMFullMarketInfo>() : mGroupFullMarketInfo.get(partner);
    }

    public void setmSelectedProductMap(List<Goods> goodses) {
        mSelectedProductMap.clear();
        for (Goods goods : goodses) {

            // This key has no separator: partner "p1" and goods "g2" give "p1g2".
            mSelectedProductMap.put(goods.getPartnerId() + goods.getGoodsId(), goods);
        }
    }

    public Map<String, Goods> getSelectGoodsMap() {
        return mSelectedProductMap;
    }
}
