/* Stand-in for the host app's public services: the commodity catalogue. */
package com.netease.evvilix.publicservice;

import android.util.Pair;

import java.util.List;
import java.util.Set;

public interface NPMCommodityService {

    List<Goods> getAllCommodities();

    /** "partnerId_goodsId" of every good that may be on a watch list. */
    Set<String> getAllWatchlistCommoditySignatures();

    String getCategoryNameByPartnerId(String partnerId);

    /** Index-aligned with the (partnerId, goodsId) pairs; null where the catalogue has no such good. */
    List<Goods> getCommoditiesListByIdList(List<Pair<String, String>> idList);

    /** The good, or null when there is none. */
    Goods getCommodityById(String partnerId, String goodsId);

    boolean isDeliveryCommodity(String partnerId, String goodsId);
}
