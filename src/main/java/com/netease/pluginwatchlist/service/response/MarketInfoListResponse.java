package com.netease.pluginwatchlist.service.response;

import com.netease.pluginwatchlist.model.NPMFullMarketInfo;

import java.util.List;

/**
 * The quote server's answer to a real-time quote request: a return code, its description and the
 * quotes, one per requested goods in request order (null where the server has none).
 */
public class MarketInfoListResponse {
    private int retCode;
    private String retDesc;
    private List<NPMFullMarketInfo> ret;

    public boolean isSuccess() {
        return retCode == 200;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetDesc() {
        return retDesc;
    }

    public void setRetDesc(String retDesc) {
        this.retDesc = retDesc;
    }

    public List<NPMFullMarketInfo> getRet() {
        return ret;
    }

    public void setRet(List<NPMFullMarketInfo> ret) {
        this.ret = ret;
    }
}
