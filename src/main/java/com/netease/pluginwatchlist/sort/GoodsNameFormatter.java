/*
 * Produces display names for goods. Index goods get their exchange name in front, and other goods
 * a short market prefix chosen by partner id.
 */
package com.netease.pluginwatchlist.sort;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginwatchlist.framework.PublicServices;

public class GoodsNameFormatter {
    static LedeIncementalChange $ledeIncementalChange;

    public static String formatGoodsName(String goodsId, String goodsName, String partnerId, String partnerName) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1049021991, new Object[]{goodsId, goodsName, partnerId, partnerName})) {
            return (String) $ledeIncementalChange.accessDispatch(null, 1049021991, new Object[]{goodsId, goodsName, partnerId, partnerName});
        } else {
            // For goods id "index", the exchange name is partnerName. When partnerName is empty,
            // the trade partner service's name for partnerId is used instead. It is placed
            // directly before goodsName with no separator.
            if ("index".equals(goodsId)) {
                String exchangeName = Tools.isEmpty(partnerName) ? PublicServices.getTradePartnerService().getPartnerNameByID(partnerId) : partnerName;
                return exchangeName + goodsName;
            } else {
                return getMarketPrefix(partnerId) + goodsName;
            }
        }
    }

    public static String getMarketPrefix(String partnerId) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1288111142, new Object[]{partnerId})) {
            return (String) $ledeIncementalChange.accessDispatch(null, -1288111142, new Object[]{partnerId});
        } else {
            // njs and sge get a bracketed one-character prefix; pmec, ods and every other id, null
            // included, give the empty string.
            if ("njs".equals(partnerId)) {
                return "[南]";
            } else if ("sge".equals(partnerId)) {
                return "[上]";
            } else if ("pmec".equals(partnerId)) {
                return "";
            } else if ("ods".equals(partnerId)) {
                return "";
            }
            return "";
        }
    }
}
