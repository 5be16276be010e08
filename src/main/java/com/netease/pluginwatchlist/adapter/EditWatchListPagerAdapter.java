/*
 * Supplies one page per partner id, each a RecyclerView backed by an EditWatchListAdapter for that
 * partner. Views and adapters are cached by partner id, so a page that is shown again keeps its
 * adapter and only refreshes its data. updateEditInfo pushes new edit info to every cached
 * adapter. The listener is passed to each adapter only when it is created, so setListener has to
 * run before pages are first instantiated.
 */
package com.netease.pluginwatchlist.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.pluginwatchlist.framework.PublicServices;
import com.netease.pluginwatchlist.model.WatchListEditInfo;
import com.netease.pluginwatchlist.view.fragment.EditWatchListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditWatchListPagerAdapter extends PagerAdapter {

    private List<String> partnerIds;
    /**
     * Both maps use partner ids as keys and are filled together; destroyItem removes nothing from
     * them.
     */
    private Map<String, RecyclerView> recyclerViews = new HashMap<>();
    private Map<String, EditWatchListAdapter> adapters = new HashMap<>();
    private WatchListEditInfo editInfo;
    private Context context;
    private EditWatchListFragment.GoodsActionListener listener;

    public EditWatchListPagerAdapter(Context context, WatchListEditInfo editInfo, List<String> partnerIds) {
        this.context = context;
        this.editInfo = editInfo;
        this.partnerIds = partnerIds;
    }

    @Override
    public int getCount() {
        return partnerIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view from the pager; the cached RecyclerView and adapter are kept for
        // reuse.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String partnerId = partnerIds.get(position);
        RecyclerView recyclerView = recyclerViews.get(partnerId);
        // On the first visit the list is built with no item animator, so the full redraws done by
        // refreshData appear without animation.
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
            EditWatchListAdapter adapter = new EditWatchListAdapter(context, partnerId, editInfo);
            adapter.setListener(listener);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerViews.put(partnerId, recyclerView);
            adapters.put(partnerId, adapter);
        } else {
            // A returning page is refreshed with the current editInfo, which may be newer than
            // when the page was built.
            adapters.get(partnerId).refreshData(editInfo);
        }
        container.addView(recyclerView);
        return recyclerView;
    }

    public void updateEditInfo(WatchListEditInfo editInfo, int firstPosition) {
        // A null edit info is ignored and the previous one kept; pages not yet built pick up the
        // stored info when instantiated.
        if (editInfo != null) {
            this.editInfo = editInfo;
            for (Map.Entry<String, EditWatchListAdapter> entry : adapters.entrySet()) {
                entry.getValue().refreshData(editInfo);
            }
        }
    }

    public void setListener(EditWatchListFragment.GoodsActionListener listener) {
        this.listener = listener;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each tab title is the category name the commodity service gives for that page's partner
        // id.
        return PublicServices.getCommodityService().getCategoryNameByPartnerId(partnerIds.get(position));
    }
}
