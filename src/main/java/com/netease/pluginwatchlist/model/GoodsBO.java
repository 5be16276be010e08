/*
 * Plain data holder pairing a partner id with a goods id, with getters, setters and an empty
 * constructor.
 */
package com.netease.pluginwatchlist.model;

public class GoodsBO {
    private String goodsId;
    private String partnerId;

    public GoodsBO() {
    }

    /**
     * Argument order is partner id first, then goods id, the reverse of the field order.
     */
    public GoodsBO(String partnerId, String goodsId) {
        this.goodsId =goodsId;
        this.partnerId = partnerId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }
}
