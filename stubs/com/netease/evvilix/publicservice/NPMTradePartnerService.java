/* Stand-in for the host app's public services: trade partner (exchange) names. */
package com.netease.evvilix.publicservice;

public interface NPMTradePartnerService {

    String getPartnerNameByID(String partnerId);
}
