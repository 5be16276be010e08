package com.netease.pluginwatchlist.service;

import com.netease.evvilix.publicservice.Goods;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginwatchlist.service.response.MarketInfoListResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the quote server for real-time quotes. The goods go as "partnerId_goodsId" in list order,
 * and the answer keeps that order and length, which WatchListEditInfo relies on.
 */
public class NPMMarketInfoService extends NPMService {
    private static final String PATH_REAL_TIME_QUOTES = "/quotes";

    private static NPMMarketInfoService instance;

    public static synchronized NPMMarketInfoService instance() {
        if (instance == null) {
            instance = new NPMMarketInfoService();
        }
        return instance;
    }

    public void fetchRealTimeMarketInfoForProductList(List<Goods> goodsList, NPMHttpServiceListener<MarketInfoListResponse> listener) {
        StringBuilder goods = new StringBuilder();
        for (Goods item : goodsList) {
            if (goods.length() > 0) {
                goods.append(',');
            }
            goods.append(item.getPartnerId()).append('_').append(item.getGoodsId());
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("goods", goods.toString());
        get(PATH_REAL_TIME_QUOTES, params, MarketInfoListResponse.class, listener);
    }
}
