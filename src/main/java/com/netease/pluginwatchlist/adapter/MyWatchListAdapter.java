/*
 * A RecyclerView adapter that shows a watch list of goods either as rows or as grid cards, filling
 * prices from a shared market-info map. Each bound holder subscribes to a push topic for its
 * goods; on a push, the subscriber writes the new quote into the map entry and asks the adapter to
 * rebind that position. The adapter tracks live subscriptions in a set, and tracks bound holders
 * through weak references, so that one topic stays attached to only one holder at a time.
 * `lastPrices` remembers the price last drawn on each grid card so a changed price can flash the
 * card. `setViewType`, `unsubscribeAll` and `resubscribeAll` all act on the subscription set.
 */
package com.netease.pluginwatchlist.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.evvilix.publicservice.Goods;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.util.Arith;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.socket.SocketPushManager;
import com.netease.pluginbasiclib.socket.Subscriber;
import com.netease.pluginbasiclib.socket.Topic;
import com.netease.pluginwatchlist.R;
import com.netease.pluginwatchlist.sort.GoodsNameFormatter;
import com.netease.pluginwatchlist.framework.AppContextHolder;
import com.netease.pluginwatchlist.framework.PublicServices;
import com.netease.pluginwatchlist.model.NPMFullMarketInfo;
import com.netease.pluginwatchlist.view.fragment.MyWatchListFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MyWatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both constants are read through AppContextHolder when the class is first loaded, so that
     * holder must already have a context by then. `defaultPrice` is the placeholder price text and
     * also marks a `lastPrices` slot as having no real price yet.
     */
    private static final String defaultPrice = AppContextHolder.getInstance().getContext().getString(R.string.default_price);
    private static final int blackTextColor = ContextCompat.getColor(AppContextHolder.getInstance().getContext(),R.color.text_color_black);

    /**
     * 显示类型标识
     */
    public enum ViewType {
        TYPE_ROW,
        TYPE_COLUMN
    }

    /**
     * Kept by reference from the constructor, so every size check below sees the caller's current
     * list.
     */
    private List<Goods> goodsList;
    /**
     * One entry per position, holding the last price string drawn on a grid card; it is used to
     * decide whether the card should flash.
     */
    private ArrayList<String> lastPrices;
    /**
     * The list size seen on the last `getItemCount` call; a difference from the current size
     * triggers a reset of `lastPrices`.
     */
    private int cachedItemCount;
    /**
     * Compared in `getEnableTrade` against a lowercased "partnerId_goodsId" string, so entries
     * here must be lowercase to match.
     */
    private List<String> indexCodes = new ArrayList<String>() {
        {
            add("sz_index");//沪深指数
            add("sh_index");
            add("ods_au");//黄金
            add("ods_ag");//白银
            add("ods_usd");//美元
            add("ods_conc");//沪铜
        }
    };
    /**
     * Compared case-sensitively against "partnerId_goodsId"; a match hides the goods id label on a
     * row.
     */
    private List<String> noTradeCodes = new ArrayList<String>() {
        {
            add("sz_index");
            add("sh_index");
            add("hht_LSAG100g");
            add("hht_LSSM1t");
            add("hht_LSC1t");
        }
    };

    /**
     * Keyed by partnerId and goodsId joined with no separator, e.g. partner "abc" and goods "123"
     * give "abc123", unlike the underscore form used by the code lists above.
     */
    private HashMap<String, NPMFullMarketInfo> marketInfoMap;
    /**
     * 页面类型
     */
    private ViewType viewType = ViewType.TYPE_ROW;

    /**
     * socketManager
     */
    private SocketPushManager socketPushManager = SocketPushManager.getInstance();
    /**
     * 保存订阅信息
     */
    private Set<Pair<Topic, Subscriber>> subscriptions = new HashSet<>();
    /**
     * 保存viewHolder
     */
    private List<WeakReference<RecyclerView.ViewHolder>> holders = new ArrayList<>();

    /**
     * Taken from the fragment at construction and used for inflating layouts and resolving
     * colours.
     */
    private Context context;
    private MyWatchListFragment fragment;

    public MyWatchListAdapter(MyWatchListFragment fragment, List<Goods> list,
                              HashMap<String, NPMFullMarketInfo> map) {
        context = fragment.getContext();
        this.fragment = fragment;
        this.goodsList = list;
        lastPrices = new ArrayList<>();
        marketInfoMap = map;
    }

    /**
     * `getItemViewType` returns 0 for row mode and 1 for grid mode, so the same value is returned
     * for every position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ListHolder(LayoutInflater.from(context).inflate(R.layout.item_watchlist_green, parent, false));
        } else {
            return new GridHolder(LayoutInflater.from(context).inflate(R.layout.item_homepage_hot_product, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListHolder) {
            //list显示绑定函数
            bindListHolder((ListHolder) holder, position);
        } else {
            //grid显示绑定函数
            bindGridHolder((GridHolder) holder, position);
        }
    }

    /**
     * Yields the int put under "enableTrade" in the chart bundle: 0 when the lowercased
     * "partnerId_goodsId" is in `indexCodes`, otherwise 1.
     */
    private int getEnableTrade(NPMFullMarketInfo info) {
        String goodsCode = (info.getPartnerId() + "_" + info.getGoodsId()).toLowerCase();
        if (indexCodes.contains(goodsCode)) {
            //沪深指数、沪铜、黄金、白银、美元不可交易
            return 0;
        } else {
            //可交易
            return 1;
        }
    }

    /**
     * RecyclerView calls this often, so the reset only happens when the size actually changes.
     * Growing from 3 to 4 goods refills all 4 slots with `defaultPrice`, which blocks a flash on
     * the next bind of every card.
     */
    @Override
    public int getItemCount() {
        if (goodsList.size() != cachedItemCount) {
            cachedItemCount = goodsList.size();
            lastPrices.clear();
            lastPrices.addAll(Collections.nCopies(goodsList.size(),defaultPrice));
        }
        return goodsList.size();
    }

    /**
     * Draws the row, then, when market info exists, replaces the holder's old push subscription
     * with one for this goods; otherwise it cancels the old subscription and shows placeholders.
     */
    private void bindListHolder(ListHolder holder, final int position) {
        if (position < goodsList.size() && goodsList.get(position) != null) {
            holder.nameView.setText(GoodsNameFormatter.
                    formatGoodsName(goodsList.get(position).getGoodsId(),
                            goodsList.get(position).getGoodsName(),
                            goodsList.get(position).getPartnerId(),
                            goodsList.get(position).getPartnerName()));

            if (noTradeCodes.contains(goodsList.get(position).getPartnerId() + "_"
                    + goodsList.get(position).getGoodsId())) {
                holder.idView.setVisibility(View.GONE);
            } else {
                holder.idView.setText(goodsList.get(position).getGoodsId());
                holder.idView.setVisibility(View.VISIBLE);
            }

            // Calling `getItemCount` here may also reset `lastPrices`. The divider is hidden only
            // on the last row.
            if (position < getItemCount() - 1) {
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.dividerView.setVisibility(View.GONE);
            }

            // Holders are recycled, so the previous item's listener is cleared first; otherwise a
            // row without market info would still open the chart of whatever goods it showed
            // before.
            holder.rootView.setOnClickListener(null);

            final NPMFullMarketInfo info = marketInfoMap.get(goodsList.get(position).getPartnerId()
                    + goodsList.get(position).getGoodsId());
            if (info != null) {
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("enableTrade", getEnableTrade(info)); //交易状态
                        bundle.putString("isTradeTime", info.getIsTradeTime()); //交易时间
                        bundle.putString("partnerId", info.getPartnerId()); //交易所Id
                        bundle.putString("partnerName", info.getPartnerName()); //交易所名称
                        bundle.putString("goodsId", info.getGoodsId()); //商品ID
                        bundle.putString("goodsName", info.getGoodsName()); //商品名称
                        bundle.putString("newPrice", info.getNewPrice()); //最新价
                        bundle.putString("upRate", info.getUpRate()); //涨跌幅度
                        bundle.putString("raiseLoss", info.getRaiseLoss()); //涨跌额
                        bundle.putString("lastClosePrice", info.getLastClosePrice());//昨收
                        bundle.putString("yesAvgPrice", info.getYesAvgPrice());//昨结
                        // 跳转行情详情页面
                        PublicServices.getUIBusService().openUri("ntesfa://chartview", bundle);
                    }
                });
                // The quote is drawn before subscribing, so the row shows the current map values
                // until the first push arrives.
                updateListHolder(holder, info, position);
                // 先取消该 holder 之前的订阅
                if (holder.topic != null) {
                    removeSubscriptionsForTopic(holder.topic.getTopic());
                    socketPushManager.unsubscribeTopic(holder.topic, holder.subscriber);
                }
                // For partner "abc" and goods "123" the topic is "HQ_abc_123_R_S".
                holder.topic = new Topic("HQ_" + goodsList.get(position).getPartnerId() + "_"
                        + goodsList.get(position).getGoodsId() + "_R_S");
                /* 先查看之前有没有订阅同样的topic, 有的话先手动去掉再订阅 */
                releaseDuplicateHolders(holder);
                // The subscriber captures this `info` object and this `position`, and mutates the
                // shared map entry in place.
                holder.subscriber = new Subscriber() {
                    @Override
                    public void onReceive(String message) {
                        // The push message is a JSON array whose slots 3 to 10 carry price,
                        // change, rate, previous close, open, high, low and trade flag; slot 10
                        // must deserialize as an Integer for the cast to succeed.
                        List list = JsonSerializer.getInstance().deserialize(message, ArrayList.class, Object.class);
                        // The price is reformatted to two decimals with a dot separator, e.g. 12.3
                        // becomes "12.30".
                        info.setNewPrice(String.format(Locale.US, "%.2f", Float.parseFloat(list.get(3).toString())));
                        info.setRaiseLoss(list.get(4).toString());
                        info.setUpRate(list.get(5).toString());
                        info.setLastClosePrice(list.get(6).toString());
                        info.setOpenPrice(list.get(7).toString());
                        info.setHighPrice(list.get(8).toString());
                        info.setLowerPrice(list.get(9).toString());
                        info.setTradeFlag(((Integer) list.get(10)).intValue());
                        // The list may have shrunk since binding. A rebind runs this method again,
                        // which replaces this subscriber with a new one.
                        if (position < getItemCount()) {
                            notifyItemChanged(position);
                        }
                    }
                };
                // Recorded so that `unsubscribeAll`, `resubscribeAll` and
                // `removeSubscriptionsForTopic` can reach it later.
                subscriptions.add(Pair.create(holder.topic, holder.subscriber));
                socketPushManager.subscribeTopic(holder.topic, holder.subscriber);

                // Registers the holder so that later binds of the same topic can find and cancel
                // this subscription.
                trackHolder(holder);
            } else {
                // With no market info, placeholders are shown and the holder's old subscription
                // is cancelled.
                if (holder.topic != null) {
                    // Pair equality compares both members, so only this exact topic-and-subscriber
                    // pair is removed from the set.
                    subscriptions.remove(Pair.create(holder.topic, holder.subscriber));
                    socketPushManager.unsubscribeTopic(holder.topic, holder.subscriber);
                }
                holder.priceView.setText(defaultPrice);
                holder.priceView.setTextColor(blackTextColor);

                holder.changeView.setText(defaultPrice);
                holder.changeView.setTextColor(blackTextColor);
                holder.changeView.setBackgroundColor(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.transparent));
            }
        }
    }

    /**
     * Follows the same bind and subscription flow as `bindListHolder`, but draws a card and
     * maintains `lastPrices` for the flash effect.
     */
    private void bindGridHolder(final GridHolder holder, final int position) {
        if (position < goodsList.size() && goodsList.get(position) != null) {
            holder.nameView.setText(GoodsNameFormatter.
                    formatGoodsName(goodsList.get(position).getGoodsId(),
                            goodsList.get(position).getGoodsName(),
                            goodsList.get(position).getPartnerId(),
                            goodsList.get(position).getPartnerName()));

            holder.rootView.setOnClickListener(null);

            final NPMFullMarketInfo info = marketInfoMap.get(goodsList.get(position).getPartnerId()
                    + goodsList.get(position).getGoodsId());
            if (info != null) {
                // The listener opens the same chart bundle as the row variant.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("enableTrade", getEnableTrade(info)); //交易状态
                        bundle.putString("isTradeTime", info.getIsTradeTime()); //交易时间
                        bundle.putString("partnerId", info.getPartnerId()); //交易所Id
                        bundle.putString("partnerName", info.getPartnerName()); //交易所名称
                        bundle.putString("goodsId", info.getGoodsId()); //商品ID
                        bundle.putString("goodsName", info.getGoodsName()); //商品名称
                        bundle.putString("newPrice", info.getNewPrice()); //最新价
                        bundle.putString("upRate", info.getUpRate()); //涨跌幅度
                        bundle.putString("raiseLoss", info.getRaiseLoss()); //涨跌额
                        bundle.putString("lastClosePrice", info.getLastClosePrice());//昨收
                        bundle.putString("yesAvgPrice", info.getYesAvgPrice());//昨结
                        // 跳转行情详情页面
                        PublicServices.getUIBusService().openUri("ntesfa://chartview", bundle);
                    }
                });

                updateGridHolder(holder, info, position);

                // 先取消该 holder 之前的订阅
                if (holder.topic != null) {
                    removeSubscriptionsForTopic(holder.topic.getTopic());
                    socketPushManager.unsubscribeTopic(holder.topic, holder.subscriber);
                }
                // Uses the same topic format as the row holder, but `releaseDuplicateHolders` only
                // compares holders of the same class.
                holder.topic = new Topic("HQ_" + goodsList.get(position).getPartnerId() + "_"
                        + goodsList.get(position).getGoodsId() + "_R_S");
                /* 先查看之前有没有订阅同样的topic, 有的话先手动去掉再订阅 */
                releaseDuplicateHolders(holder);
                holder.subscriber = new Subscriber() {
                    @Override
                    public void onReceive(String message) {
                        List list = JsonSerializer.getInstance().deserialize(message, ArrayList.class, Object.class);
                        info.setNewPrice(String.format(Locale.US, "%.2f", Float.parseFloat(list.get(3).toString())));
                        info.setRaiseLoss(list.get(4).toString());
                        info.setUpRate(list.get(5).toString());
                        info.setLastClosePrice(list.get(6).toString());
                        info.setOpenPrice(list.get(7).toString());
                        info.setHighPrice(list.get(8).toString());
                        info.setLowerPrice(list.get(9).toString());
                        info.setTradeFlag(((Integer) list.get(10)).intValue());
                        if (position < getItemCount()) {
                            notifyItemChanged(position);
                        }
                    }
                };
                subscriptions.add(Pair.create(holder.topic, holder.subscriber));
                socketPushManager.subscribeTopic(holder.topic, holder.subscriber);

                trackHolder(holder);
            } else {
                if (holder.topic != null) {
                    subscriptions.remove(Pair.create(holder.topic, holder.subscriber));
                    socketPushManager.unsubscribeTopic(holder.topic, holder.subscriber);
                }
                // Resetting the slot to the placeholder means the next real price drawn here will
                // not flash, because `needFlash` excludes a placeholder last price.
                if (position < lastPrices.size()) {
                    lastPrices.set(position, defaultPrice);
                }
                holder.priceView.setText(defaultPrice);
                holder.priceView.setTextColor(blackTextColor);
                // Placeholder text for the change-and-rate line.
                holder.updateView.setText("-- --");
            }
        }
    }

    /**
     * Colours the price and change badge by direction and writes price and rate. It may rewrite
     * the rate stored in `info`.
     */
    private void updateListHolder(ListHolder holder, NPMFullMarketInfo info, int position) {
        if (position < goodsList.size()) {
            if (noTradeCodes.contains(goodsList.get(position).getPartnerId() + "_"
                    + goodsList.get(position).getGoodsId())) {
                holder.idView.setVisibility(View.GONE);
            } else {
                holder.idView.setText(goodsList.get(position).getGoodsId());
                holder.idView.setVisibility(View.VISIBLE);
            }

            // A minus sign in either the rate or the change amount marks the goods as falling.
            if (info.getUpRate().contains("-") || info.getRaiseLoss().contains("-")) {
                // A zero rate with a negative change is rewritten as "-0.00%" in the shared info,
                // so the displayed rate matches the falling colour.
                if ((info.getUpRate().equals("+0.00%") || info.getUpRate().equals("0.00%"))) {
                    info.setUpRate("-0.00%");
                }
                holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.text_color_green));
                holder.changeView.setBackgroundResource(R.drawable.bg_hot_product_fall);
            } else {
                holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.text_color_red));
                holder.changeView.setBackgroundResource(R.drawable.bg_hot_product_rise);
            }
            // Delivery goods show the price truncated to an integer, e.g. "3456.80" becomes
            // "3456".
            if (PublicServices.getCommodityService().isDeliveryCommodity(info.getPartnerId(), info.getGoodsId())) {
                holder.priceView.setText(String.valueOf((int) Float.parseFloat(info.getNewPrice())));
            } else {
                holder.priceView.setText(info.getNewPrice());
            }
            // Adds a "+" only when the rate has no sign, so "1.25%" becomes "+1.25%" while
            // "-0.40%" is left unchanged.
            holder.changeView.setText((info.getUpRate().startsWith("-") || info.getUpRate().startsWith("+") ? "" : "+") + info.getUpRate());
            holder.changeView.setTextColor(ContextCompat.getColor(context, R.color.text_color_white));
        }
    }

    /**
     * 更新卡片价格
     */
    private void updateGridHolder(GridHolder holder, NPMFullMarketInfo info, int position) {
        // Card counterpart of `updateListHolder`, with direction taken from the parsed change
        // amount rather than from string signs.
        if (context == null || position >= goodsList.size()) {
            return;
        }

        String price = info.getNewPrice();
        String change = info.getRaiseLoss();
        String rise = info.getUpRate();
        boolean needFlash = false;

        // A flash needs a tracked slot for this position, a nonzero trade flag, a price that
        // differs from the last one drawn, and a last price that is not the placeholder.
        if (lastPrices.size() == goodsList.size() && position<lastPrices.size() && lastPrices.get(position) != null) {
            needFlash = info.getTradeFlag() != 0
                    && !price.equals(lastPrices.get(position))
                    && !context.getString(R.string.default_price).equals(lastPrices.get(position));
        }

        // `priceString` here holds the formatted change amount, not the price; delivery goods
        // truncate it toward zero.
        float floatChange = Tools.parseFloat(change, 0.0f);
        String priceString, changeString = "";
        //针对交割商品的涨跌额做表示上的处理
        if (PublicServices.getCommodityService().isDeliveryCommodity(info.getPartnerId(), info.getGoodsId())) {
            priceString = String.valueOf((int) floatChange);
        } else {
            priceString = Arith.getFormatDoubleString(floatChange);
        }
        // Falling case, e.g. a delivery change of -3.7 with rate "+0.5%" gives "-3  -0.5%", since
        // the int conversion already carries the minus sign.
        if (floatChange < 0) {
            holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.text_color_green));
            rise = rise.replace("+", "-");
            changeString = priceString + "  " + (rise.contains("-") ? rise : "-" + rise);
            if (needFlash) {
                flashBackground(holder.rootView, 1);
            }
        } else {
            // A zero change also lands here, e.g. a delivery change of 2.4 with rate "0.8%" gives
            // "+2  +0.8%".
            holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.text_color_red));
            rise = rise.replace("-", "+");
            changeString = "+" + priceString + "  " + (rise.contains("+") ? rise : "+" + rise);
            if (needFlash) {
                flashBackground(holder.rootView, 0);
            }
        }
        holder.updateView.setText(changeString);

        // The price itself is also truncated to an integer for delivery goods, as in the row
        // layout.
        if (PublicServices.getCommodityService().isDeliveryCommodity(info.getPartnerId(), info.getGoodsId())) {
            holder.priceView.setText(String.valueOf((int) Float.parseFloat(price)));
        } else {
            holder.priceView.setText(price);
        }

        // Written after drawing, so the next update compares against the price just shown.
        if (position < lastPrices.size()) {
            lastPrices.set(position, price);
        }
    }

    /**
     * whichColor 1 paints the falling (green) background, and any other value paints the rising
     * (red) one.
     */
    private void flashBackground(final View view, int whichColor) {
        if (whichColor == 1) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_hot_product_green));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_hot_product_red));
        }
        // Over 600 ms the background alpha rises from 0 to 255; at the final value it is set back
        // to 0, so the tint fades in and then vanishes.
        ValueAnimator animator = ValueAnimator.ofInt(0, 255);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getBackground().setAlpha((Integer) animation.getAnimatedValue());
                if ((Integer) animation.getAnimatedValue() == 255) {
                    view.getBackground().setAlpha(0);
                }
            }
        });
        animator.start();
    }

    /**
     * 取消其他 holder 上与该 holder 相同 topic 的订阅
     *
     * @param holder item的holder
     */
    private void releaseDuplicateHolders(RecyclerView.ViewHolder holder) {
        // Runs after the caller has set the new topic but before it attaches a new subscriber. Any
        // tracked holder of the same class whose topic string matches has its subscriber
        // cancelled, and every set entry for that topic is dropped, so the new subscription
        // becomes the only one for the topic.
        for (WeakReference<RecyclerView.ViewHolder> holderRef : holders) {
            if (holderRef != null) {
                RecyclerView.ViewHolder h = holderRef.get();
                if (h != null) {
                    if (h instanceof ListHolder && holder instanceof ListHolder
                            && ((ListHolder) holder).topic.getTopic().equals(((ListHolder) h).topic.getTopic())) {
                        socketPushManager.unsubscribeTopic(((ListHolder) h).topic, ((ListHolder) h).subscriber);
                        removeSubscriptionsForTopic(((ListHolder) h).topic.getTopic());
                    }
                    if (h instanceof GridHolder && holder instanceof GridHolder
                            && ((GridHolder) holder).topic.getTopic().equals(((GridHolder) h).topic.getTopic())) {
                        socketPushManager.unsubscribeTopic(((GridHolder) h).topic, ((GridHolder) h).subscriber);
                        removeSubscriptionsForTopic(((GridHolder) h).topic.getTopic());
                    }
                }
            }
        }
        // Drops only list entries that are themselves null; references whose holder has been
        // collected are skipped in the loop above.
        holders.removeAll(Collections.singleton(null));
    }

    /**
     * 记录holder
     */
    private void trackHolder(RecyclerView.ViewHolder holder) {
        // A new reference is added on every bind, so one holder can appear in the list several
        // times.
        WeakReference<RecyclerView.ViewHolder> ref = new WeakReference<>(holder);
        holders.add(ref);
    }

    /**
     * 移除对应 topic 的订阅信息
     *
     * @param topic 要移除的订阅信息的 topic 内容
     */
    private void removeSubscriptionsForTopic(String topic) {
        // Matches are collected first and removed afterwards, because removing from the HashSet
        // while iterating it would throw a ConcurrentModificationException.
        List<Pair<Topic, Subscriber>> needRemoved = new ArrayList<>();
        for (Pair<Topic, Subscriber> sub : subscriptions) {
            if (sub != null) {
                String t = sub.first.getTopic();
                // A null or empty topic matches nothing, so no entry is removed.
                if (!TextUtils.isEmpty(topic) && topic.equals(t)) {
                    needRemoved.add(sub);
                }
            }
        }
        subscriptions.removeAll(needRemoved);
    }

    /**
     * 重新订阅
     */
    public void resubscribeAll() {
        // Re-subscribes every recorded pair; it is meant to follow `unsubscribeAll`, which leaves
        // the set intact.
        for (Pair<Topic, Subscriber> sub : subscriptions) {
            socketPushManager.subscribeTopic(sub.first, sub.second);
        }
    }

    /**
     * 取消订阅
     */
    public void unsubscribeAll() {
        // Cancels every recorded pair without clearing the set, so `resubscribeAll` can restore
        // the same subscriptions.
        for (Pair<Topic, Subscriber> sub : subscriptions) {
            socketPushManager.unsubscribeTopic(sub.first, sub.second);
        }
    }

    /**
     * 0 selects ListHolder and 1 selects GridHolder in `onCreateViewHolder`.
     */
    @Override
    public int getItemViewType(int position) {
        return viewType == ViewType.TYPE_ROW ? 0 : 1;
    }

    /**
     * All subscriptions are cancelled and forgotten before the mode changes, because holders of
     * the old mode will no longer be bound.
     */
    public void setViewType(ViewType viewType) {
        unsubscribeAll();
        subscriptions.clear();
        this.viewType = viewType;
    }

    /**
     * Row holder. It keeps its current topic and subscriber so that a rebind can cancel the
     * subscription it replaces.
     */
    private static class ListHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView;
        TextView idView;
        TextView priceView;
        TextView changeView;
        View dividerView;

        /**
         * Null until the first bind with market info; afterwards it stays set, even when a later
         * bind finds no info.
         */
        Topic topic;
        Subscriber subscriber;

        ListHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.layout_root);
            nameView = itemView.findViewById(R.id.tv_product_name);
            priceView = itemView.findViewById(R.id.tv_product_price);
            changeView = itemView.findViewById(R.id.tv_amplitude);
            idView = itemView.findViewById(R.id.tv_id);
            dividerView = itemView.findViewById(R.id.divider_line);
        }
    }

    /**
     * Card holder; its `topic` and `subscriber` fields play the same role as in ListHolder.
     */
    private static class GridHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView;
        TextView priceView;
        TextView updateView;

        Topic topic;
        Subscriber subscriber;

        GridHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.layout_root);
            nameView = itemView.findViewById(R.id.tv_product_name);
            priceView = itemView.findViewById(R.id.tv_product_price);
            updateView = itemView.findViewById(R.id.tv_product_update);
        }
    }
}
