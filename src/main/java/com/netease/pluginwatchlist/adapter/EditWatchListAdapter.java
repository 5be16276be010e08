/*
 * Builds the rows of one partner's page on the watchlist edit screen, each showing a goods name,
 * its code, its latest price and an add or selected icon. refreshData pulls the partner's goods,
 * market info and selection map from a WatchListEditInfo. goodsList sets the row count, while
 * marketInfoList is matched to it by position and may be shorter. getItemViewType picks a red or
 * green layout from the sign of the rate, and bindItem fills the chosen holder. Tapping the add
 * icon of an unselected row hands a trimmed copy of the goods to the listener, so setListener must
 * run before any click.
 */
package com.netease.pluginwatchlist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.evvilix.publicservice.Goods;
import com.netease.pluginwatchlist.R;
import com.netease.pluginwatchlist.framework.PublicServices;
import com.netease.pluginwatchlist.model.NPMFullMarketInfo;
import com.netease.pluginwatchlist.model.WatchListEditInfo;
import com.netease.pluginwatchlist.sort.GoodsNameFormatter;
import com.netease.pluginwatchlist.view.fragment.EditWatchListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自选编辑界面
 */

public class EditWatchListAdapter extends RecyclerView.Adapter<EditWatchListAdapter.ViewHolder> {

    private ArrayList<Goods> goodsList = new ArrayList<>();
    private ArrayList<NPMFullMarketInfo> marketInfoList = new ArrayList<>();

    /**
     * Keyed by partnerId joined directly to goodsId with no separator; bindItem and the click
     * handler build the same key to look rows up.
     */
    private Map<String, Goods> selectedGoods = new HashMap<>();

    private Context context;
    private String partnerId;

    private EditWatchListFragment.GoodsActionListener listener;

    /**
     * Keys are partner id and goods id joined by an underscore, such as "sh_index" for partner
     * "sh" and goods "index"; rows whose key appears here hide their code text.
     */
    private List<String> noTradeCodes = new ArrayList<String>(){{
        add("sz_index");
        add("sh_index");
        add("hht_LSAG100g");
        add("hht_LSSM1t");
        add("hht_LSC1t");
    }};

    /**
     * refreshData runs inside the constructor, so partnerId has to be assigned before it is
     * called.
     */
    public EditWatchListAdapter(Context context, String partnerId, WatchListEditInfo editInfo) {
        this.context = context;
        this.partnerId = partnerId;
        refreshData(editInfo);
    }

