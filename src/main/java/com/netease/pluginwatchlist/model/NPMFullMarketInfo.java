/*
 * Carries one market quote for a goods item as text: identifiers, day prices, five numbered buy
 * and sale price levels with their quantities, time strings, a category and two trade flags.
 * Callers fill it through the setters or setGoods and read it back through the getters or
 * toString. getPartnerName is the only getter that does more than return a field: it looks a name
 * up from partnerId through the trade partner service and caches it. Every public method except
 * _access$super first consults the static patch dispatcher and, when told to, returns the
 * dispatcher's result instead of running its own body.
 */
package com.netease.pluginwatchlist.model;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.Goods;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginwatchlist.framework.PublicServices;

import java.io.Serializable;

/**
 * No constructor is declared, so a new instance has every String field null, tradeFlag at -1 and
 * enableTrade at 0 until setters or setGoods fill them. As a Serializable object its instance
 * fields are written out with it, including a partner name cached by getPartnerName; the static
 * dispatcher field is not.
 */
public class NPMFullMarketInfo implements Serializable{
    // hot-patch dispatcher; when set, it may take over any method below
    static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Fixed at 1 so serialized instances are matched by this number rather than one computed from
	 * the class shape; changing it makes objects written earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
    /**
     * Identity fields are plain strings copied in by setters; setGoods overwrites goodsName,
     * partnerName and wareName but leaves goodsId, partnerId and the other ids alone.
     */
    private String goodsName;
    private String goodsId;
    /**
     * The key getPartnerName passes to the trade partner service when no name is stored yet.
     */
    private String partnerId;
    /**
     * Doubles as a cache: getPartnerName writes into it on demand, so this field can change during
     * what looks like a read.
     */
    private String partnerName;
    private String exchID;
    private String markWareID;
    private String blockID;
    private String wareID;
    private String wareName;

    /**
     * Prices and counts are kept as text exactly as set; nothing in this class parses, rounds or
     * range-checks them, so a null or malformed value passes through the getters and toString
     * unchanged.
     */
    private String openPrice;
    private String newPrice;
    private String raiseLoss;
    private String upRate;
    private String highPrice;
    private String lowerPrice;
    private String avgPrice;
    private String contNum;
    private String holdNum;
    private String yesAvgPrice;
    private String lastClosePrice;

    /**
     * The five buy levels are five separate fields rather than an array, so code that walks the
     * levels must call each numbered accessor by name.
     */
    private String buyPrice1;
    private String buyPrice2;
    private String buyPrice3;
    private String buyPrice4;
    private String buyPrice5;

    /**
     * A quantity is tied to the price with the same number only by naming; nothing keeps the two
     * in step, so updating buyPrice2 without buyNum2 leaves the earlier quantity in place.
     */
    private String buyNum1;
    private String buyNum2;
    private String buyNum3;
    private String buyNum4;
    private String buyNum5;

    /**
     * Sale levels mirror the buy levels: five numbered price fields, each read and written on its
     * own.
     */
    private String salePrice1;
    private String salePrice2;
    private String salePrice3;
    private String salePrice4;
    private String salePrice5;

    /**
     * As on the buy side, saleNumN and salePriceN are set independently and can fall out of step
     * if only one of them is updated.
     */
    private String saleNum1;
    private String saleNum2;
    private String saleNum3;
    private String saleNum4;
    private String saleNum5;

    private String contMoney;
    private String realNum;

    /**
     * Time values are stored as strings with no format enforced; the class never compares or
     * parses them.
     */
    private String minTime;
    private String fdate;
    private String ftime;
    private String synTime;
    private String isTradeTime;

    /**
     * Starts at -1 instead of the int default 0, so a fresh instance reports -1 from getTradeFlag
     * until setTradeFlag is called.
     */
    private int tradeFlag = -1;
	/**
	 * Kept as an int but exposed only as zero versus non-zero through isEnableTrade, while
	 * toString prints the raw int.
	 */
	private int enableTrade; //是否可交易

    /**
     * Free text with no default; it stays null until setCategory is called.
     */
    private String category;

