/*
 * Checks the rules the screens rely on, without going through the UI: how GoodsSorter orders
 * goods, how WatchListInfo restores the saved order and takes quotes, what WatchListEditModel does
 * with edits, what WatchListPreference keeps, how WatchListEditInfo aligns quote answers and how
 * EventTracker names goods. Tests that read storage or services call PluginHost.start first, so
 * the catalogue and the default watchlist are available. The helpers build Goods from
 * "partnerId_goodsId" keys, and quote maps keyed by partnerId and goodsId joined with no
 * separator.
 */
package com.netease.pluginwatchlist;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.evvilix.publicservice.Goods;
import com.netease.pluginwatchlist.contract.EditWatchListContract.EditCallbacks.EditActionListener;
import com.netease.pluginwatchlist.data.WatchListPreference;
import com.netease.pluginwatchlist.framework.PublicServices;
import com.netease.pluginwatchlist.model.NPMFullMarketInfo;
import com.netease.pluginwatchlist.model.WatchListEditInfo;
import com.netease.pluginwatchlist.model.WatchListEditModel;
import com.netease.pluginwatchlist.model.WatchListInfo;
import com.netease.pluginwatchlist.service.response.MarketInfoListResponse;
import com.netease.pluginwatchlist.sort.EventTracker;
import com.netease.pluginwatchlist.sort.GoodsSorter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the screens rest on: sorting, the list's order and quotes, edits, storage, events. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void goodsSorterOrdersByChangeWithTheRaiseLossAsTieBreak() {
        List<Goods> goods = goods("p_a", "p_b", "p_c");
        HashMap<String, NPMFullMarketInfo> quotes = new HashMap<>();
        quote(quotes, "p_a", "-0.50%", "-1.00");
        quote(quotes, "p_b", "+1.00%", "+2.00");
        quote(quotes, "p_c", "+1.00%", "+5.00");
        // Mode 1 sorts from high to low change. b and c tie at +1.00%, and c goes first because
        // its raise-loss (+5.00) is higher than b's (+2.00); a, at -0.50%, goes last. True means
        // the order changed, which is why the repeated call returns false.
        assertTrue(GoodsSorter.sortGoods(goods, quotes, 1));
        assertEquals(Arrays.asList("c", "b", "a"), ids(goods));
        assertFalse(GoodsSorter.sortGoods(goods, quotes, 1));
        // Mode 2 reverses the order, giving a, b, c.
        assertTrue(GoodsSorter.sortGoods(goods, quotes, 2));
        assertEquals(Arrays.asList("a", "b", "c"), ids(goods));

        // Equal changes: a rise before a fall when high to low, and the other way round.
        List<Goods> flat = goods("p_down", "p_up");
        HashMap<String, NPMFullMarketInfo> flatQuotes = new HashMap<>();
        // The changes are equal and both raise-loss values are zero; only their signs differ.
        quote(flatQuotes, "p_down", "0.00%", "-0.00");
        quote(flatQuotes, "p_up", "0.00%", "+0.00");
        assertTrue(GoodsSorter.sortGoods(flat, flatQuotes, 1));
        assertEquals(Arrays.asList("up", "down"), ids(flat));
        assertTrue(GoodsSorter.sortGoods(flat, flatQuotes, 2));
        assertEquals(Arrays.asList("down", "up"), ids(flat));
    }

    @Test
    public void goodsSorterLeavesTheOrderWhileAQuoteIsMissing() {
        List<Goods> goods = goods("p_a", "p_b");
        HashMap<String, NPMFullMarketInfo> quotes = new HashMap<>();
        quote(quotes, "p_b", "+1.00%", "+2.00");
        // b has a quote but a does not, so no sort takes place.
        assertFalse(GoodsSorter.sortGoods(goods, quotes, 1));
        // A quote for goods not in the list does not fill the gap.
        quote(quotes, "p_x", "+2.00%", "+2.00");
        assertFalse(GoodsSorter.sortGoods(goods, quotes, 1));
        assertEquals(Arrays.asList("a", "b"), ids(goods));
    }

    @Test
    public void watchListInfoRestoresTheSavedOrderAndReportsAMarketRefreshOnce() {
        PluginHost.start();
        List<Message> sent = new ArrayList<>();
        // Keeps a copy of each message, because the Message object is recycled once handleMessage
        // returns.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(Message.obtain(msg));
            }
        };
        WatchListInfo info = new WatchListInfo();
        List<Goods> shown = goods("pmec_GDAG", "sge_AUTD", "njs_AG");
        // Mode 0 restores the saved order, fills names from the catalogue and sends a single
        // message (what 5) carrying the same list object.
        info.sortWatchList(shown, 0, handler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("AUTD", "AG", "GDAG"), ids(shown));
        assertEquals("Gold T+D", shown.get(0).getGoodsName());
        assertEquals(1, sent.size());
        assertEquals(5, sent.get(0).what);
        assertSame(shown, sent.get(0).obj);

        info.refreshItem();
        HashMap<String, NPMFullMarketInfo> quotes = new HashMap<>();
        quote(quotes, "sge_AUTD", "+1.20%", "+5.42");
        quote(quotes, "njs_AG", "-0.85%", "-47.21");
        quote(quotes, "pmec_GDAG", "-1.35%", "-19.18");
        // After the quotes are taken in, each quote also carries its partner's name from the
        // catalogue.
        info.refreshMarketInfo(new ArrayList<>(quotes.values()));
        assertEquals("Nanjing Exchange", info.getmFullMarketInfoMap().get("njsAG").getPartnerName());
        // Already high to low: only the market refresh is reported, and only once.
        info.sortWatchList(shown, 1, handler);
        info.sortWatchList(shown, 1, handler);
        shadowOf(Looper.getMainLooper()).idle();
        // The total is the restore message plus one message for the market refresh.
        assertEquals(2, sent.size());
    }

    @Test
    public void editModelRejectsEmptyOrIncompleteReordersAndKeepsTheListOnDuplicatesAndMissingDeletes() {
        PluginHost.start();
        List<String> results = new ArrayList<>();
        WatchListEditModel model = new WatchListEditModel();
        model.addCallBack(new RecordingListener(results));
        List<Goods> saved = WatchListPreference.getInstance().getWatchList();

        // Both reorders fail: the empty list, and the reversed list in which one item has a blank
        // name. The saved order stays AUTD, AG, GDAG.
        model.handleDragProduct(new ArrayList<Goods>());
        ArrayList<Goods> incomplete = new ArrayList<>(saved);
        incomplete.get(1).setGoodsName("");
        java.util.Collections.reverse(incomplete);
        model.handleDragProduct(incomplete);
        assertEquals(Arrays.asList("drag false", "drag false"), results);
        assertEquals(Arrays.asList("AUTD", "AG", "GDAG"), ids(WatchListPreference.getInstance().getWatchList()));

        results.clear();
        // Adding AG, which is already listed, and deleting AGTD, which is not, both report
        // success, and the list does not change.
        Goods again = goods("njs_AG").get(0);
        again.setGoodsName("Silver");
        model.handleAddProduct(again);
        model.handleDelProduct(goods("sge_AGTD").get(0));
        assertEquals(Arrays.asList("add true", "delete true"), results);
        assertEquals(Arrays.asList("AUTD", "AG", "GDAG"), ids(WatchListPreference.getInstance().getWatchList()));
    }

    @Test
    public void watchListPreferenceLoadsDefaultsOnceDropsUnknownGoodsAndRefreshesNames() {
        PluginHost.start();
        WatchListPreference preference = WatchListPreference.getInstance();
        assertEquals(Arrays.asList("AUTD", "AG", "GDAG"), ids(preference.getWatchList()));
        // Once cleared, the list stays empty, so the defaults are loaded only once and not
        // whenever the list is empty.
        preference.setWatchList(new ArrayList<Goods>());
        assertTrue(preference.getWatchList().isEmpty());

        // Goods whose partner and id are not in the catalogue are dropped on read, and a stored
        // name is replaced by the catalogue's name.
        List<Goods> stored = goods("sge_AUTD", "xx_GONE", "njs_AG");
        stored.get(0).setGoodsName("Old name");
        preference.setWatchList(stored);
        List<Goods> list = preference.getWatchList();
        assertEquals(Arrays.asList("AUTD", "AG"), ids(list));
        assertEquals("Gold T+D", list.get(0).getGoodsName());
    }

    @Test
    public void editInfoIgnoresAnswersOfAnotherLengthAndKeepsAlignmentPastANullAnswer() {
        PluginHost.start();
        WatchListEditInfo info = new WatchListEditInfo();
        List<Goods> catalogue = PublicServices.getCommodityService().getAllCommodities();
        info.refreshProduct(catalogue);
        List<NPMFullMarketInfo> answers = new ArrayList<>();
        HashMap<String, NPMFullMarketInfo> byKey = new HashMap<>();
        for (Goods item : catalogue) {
            String key = item.getPartnerId() + "_" + item.getGoodsId();
            answers.add(key.equals("pmec_GDPT") ? null : quote(byKey, key, "+0.10%", "+1.00"));
        }
        // An answer one shorter than the goods list is ignored, so not even the SGE goods get
        // quotes.
        info.refreshMarketInfo(answers.subList(1, answers.size()));
        assertTrue(info.getFullMarketInfoByPartner("sge").isEmpty());

        // With the full-length answer, the null entry leaves GDPT without a quote, and the goods
        // after it still receive their own quotes.
        info.refreshMarketInfo(answers);
        assertEquals(Arrays.asList("GDAG"), quoteIds(info.getFullMarketInfoByPartner("pmec")));
        List<NPMFullMarketInfo> delivery = info.getFullMarketInfoByPartner("preference");
        assertEquals(Arrays.asList("GDAG15", "AG1KG"), quoteIds(delivery));
        assertEquals("Silver 15kg", delivery.get(0).getGoodsName());
    }

    @Test
    public void hotProductsNameIndexesAndPrefixMarkets() {
        PluginHost host = PluginHost.start();
        List<Goods> goods = goods("sh_index", "sz_index", "njs_index", "njs_AG", "sge_AUTD", "pmec_GDAG");
        // The two indexes with blank names get fixed names, the njs index gets its partner name
        // prepended, and njs and sge goods get a bracketed prefix. pmec goods keep their plain
        // names.
        String[] names = {"", "", "Index", "Silver", "Gold", "Silver Spot"};
        for (int i = 0; i < names.length; i++) {
            goods.get(i).setGoodsName(names[i]);
        }
        EventTracker.reportHotProducts(goods);
        assertEquals("上证指数,深证指数,Nanjing ExchangeIndex,[南]Silver,[上]Gold,Silver Spot",
                host.events.getEvents().get(0).getInfo().get("HotProductList"));
    }

    /** Goods from "partnerId_goodsId" keys. */
    private static List<Goods> goods(String... keys) {
        List<Goods> list = new ArrayList<>();
        for (String key : keys) {
            Goods item = new Goods();
            // The key is split at the first underscore, so "sge_AUTD" gives partner "sge" and id
            // "AUTD". A key with no underscore would throw.
            item.setPartnerId(key.substring(0, key.indexOf('_')));
            item.setGoodsId(key.substring(key.indexOf('_') + 1));
            list.add(item);
        }
        return list;
    }

    private static NPMFullMarketInfo quote(HashMap<String, NPMFullMarketInfo> quotes, String key, String upRate, String raiseLoss) {
        NPMFullMarketInfo quote = new NPMFullMarketInfo();
        Goods item = goods(key).get(0);
        quote.setPartnerId(item.getPartnerId());
        quote.setGoodsId(item.getGoodsId());
        quote.setUpRate(upRate);
        quote.setRaiseLoss(raiseLoss);
        // Stored under the partner and id joined with no separator, so "sge_AUTD" is filed as
        // "sgeAUTD".
        quotes.put(item.getPartnerId() + item.getGoodsId(), quote);
        return quote;
    }

    private static List<String> ids(List<Goods> goods) {
        List<String> ids = new ArrayList<>();
        for (Goods item : goods) {
            ids.add(item.getGoodsId());
        }
        return ids;
    }

    private static List<String> quoteIds(List<NPMFullMarketInfo> quotes) {
        List<String> ids = new ArrayList<>();
        for (NPMFullMarketInfo quote : quotes) {
            ids.add(quote.getGoodsId());
        }
        return ids;
    }

    /**
     * Records only the add, delete and drag results, as strings such as "add true"; the refresh
     * callbacks are ignored.
     */
    private static class RecordingListener implements EditActionListener {
        private final List<String> results;

        RecordingListener(List<String> results) {
            this.results = results;
        }

        @Override
        public void onRefreshFinished(List<Goods> watchList) {
        }

        @Override
        public void onDragFinished(boolean success) {
            results.add("drag " + success);
        }

        @Override
        public void onDeleteFinished(boolean success) {
            results.add("delete " + success);
        }

        @Override
        public void onAddProductFinished(boolean success) {
            results.add("add " + success);
        }

        @Override
        public void onRefreshListFinished(List<Goods> watchList) {
        }

        @Override
        public void onRefreshMarketInfoFinished(MarketInfoListResponse marketResponse) {
        }
    }
}
