/*
 * Keeps the watch list and a few watch-page settings in SharedPreferences through a lazily created
 * singleton. The list is stored as one JSON string of Goods. getWatchList decodes it and seeds it
 * once from a bundled asset when it is empty and the handled flag is unset. It then refreshes
 * names and drops entries the commodity service does not confirm. Boolean settings go through
 * BasePreference's getBoolean and save, while the list and the edit tab are written directly with
 * an Editor after checkPrefs. Each method first offers its call to the static patch hook and runs
 * its own body only when the hook declines.
 */
package com.netease.pluginwatchlist.data;

import android.content.SharedPreferences;
import android.util.Pair;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.Goods;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.preference.BasePreference;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginwatchlist.framework.PublicServices;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WatchListPreference extends BasePreference {
    /**
     * Patch hook: when non-null and isNeedPatch accepts a method's fixed id and arguments, that
     * method returns accessDispatch's result and skips its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /** 关注列表项列表 */
    private static final String KEY_WATCHLIST_GOODS_LIST = "watchlist_item_list";
    /** 是否对“关注”页样式引导图进行了隐藏，true表示隐藏，false表示未隐藏  */
    private static final String KEY_HIDE_WATCHLIST_STYLE_TIP = "hide_watchlist_style_tip";
    /** 是否对“关注”页是否为行情列表，true表示行情列表，false表示为格子样式  */
    private static final String KEY_WATCHLIST_AS_ROW = "watchlist_as_row";
    /** 是否已执行关注列表初始化 */
    private static final String KEY_HAS_HANDLED_USER_WATCHLIST = "has_handle_user_watchlist";
    /** 关注编辑页内当前位于哪个TAB */
    private static final String KEY_WATCHLIST_EDIT_TAB = "watchlist_edit_tab";

    /**
     * volatile is needed for the double-checked locking below, so another thread cannot see a
     * reference to a partly constructed instance.
     */
    private static volatile WatchListPreference instance = null;

    public static WatchListPreference getInstance() {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1799361064, new Object[0])) {
            return (WatchListPreference) $ledeIncementalChange.accessDispatch(null, -1799361064, new Object[0]);
        } else {
            if (instance == null) {
                synchronized (WatchListPreference.class) {
                    // Checked again under the lock because two threads may both pass the first
                    // check; without it a second instance could be created.
                    if (instance == null) {
                        instance = new WatchListPreference();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 获取本地存储的自选项列表
     *
     * @return 自选项数据
     */
    public List<Goods> getWatchList() {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -398960106, new Object[0])) {
            return (List<Goods>) $ledeIncementalChange.accessDispatch(this, -398960106, new Object[0]);
        } else {
            // Starts as an empty list, so a null prefs or a missing key still yields a usable list
            // rather than null.
            List<Goods> watchlist = new ArrayList<Goods>();
            checkPrefs();
            if (null != prefs) {
                String jsonStr = prefs.getString(KEY_WATCHLIST_GOODS_LIST, null);
                if (null != jsonStr) {
                    watchlist = (List<Goods>) JsonSerializer.getInstance().deserialize(jsonStr, List.class, Goods.class);
                }
            }
            // Defaults are seeded only when the list is empty and the flag is unset, so a user who
            // later empties the list keeps it empty. The flag is set even if the asset gave
            // nothing, so seeding is not retried while the flag persists.
            if (watchlist.isEmpty() && !WatchListPreference.getInstance().hasHandledUserWatchlist()) {
                watchlist = loadDefaultWatchList();
                WatchListPreference.getInstance().setWatchList(watchlist);
                WatchListPreference.getInstance().setHandledUserWatchlist(true);
            }

            //返回watchlist之前，先除去没有的商品
            final List<Goods> delGoodsList = Collections.synchronizedList(new ArrayList<Goods>());
            // Ids are collected in watch-list order, as (partnerId, goodsId) pairs.
            List<Pair<String, String>> goodsIdList = new ArrayList<Pair<String, String>>();
            for (Goods goods : watchlist) {
                goodsIdList.add(new Pair<String, String>(goods.getPartnerId(), goods.getGoodsId()));
            }

            List<Goods> loginedWatchlist = PublicServices.getCommodityService().getCommoditiesListByIdList(goodsIdList);
            for (int i = 0; i < watchlist.size(); ++i) {
                Goods goods = watchlist.get(i);
                // get(i) relies on the service returning a list aligned by position with
                // goodsIdList, holding null where no commodity was found.
                Goods commodity = loginedWatchlist.get(i);
                goods.setGoodsName(commodity != null ? commodity.getGoodsName() : goods.getGoodsName());
                // Keep rule: the signature partnerId + "_" + goodsId (partner p, goods g give
                // "p_g") must be in the watch-list signature set. The item is also dropped when
                // the full commodity list is empty and this lookup returned null. A null lookup
                // alone, while commodities exist, keeps the item.
                if (PublicServices.getCommodityService().getAllWatchlistCommoditySignatures().contains(goods.getPartnerId() + "_" + goods.getGoodsId())
                        && !(PublicServices.getCommodityService().getAllCommodities().isEmpty() && commodity == null)) {
                    continue;
                }
                delGoodsList.add(goods);
            }
            // Removal happens after the loop so indexes stay aligned with loginedWatchlist during
            // iteration. removeAll matches by Goods.equals.
            watchlist.removeAll(delGoodsList);
            // The filtered list is only returned; the stored JSON is not rewritten, so dropped
            // items stay in preferences.
            return watchlist;
        }
    }

    /**
     * 是否已执行关注列表初始化
     */
    public boolean hasHandledUserWatchlist() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 358781121, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 358781121, new Object[0])).booleanValue();
        } else {
            return getBoolean(KEY_HAS_HANDLED_USER_WATCHLIST, false);
        }
    }

    /**
     * 获取默认自选内容
     *
     * @return 自选项数据
     */
    private List<Goods> loadDefaultWatchList() {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -811808667, new Object[0])) {
            return (List<Goods>) $ledeIncementalChange.accessDispatch(this, -811808667, new Object[0]);
        } else {

            List<Goods> watchlist = new ArrayList<Goods>();
            try {
                // The asset is read as UTF-8 and its lines are joined without newlines, which
                // leaves JSON content intact.
                InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("watchlist_default.json"), "UTF-8");
                BufferedReader bufReader = new BufferedReader(inputReader);
                String line = "";
                StringBuilder jsonStr = new StringBuilder();
                while((line = bufReader.readLine()) != null) {
                    jsonStr.append(line);
                }

                bufReader.close();
                inputReader.close();

                watchlist.addAll((List<Goods>) JsonSerializer.getInstance().deserialize(jsonStr.toString(), List.class, Goods.class));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return watchlist;
        }
    }

    public void setWatchList(List<Goods> watchlist) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1409150395, new Object[]{watchlist})) {
            $ledeIncementalChange.accessDispatch(this, 1409150395, new Object[]{watchlist});
        } else {
            checkPrefs();
            if (null != prefs) {
                SharedPreferences.Editor editor = prefs.edit();
                if (null == watchlist) {
                    // On Android, putString with null acts like remove, so getWatchList later
                    // finds no key and treats the list as empty.
                    editor.putString(KEY_WATCHLIST_GOODS_LIST, null);
                } else {
                    editor.putString(KEY_WATCHLIST_GOODS_LIST, JsonSerializer.getInstance().serialize(watchlist));
                }
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously.
                editor.apply();
            }
        }
    }

    /**
     * 设置已执行关注列表初始化
     */
    public void setHandledUserWatchlist(boolean flag) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1719343312, new Object[]{new Boolean(flag)})) {
            $ledeIncementalChange.accessDispatch(this, -1719343312, new Object[]{new Boolean(flag)});
        } else {
            save(KEY_HAS_HANDLED_USER_WATCHLIST, flag);
        }
    }

    /**
     * 是否已对“关注”页样式引导进行隐藏
     */
    public boolean isStyleTipHidden() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1573142666, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 1573142666, new Object[0])).booleanValue();
        } else {
            return getBoolean(KEY_HIDE_WATCHLIST_STYLE_TIP, false);
        }
    }

    /**
     * 设置已对“关注”页样式引导进行隐藏
     */
    public void setStyleTipHidden(boolean flag) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1250113818, new Object[]{new Boolean(flag)})) {
            $ledeIncementalChange.accessDispatch(this, 1250113818, new Object[]{new Boolean(flag)});
        } else {
            save(KEY_HIDE_WATCHLIST_STYLE_TIP, flag);
        }
    }

    /**
     * 获取“关注”页样式是否为行情列表样式
     */
    public boolean isWatchlistAsRow() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1060410023, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -1060410023, new Object[0])).booleanValue();
        } else {
            // Defaults to true, so the row style is used until a value is saved.
            return getBoolean(KEY_WATCHLIST_AS_ROW, true);
        }
    }

    /**
     * 设置“关注”页样式是否为行情列表样式
     */
    public void setWatchlistAsRow(boolean flag) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 141539627, new Object[]{new Boolean(flag)})) {
            $ledeIncementalChange.accessDispatch(this, 141539627, new Object[]{new Boolean(flag)});
        } else {
            save(KEY_WATCHLIST_AS_ROW, flag);
        }
    }

    /**
     * 设置关注编辑页面当前位于哪个TAB
     *
     */
    public void setEditTab(String iFlag) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1115027114, new Object[]{iFlag})) {
            $ledeIncementalChange.accessDispatch(this, -1115027114, new Object[]{iFlag});
        } else {
            checkPrefs();
            if (null != prefs) {
                SharedPreferences.Editor editor = prefs.edit();
                // An empty tab value is stored as null, which removes the key.
                if (Tools.isEmpty(iFlag)) {
                    editor.putString(KEY_WATCHLIST_EDIT_TAB, null);
                } else {
                    editor.putString(KEY_WATCHLIST_EDIT_TAB, iFlag);
                }
                editor.apply();
            }
        }
    }

    /**
     * 获取关注编辑页面当前位于哪个TAB
     */
    public String getEditTab() {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -949746469, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -949746469, new Object[0]);
        } else {
            // The empty string is returned only when prefs is null; with prefs present and no
            // stored tab the result is null.
            String tab = "";
            checkPrefs();
            if (null != prefs) {
                tab = prefs.getString(KEY_WATCHLIST_EDIT_TAB, null);
            }
            return tab;
        }
    }

}