    @Override
	public String toString() {
    	// When the dispatcher claims this call, its result is cast to String and returned in place
    	// of the built text. Otherwise the text is assembled straight from the fields, with each
    	// string wrapped in single quotes, so a null field shows as 'null'. partnerName appears as
    	// stored, without the lookup getPartnerName would do, and enableTrade appears as its raw
    	// int rather than a boolean.
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2128160755, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -2128160755, new Object[0]); } return "NPMFullMarketInfo{" +
				"goodsName='" + goodsName + '\'' +
				", goodsId='" + goodsId + '\'' +
				", partnerId='" + partnerId + '\'' +
				", partnerName='" + partnerName + '\'' +
				", exchID='" + exchID + '\'' +
				", markWareID='" + markWareID + '\'' +
				", blockID='" + blockID + '\'' +
				", wareID='" + wareID + '\'' +
				", wareName='" + wareName + '\'' +
				", openPrice='" + openPrice + '\'' +
				", newPrice='" + newPrice + '\'' +
				", raiseLoss='" + raiseLoss + '\'' +
				", upRate='" + upRate + '\'' +
				", highPrice='" + highPrice + '\'' +
				", lowerPrice='" + lowerPrice + '\'' +
				", avgPrice='" + avgPrice + '\'' +
				", contNum='" + contNum + '\'' +
				", holdNum='" + holdNum + '\'' +
				", yesAvgPrice='" + yesAvgPrice + '\'' +
				", lastClosePrice='" + lastClosePrice + '\'' +
				", buyPrice1='" + buyPrice1 + '\'' +
				", buyPrice2='" + buyPrice2 + '\'' +
				", buyPrice3='" + buyPrice3 + '\'' +
				", buyPrice4='" + buyPrice4 + '\'' +
				", buyPrice5='" + buyPrice5 + '\'' +
				", buyNum1='" + buyNum1 + '\'' +
				", buyNum2='" + buyNum2 + '\'' +
				", buyNum3='" + buyNum3 + '\'' +
				", buyNum4='" + buyNum4 + '\'' +
				", buyNum5='" + buyNum5 + '\'' +
				", salePrice1='" + salePrice1 + '\'' +
				", salePrice2='" + salePrice2 + '\'' +
				", salePrice3='" + salePrice3 + '\'' +
				", salePrice4='" + salePrice4 + '\'' +
				", salePrice5='" + salePrice5 + '\'' +
				", saleNum1='" + saleNum1 + '\'' +
				", saleNum2='" + saleNum2 + '\'' +
				", saleNum3='" + saleNum3 + '\'' +
				", saleNum4='" + saleNum4 + '\'' +
				", saleNum5='" + saleNum5 + '\'' +
				", contMoney='" + contMoney + '\'' +
				", realNum='" + realNum + '\'' +
				", fdate='" + fdate + '\'' +
				", ftime='" + ftime + '\'' +
				", minTime='" + minTime + '\'' +
				", synTime='" + synTime + '\'' +
				", isTradeTime='" + isTradeTime + '\'' +
				", tradeFlag=" + tradeFlag +
				", category='" + category + '\'' +
				", enableTrade=" + enableTrade +
				'}';
	}

	/**
	 * Getters share one shape: if the dispatcher is set and isNeedPatch answers true for this
	 * object and the method's constant id, the accessDispatch result is cast to the return type
	 * and returned; otherwise the field is returned. A dispatcher result of the wrong type fails
	 * at that cast with ClassCastException.
	 */
	public String getGoodsName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1220542578, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -1220542578, new Object[0]); } return goodsName;
    }

    /**
     * Setters pass their argument in a one-element array; on the patched path the method returns
     * before the assignment, so this class does not store the value itself. A name stored here is
     * replaced if setGoods later runs with a non-null goods.
     */
    public void setGoodsName(String goodsName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1291997680, new Object[]{goodsName})) { $ledeIncementalChange.accessDispatch(this, -1291997680, new Object[]{goodsName}); return; }this.goodsName = goodsName;
    }

    public String getGoodsId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 445921022, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 445921022, new Object[0]); } return goodsId;
    }

    /**
     * goodsId is assigned only here; setGoods does not copy an id from goods.
     */
    public void setGoodsId(String goodsId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1056321952, new Object[]{goodsId})) { $ledeIncementalChange.accessDispatch(this, 1056321952, new Object[]{goodsId}); return; }this.goodsId = goodsId;
    }

    public String getPartnerId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2144654388, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -2144654388, new Object[0]); } return partnerId;
    }

    /**
     * getPartnerName reads this id only while partnerName is empty, so changing it after a name
     * has been cached does not refresh the name; set it before the first getPartnerName call for
     * the lookup to use it.
     */
    public void setPartnerId(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 125307282, new Object[]{partnerId})) { $ledeIncementalChange.accessDispatch(this, 125307282, new Object[]{partnerId}); return; }this.partnerId = partnerId;
    }

    /**
     * This getter can call out to another service, so its result depends on what that service
     * returns for partnerId at the time of the first read that yields a name.
     */
    public String getPartnerName() {
        // When Tools.isEmpty reports the stored name empty, the name matching partnerId is fetched
        // from the trade partner service. In both branches the value is assigned back to
        // partnerName before it is returned. Example: with partnerName null and partnerId set, the
        // first call performs the lookup and caches the result, and a second call returns the
        // cached value without a lookup. If the lookup itself gives an empty name, every later
        // call looks up again.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 317520092, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 317520092, new Object[0]) : (partnerName = Tools.isEmpty(partnerName)? PublicServices.getTradePartnerService().getPartnerNameByID(partnerId):partnerName);
    }

    public void setPartnerName(String partnerName) {
        // Storing an empty name here makes the next getPartnerName call look the name up again
        // from partnerId; a non-empty name is returned as is from then on, whatever partnerId
        // holds.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1651069314, new Object[]{partnerName})) { $ledeIncementalChange.accessDispatch(this, 1651069314, new Object[]{partnerName}); return; }this.partnerName = partnerName;
    }

    public String getExchID() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 464735280, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 464735280, new Object[0]); } return exchID;
    }

    public void setExchID(String exchID) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -94361786, new Object[]{exchID})) { $ledeIncementalChange.accessDispatch(this, -94361786, new Object[]{exchID}); return; }this.exchID = exchID;
    }

    public String getMarkWareID() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1625330594, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -1625330594, new Object[0]); } return markWareID;
    }

    public void setMarkWareID(String markWareID) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1145592104, new Object[]{markWareID})) { $ledeIncementalChange.accessDispatch(this, -1145592104, new Object[]{markWareID}); return; }this.markWareID = markWareID;
    }

    public String getBlockID() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2053650425, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -2053650425, new Object[0]); } return blockID;
    }

    public void setBlockID(String blockID) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 879018423, new Object[]{blockID})) { $ledeIncementalChange.accessDispatch(this, 879018423, new Object[]{blockID}); return; }this.blockID = blockID;
    }

    public String getWareID() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1011885973, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -1011885973, new Object[0]); } return wareID;
    }

    public void setWareID(String wareID) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1375019627, new Object[]{wareID})) { $ledeIncementalChange.accessDispatch(this, 1375019627, new Object[]{wareID}); return; }this.wareID = wareID;
    }

    public String getWareName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 137024923, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 137024923, new Object[0]); } return wareName;
    }

    /**
     * setGoods also writes this field, using the goods name, so a value stored here is replaced if
     * setGoods later runs with a non-null goods; call order decides which value survives.
     */
    public void setWareName(String wareName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2012399557, new Object[]{wareName})) { $ledeIncementalChange.accessDispatch(this, -2012399557, new Object[]{wareName}); return; }this.wareName = wareName;
    }

    public String getOpenPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 187076656, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 187076656, new Object[0]); } return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -605474386, new Object[]{openPrice})) { $ledeIncementalChange.accessDispatch(this, -605474386, new Object[]{openPrice}); return; }this.openPrice = openPrice;
    }

    public String getNewPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -532104358, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -532104358, new Object[0]); } return newPrice;
    }

    public void setNewPrice(String newPrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1280570788, new Object[]{newPrice})) { $ledeIncementalChange.accessDispatch(this, -1280570788, new Object[]{newPrice}); return; }this.newPrice = newPrice;
    }

    /**
     * raiseLoss and upRate are stored strings; neither is computed here from newPrice or any other
     * price, so a caller that changes a price must set them too.
     */
    public String getRaiseLoss() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -244111840, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -244111840, new Object[0]); } return raiseLoss;
    }

    public void setRaiseLoss(String raiseLoss) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1087415874, new Object[]{raiseLoss})) { $ledeIncementalChange.accessDispatch(this, -1087415874, new Object[]{raiseLoss}); return; }this.raiseLoss = raiseLoss;
    }

    public String getUpRate() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1001683320, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -1001683320, new Object[0]); } return upRate;
    }

    public void setUpRate(String upRate) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1691301870, new Object[]{upRate})) { $ledeIncementalChange.accessDispatch(this, 1691301870, new Object[]{upRate}); return; }this.upRate = upRate;
    }

    public String getHighPrice() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1861896584, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 1861896584, new Object[0]); } return highPrice;
    }

    public void setHighPrice(String highPrice) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -225664170, new Object[]{highPrice})) { $ledeIncementalChange.accessDispatch(this, -225664170, new Object[]{highPrice}); return; }this.highPrice = highPrice;
    }

    public String getLowerPrice() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2042391291, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 2042391291, new Object[0]); } return lowerPrice;
    }

    public void setLowerPrice(String lowerPrice) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 884636635, new Object[]{lowerPrice})) { $ledeIncementalChange.accessDispatch(this, 884636635, new Object[]{lowerPrice}); return; }this.lowerPrice = lowerPrice;
    }

    public String getAvgPrice() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 805999116, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 805999116, new Object[0]); } return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1545931242, new Object[]{avgPrice})) { $ledeIncementalChange.accessDispatch(this, 1545931242, new Object[]{avgPrice}); return; }this.avgPrice = avgPrice;
    }

    public String getContNum() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1485056261, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -1485056261, new Object[0]); } return contNum;
    }

    public void setContNum(String contNum) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1325568323, new Object[]{contNum})) { $ledeIncementalChange.accessDispatch(this, 1325568323, new Object[]{contNum}); return; }this.contNum = contNum;
    }

    public String getHoldNum() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 349799816, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 349799816, new Object[0]); } return holdNum;
    }

    public void setHoldNum(String holdNum) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1923435434, new Object[]{holdNum})) { $ledeIncementalChange.accessDispatch(this, -1923435434, new Object[]{holdNum}); return; }
        this.holdNum = holdNum;
    }

    public String getYesAvgPrice() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1094262673, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 1094262673, new Object[0]); } return yesAvgPrice;
    }

    public void setYesAvgPrice(String yesAvgPrice) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -39714451, new Object[]{yesAvgPrice})) { $ledeIncementalChange.accessDispatch(this, -39714451, new Object[]{yesAvgPrice}); return; }
        this.yesAvgPrice = yesAvgPrice;
    }

    /**
     * No ordering between levels is enforced: buyPrice1 through buyPrice5 may be set in any order
     * and to any text.
     */
    public String getBuyPrice1() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -601869695, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -601869695, new Object[0]); } return buyPrice1;
    }

    public void setBuyPrice1(String buyPrice1) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 706992509, new Object[]{buyPrice1})) { $ledeIncementalChange.accessDispatch(this, 706992509, new Object[]{buyPrice1}); return; }
        this.buyPrice1 = buyPrice1;
    }

    public String getBuyPrice2() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1655041312, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 1655041312, new Object[0]); } return buyPrice2;
    }

    public void setBuyPrice2(String buyPrice2) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1951756990, new Object[]{buyPrice2})) { $ledeIncementalChange.accessDispatch(this, 1951756990, new Object[]{buyPrice2}); return; }
        this.buyPrice2 = buyPrice2;
    }

    public String getBuyPrice3() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -383014977, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -383014977, new Object[0]); } return buyPrice3;
    }

    public void setBuyPrice3(String buyPrice3) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1098445825, new Object[]{buyPrice3})) { $ledeIncementalChange.accessDispatch(this, -1098445825, new Object[]{buyPrice3}); return; }
        this.buyPrice3 = buyPrice3;
    }

    public String getBuyPrice4() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1873896030, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 1873896030, new Object[0]); } return buyPrice4;
    }

    public void setBuyPrice4(String buyPrice4) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 146318656, new Object[]{buyPrice4})) { $ledeIncementalChange.accessDispatch(this, 146318656, new Object[]{buyPrice4}); return; }
        this.buyPrice4 = buyPrice4;
    }

    public String getBuyPrice5() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -164160259, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -164160259, new Object[0]); } return buyPrice5;
    }

    public void setBuyPrice5(String buyPrice5) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1391083137, new Object[]{buyPrice5})) { $ledeIncementalChange.accessDispatch(this, 1391083137, new Object[]{buyPrice5}); return; }
        this.buyPrice5 = buyPrice5;
    }

    public String getBuyNum1() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 253007102, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 253007102, new Object[0]); } return buyNum1;
    }

    public void setBuyNum1(String buyNum1) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -629042272, new Object[]{buyNum1})) { $ledeIncementalChange.accessDispatch(this, -629042272, new Object[]{buyNum1}); return; }
        this.buyNum1 = buyNum1;
    }

    public String getBuyNum2() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1785049187, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -1785049187, new Object[0]); } return buyNum2;
    }

    public void setBuyNum2(String buyNum2) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 615722209, new Object[]{buyNum2})) { $ledeIncementalChange.accessDispatch(this, 615722209, new Object[]{buyNum2}); return; }
        this.buyNum2 = buyNum2;
    }

    public String getBuyNum3() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 471861820, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 471861820, new Object[0]); } return buyNum3;
    }

    public void setBuyNum3(String buyNum3) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1860486690, new Object[]{buyNum3})) { $ledeIncementalChange.accessDispatch(this, 1860486690, new Object[]{buyNum3}); return; }
        this.buyNum3 = buyNum3;
    }

    public String getBuyNum4() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1566194469, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -1566194469, new Object[0]); } return buyNum4;
    }

    public void setBuyNum4(String buyNum4) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1189716125, new Object[]{buyNum4})) { $ledeIncementalChange.accessDispatch(this, -1189716125, new Object[]{buyNum4}); return; }
        this.buyNum4 = buyNum4;
    }

    public String getBuyNum5() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 690716538, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 690716538, new Object[0]); } return buyNum5;
    }

    public void setBuyNum5(String buyNum5) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 55048356, new Object[]{buyNum5})) { $ledeIncementalChange.accessDispatch(this, 55048356, new Object[]{buyNum5}); return; }
        this.buyNum5 = buyNum5;
    }

    /**
     * Nothing here checks one side against the other, such as whether salePrice1 sits above
     * buyPrice1.
     */
    public String getSalePrice1() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1848656652, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -1848656652, new Object[0]); } return salePrice1;
    }

    public void setSalePrice1(String salePrice1) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 521234690, new Object[]{salePrice1})) { $ledeIncementalChange.accessDispatch(this, 521234690, new Object[]{salePrice1}); return; }
        this.salePrice1 = salePrice1;
    }

    public String getSalePrice2() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 408254355, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 408254355, new Object[0]); } return salePrice2;
    }

    public void setSalePrice2(String salePrice2) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1765999171, new Object[]{salePrice2})) { $ledeIncementalChange.accessDispatch(this, 1765999171, new Object[]{salePrice2}); return; }
        this.salePrice2 = salePrice2;
    }

    public String getSalePrice3() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1629801934, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -1629801934, new Object[0]); } return salePrice3;
    }

    public void setSalePrice3(String salePrice3) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1284203644, new Object[]{salePrice3})) { $ledeIncementalChange.accessDispatch(this, -1284203644, new Object[]{salePrice3}); return; }
        this.salePrice3 = salePrice3;
    }

    public String getSalePrice4() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 627109073, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 627109073, new Object[0]); } return salePrice4;
    }

    public void setSalePrice4(String salePrice4) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -39439163, new Object[]{salePrice4})) { $ledeIncementalChange.accessDispatch(this, -39439163, new Object[]{salePrice4}); return; }
        this.salePrice4 = salePrice4;
    }

    public String getSalePrice5() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1410947216, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -1410947216, new Object[0]); } return salePrice5;
    }

    public void setSalePrice5(String salePrice5) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1205325318, new Object[]{salePrice5})) { $ledeIncementalChange.accessDispatch(this, 1205325318, new Object[]{salePrice5}); return; }
        this.salePrice5 = salePrice5;
    }

    public String getSaleNum1() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1744445489, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 1744445489, new Object[0]); } return saleNum1;
    }

    public void setSaleNum1(String saleNum1) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 572997733, new Object[]{saleNum1})) { $ledeIncementalChange.accessDispatch(this, 572997733, new Object[]{saleNum1}); return; }
        this.saleNum1 = saleNum1;
    }

    public String getSaleNum2() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -293610800, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -293610800, new Object[0]); } return saleNum2;
    }

    public void setSaleNum2(String saleNum2) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1817762214, new Object[]{saleNum2})) { $ledeIncementalChange.accessDispatch(this, 1817762214, new Object[]{saleNum2}); return; }
        this.saleNum2 = saleNum2;
    }

    public String getSaleNum3() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1963300207, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 1963300207, new Object[0]); } return saleNum3;
    }

    public void setSaleNum3(String saleNum3) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1232440601, new Object[]{saleNum3})) { $ledeIncementalChange.accessDispatch(this, -1232440601, new Object[]{saleNum3}); return; }
        this.saleNum3 = saleNum3;
    }

    public String getSaleNum4() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -74756082, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -74756082, new Object[0]); } return saleNum4;
    }

    public void setSaleNum4(String saleNum4) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 12323880, new Object[]{saleNum4})) { $ledeIncementalChange.accessDispatch(this, 12323880, new Object[]{saleNum4}); return; }
        this.saleNum4 = saleNum4;
    }

    public String getSaleNum5() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2112812371, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -2112812371, new Object[0]); } return saleNum5;
    }

    public void setSaleNum5(String saleNum5) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1257088361, new Object[]{saleNum5})) { $ledeIncementalChange.accessDispatch(this, 1257088361, new Object[]{saleNum5}); return; }
        this.saleNum5 = saleNum5;
    }

    /**
     * Stored independently of contNum and the prices; no total is derived from them here.
     */
    public String getContMoney() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431945729, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 431945729, new Object[0]); } return contMoney;
    }

    public void setContMoney(String contMoney) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1604467715, new Object[]{contMoney})) { $ledeIncementalChange.accessDispatch(this, -1604467715, new Object[]{contMoney}); return; }
        this.contMoney = contMoney;
    }

    public String getRealNum() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1292172647, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 1292172647, new Object[0]); } return realNum;
    }

    public void setRealNum(String realNum) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1520318551, new Object[]{realNum})) { $ledeIncementalChange.accessDispatch(this, 1520318551, new Object[]{realNum}); return; }
        this.realNum = realNum;
    }

    /**
     * fdate, ftime, minTime and synTime are independent strings; setting one never updates the
     * others.
     */
    public String getFdate() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1547591077, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -1547591077, new Object[0]); } return fdate;
    }

    public void setFdate(String fdate) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2125775133, new Object[]{fdate})) { $ledeIncementalChange.accessDispatch(this, -2125775133, new Object[]{fdate}); return; }
        this.fdate = fdate;
    }

    /**
     * lastClosePrice and yesAvgPrice are stored apart from the current-day prices and are not
     * derived from them here.
     */
    public String getLastClosePrice() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1155032252, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 1155032252, new Object[0]); } return lastClosePrice;
    }

    public void setLastClosePrice(String lastClosePrice) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1728074810, new Object[]{lastClosePrice})) { $ledeIncementalChange.accessDispatch(this, 1728074810, new Object[]{lastClosePrice}); return; }
        this.lastClosePrice = lastClosePrice;
    }

    public String getFtime() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1082672996, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -1082672996, new Object[0]); } return ftime;
    }

    public void setFtime(String ftime) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -598216510, new Object[]{ftime})) { $ledeIncementalChange.accessDispatch(this, -598216510, new Object[]{ftime}); return; }
        this.ftime = ftime;
    }

    /**
     * toString prints minTime after fdate and ftime rather than in declaration order, which
     * matters only to code that reads that text.
     */
    public String getMinTime() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1076203152, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 1076203152, new Object[0]); } return minTime;
    }

    public void setMinTime(String minTime) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -879768498, new Object[]{minTime})) { $ledeIncementalChange.accessDispatch(this, -879768498, new Object[]{minTime}); return; }
        this.minTime = minTime;
    }

    public String getSynTime() {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2048706266, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, 2048706266, new Object[0]); } return synTime;
    }

    public void setSynTime(String synTime) {
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -796943036, new Object[]{synTime})) { $ledeIncementalChange.accessDispatch(this, -796943036, new Object[]{synTime}); return; }
        this.synTime = synTime;
    }

	/**
	 * Unlike enableTrade, this flag stays a String, so callers compare its text themselves; no
	 * conversion to boolean happens here.
	 */
	public String getIsTradeTime() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -665582456, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -665582456, new Object[0]); } return isTradeTime;
	}

	public void setIsTradeTime(String isTradeTime) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1239661398, new Object[]{isTradeTime})) { $ledeIncementalChange.accessDispatch(this, 1239661398, new Object[]{isTradeTime}); return; }
        this.isTradeTime = isTradeTime;
	}

	public int getTradeFlag() {
		// On the patched path the dispatcher result is cast to Number and narrowed with intValue,
		// so any Number subclass is accepted; a null result throws NullPointerException at the
		// intValue call.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -131310668, new Object[0])) { return ((Number) $ledeIncementalChange.accessDispatch(this, -131310668, new Object[0])).intValue(); } return tradeFlag;
	}
    public void setTradeFlag(int tradeFlag) {
    	// The int is boxed into an Integer to fit the Object[] argument array the dispatcher
    	// takes; the unpatched path stores the value as given, -1 included.
    	if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -715786386, new Object[]{new Integer(tradeFlag)})) { $ledeIncementalChange.accessDispatch(this, -715786386, new Object[]{new Integer(tradeFlag)}); return; }
        this.tradeFlag = tradeFlag;
    }

    public String getCategory() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -423164667, new Object[0])) { return (String) $ledeIncementalChange.accessDispatch(this, -423164667, new Object[0]); } return category;
    }

    /**
     * category is set only through this setter; setGoods leaves it alone.
     */
    public void setCategory(String category) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2096559633, new Object[]{category})) { $ledeIncementalChange.accessDispatch(this, 2096559633, new Object[]{category}); return; }this.category = category;
    }

	public boolean isEnableTrade() {
		// The patched result is cast to Boolean and unboxed, so a null result throws
		// NullPointerException. Otherwise any non-zero value counts as enabled: 1 and -1 both give
		// true, only 0 gives false, and a fresh instance answers false.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -687926494, new Object[0])) { return (Boolean) $ledeIncementalChange.accessDispatch(this, -687926494, new Object[0]); } boolean enable = false;
		if (enableTrade != 0) {
			enable = true;
		}
		return enable;
	}

	public void setEnableTrade(int enableTrade) {
		// The raw int is stored unchanged, so 2 and 1 read the same through isEnableTrade but
		// differ in toString.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1429208355, new Object[]{new Integer(enableTrade)})) { $ledeIncementalChange.accessDispatch(this, -1429208355, new Object[]{new Integer(enableTrade)}); return; }
        this.enableTrade = enableTrade;
	}

	/**
	 * Copies display names from a Goods object in one call. The goods name goes into both
	 * goodsName and wareName, and the goods partner name replaces any cached one; on the patched
	 * path none of this runs.
	 */
	public void setGoods(Goods goods) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2083710301, new Object[]{goods})) { $ledeIncementalChange.accessDispatch(this, -2083710301, new Object[]{goods}); return; }
        // A null goods is ignored and leaves every field as it was rather than clearing them.
        if(goods != null) {
            this.goodsName = goods.getGoodsName();
            // If goods supplies an empty partner name, getPartnerName falls back to looking the
            // name up from partnerId on its next call.
            this.partnerName = goods.getPartnerName();
            this.wareName = goods.getGoodsName();
        }

    }

    // lets a patch call the superclass implementation of an overridden method
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only the toString id is answered, with Object's own toString for this instance; any
        // other id yields null. The target and args parameters are not read, so the call always
        // runs against this object.
        return methodId == -2128160755 ? super.toString() : null;
    }
}