    /**
     * Replaces all three collections with the ones the edit info returns for this adapter's
     * partner, then rebinds every row.
     */
    public void refreshData(WatchListEditInfo editInfo) {
        goodsList = editInfo.getGoodsByPartner(partnerId);
        marketInfoList = editInfo.getFullMarketInfoByPartner(partnerId);
        selectedGoods = editInfo.getSelectGoodsMap();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so a goods item's id changes when it moves to another
        // row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 selects the red layout and 1 the green one; rows with no market info stay at 0.
        int upDownType = 0;
        if (position < marketInfoList.size()) {
            NPMFullMarketInfo info = marketInfoList.get(position);
            if (info != null) {
                // A minus sign in either the up rate or the raise/loss value marks the row as
                // falling.
                if ((info.getUpRate() != null && info.getUpRate().contains("-"))
                        || (info.getRaiseLoss() != null && info.getRaiseLoss().contains("-"))) {
                    // A zero rate is rewritten in place to "-0.00%" when the row is falling, so
                    // the text matches the green style. For example, raiseLoss "-0.01" with upRate
                    // "0.00%" gives upRate "-0.00%" and type 1, and the change stays on the shared
                    // info object.
                    if ("+0.00%".equals(info.getUpRate()) || "0.00%".equals(info.getUpRate())) {
                        info.setUpRate("-0.00%");
                    }
                    upDownType = 1;
                }
            }
        }

        return upDownType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    public ViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder holder = null;
        View view;
        // Only types 0 and 1 are handled, and getItemViewType returns nothing else.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_watchlist_add_red, viewGroup, false);
                holder = new ViewHolderRed(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_watchlist_add_green, viewGroup, false);
                holder = new ViewHolderGreen(view);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ViewHolder holder, final int position) {
        NPMFullMarketInfo marketInfo = null;
        // Market info is optional for each row, but goodsList must hold an item at every position
        // below getItemCount.
        if (position < marketInfoList.size()) {
            marketInfo = marketInfoList.get(position);
        }
        final Goods goods = goodsList.get(position);

        holder.nameText.setText(GoodsNameFormatter.formatGoodsName(goods.getGoodsId(),
                goods.getGoodsName(),
                goods.getPartnerId(),
                goods.getPartnerName()));

        if (noTradeCodes.contains(goods.getPartnerId() + "_" + goods.getGoodsId())) {
            holder.idText.setVisibility(View.GONE);
        } else {
            holder.idText.setText(goods.getGoodsId());
            holder.idText.setVisibility(View.VISIBLE);
        }

        if (marketInfo != null) {
            // The price colour follows the holder class, which getItemViewType chose from this
            // same row's market info.
            if (holder instanceof ViewHolderGreen) {
                holder.priceText.setTextColor(context.getResources().getColor(R.color.text_color_green));
            } else {
                holder.priceText.setTextColor(context.getResources().getColor(R.color.text_color_red));
            }

            if (PublicServices.getCommodityService().isDeliveryCommodity(marketInfo.getPartnerId(),
                    marketInfo.getGoodsId())) {
                // Delivery commodities show the price cut to a whole number, so "1234.56" is shown
                // as "1234".
                holder.priceText.setText(String.valueOf((int) Float.parseFloat(marketInfo.getNewPrice())));
            } else {
                holder.priceText.setText(marketInfo.getNewPrice());
            }
        } else {
            holder.priceText.setText(R.string.default_price);
            // 无行情且显示默认价格时，价格颜色改回黑色
            if (context.getString(R.string.default_price).equals(holder.priceText.getText())) {
                holder.priceText.setTextColor(context.getResources().getColor(R.color.text_color_black));
            }
        }

        // Each bind attaches a fresh listener holding this row's position; refreshData rebinds
        // every row, so the stored positions stay current.
        holder.addIcon.setOnClickListener(new ItemClickListener(position));
        // Both branches set both icons because holders are recycled and still carry the previous
        // row's state.
        if (selectedGoods.get(goods.getPartnerId() + goods.getGoodsId()) != null) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.selectedIcon.setClickable(true);
            holder.addIcon.setVisibility(View.GONE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.addIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // The row count depends on goods alone; rows without market info still appear, showing the
        // default price.
        return goodsList.size();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public EditWatchListAdapter setListener(EditWatchListFragment.GoodsActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Both layouts must define these five ids; selectedIcon is bound to tv_add and addIcon to
     * iv_add.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView idText;
        TextView priceText;
        ImageView selectedIcon;
        ImageView addIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_product);
            idText = itemView.findViewById(R.id.tv_id);
            priceText = itemView.findViewById(R.id.tv_price);
            selectedIcon = itemView.findViewById(R.id.tv_add);
            addIcon = itemView.findViewById(R.id.iv_add);
        }
    }

    /**
     * Adds no members; bindItem tells the two layouts apart with instanceof.
     */
    class ViewHolderRed extends ViewHolder {

        public ViewHolderRed(View itemView) {
            super(itemView);
        }
    }

    class ViewHolderGreen extends ViewHolder {

        public ViewHolderGreen(View itemView) {
            super(itemView);
        }
    }

    private class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only goods missing from selectedGoods are passed on, so tapping an already selected
            // row does nothing.
            if (selectedGoods.get(goodsList.get(position).getPartnerId() + goodsList.get(position).getGoodsId()) == null) {

                Goods goods = goodsList.get(position);
                // Only the partner id, goods id and name are copied into a new Goods handed to the
                // listener.
                Goods goodsSimple = new Goods();
                goodsSimple.setPartnerId(goods.getPartnerId());
                goodsSimple.setGoodsId(goods.getGoodsId());
                goodsSimple.setGoodsName(goods.getGoodsName());

                listener.addGoods(goodsSimple);
            }
        }
    }

}
