/*
 * Shows the user's watch list of goods, either as rows under a sortable header or as a
 * three-column grid, and drives it through a presenter. onCreateView inflates and wires the views
 * only once and caches the root, and init builds the adapter on the list and map held by the
 * presenter. The presenter then calls back through the view interface methods to toggle empty and
 * list states, notify data changes, stop the pull animation, record refresh times and update the
 * sort icon. The lifecycle hooks (onResume/onPause, onHiddenChanged, onDestroyView) start and stop
 * refreshing, sorting, adapter subscriptions and network listening. The row-or-grid choice lives
 * in showStyleAsRow and is persisted through WatchListPreference.
 */
package com.netease.pluginwatchlist.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.publicservice.Goods;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.common.util.NetworkObserverUtil;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshListenerAdapter;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshView;
import com.netease.pluginwatchlist.R;
import com.netease.pluginwatchlist.adapter.MyWatchListAdapter;
import com.netease.pluginwatchlist.contract.WatchListContract;
import com.netease.pluginwatchlist.data.WatchListPreference;
import com.netease.pluginwatchlist.model.NPMFullMarketInfo;
import com.netease.pluginwatchlist.presenter.MyWatchListPresenter;
import com.netease.pluginwatchlist.sort.EventTracker;
import com.netease.pluginwatchlist.view.GridDividerItemDecoration;
import com.netease.pluginwatchlist.view.WatchlistCardView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The annotation names MyWatchListPresenter as the presenter type, and getPresenter() returns that
 * presenter everywhere below.
 */
@RequiresPresenter(MyWatchListPresenter.class)
public class MyWatchListFragment extends PluginBaseFragment<MyWatchListPresenter>
        implements View.OnClickListener, NetworkObserverUtil.NetworkListener, WatchListContract.WatchListView {
    /**
     * Sort states the presenter passes to changeUpRateSortDisplay: 0 default, 1 positive, 2
     * reverse, each mapped to its own drawable.
     */
    private static final int DEFAULT = 0;
    /**
     * Divider thickness handed to the grid decoration, which is only attached in grid mode.
     */
    private static final int DIVIDER_SIZE = 1;
    private static final int POSITIVE = 1;
    private static final int REVERSE = 2;

    private IntentFilter mIntentFilter;
    private BroadcastReceiver mReceiver;

    RecyclerView mRecyclerView;
    RefreshView refreshView;
    LinearLayout layoutLoading;
    TextView mHomepageMaxItemNumTip;
    LinearLayout mLyRoot;
    /**
     * Kept across onDestroyView, so the layout is inflated and wired only on the first
     * onCreateView.
     */
    private RelativeLayout rootView;
    private TextView mTvTitleRight;
    View productHeader;
    private SharedPreferences prefs;
    private MyWatchListAdapter mAdapter;
    /**
     * Only handleVisibleUI touches this flag in this class: it is cleared when the list becomes
     * empty and set on the first non-empty update.
     */
    private final AtomicBoolean isCountDownRefreshing = new AtomicBoolean();
    private int windowHeight;
    private WatchlistCardView emptyView;
    private boolean isManualRefresh = false;
    /**
     * The initial style comes from the preference when the fragment is constructed.
     * onHiddenChanged rereads it to pick up a change made while hidden.
     */
    private boolean showStyleAsRow = WatchListPreference.getInstance().isWatchlistAsRow();
    /**
     * A single instance is used so that removeItemDecoration in row mode removes the same object
     * that grid mode added.
     */
    private GridDividerItemDecoration gridDivider = new GridDividerItemDecoration(R.color.div_line_color, DIVIDER_SIZE);


    @Override
    public void changeUpRateSortDisplay(int sortState) {
        // The presenter may call back after the fragment is detached, when getContext() would no
        // longer give a usable context.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Preloading the default means any state other than 0, 1 or 2 still shows the default
        // image instead of leaving the drawable null.
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.up_rate_default);
        switch (sortState) {
            case DEFAULT:
                drawable = getContext().getResources().getDrawable(R.drawable.up_rate_default);
                break;
            case POSITIVE:
                drawable = getContext().getResources().getDrawable(R.drawable.up_rate_positive);
                break;
            case REVERSE:
                drawable = getContext().getResources().getDrawable(R.drawable.up_rate_reverse);
                break;
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so without setBounds the
        // icon would have empty bounds and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvTitleRight.setCompoundDrawables(null, null, drawable, null);
    }

    @TransformedDCSDK
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // On later calls rootView already exists, so bindViews, setListener and init are skipped
        // and the same view tree is returned.
        if (null == rootView) {
            rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_watchlist, container, false);
            bindViews(rootView);
            setListener();
            init();
        }
        // The cached root may still be attached to the previous container. Adding a view that
        // already has a parent to a new one throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        addOnTouchListener(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also unregistered here, matching the unregister calls in onPause and onHiddenChanged.
        NetworkObserverUtil.getInstance().unregister(this);
    }

    @SuppressLint("InflateParams")
    protected void bindViews(View view) {
        refreshView = view.findViewById(R.id.refresh_view);
        mTvTitleRight = view.findViewById(R.id.tv_title_right);
        layoutLoading = view.findViewById(R.id.layout_commen_loading);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mHomepageMaxItemNumTip = view.findViewById(R.id.homepage_max_item_num_tip);
        mLyRoot = view.findViewById(R.id.ly_root);
        // Inflated with a null parent, hence the lint suppression, and then pinned as a fixed
        // header inside the refresh view.
        productHeader = View.inflate(mContext, R.layout.layout_watchlist_header, null);
        refreshView.setEnableRefresh(true);
        refreshView.addFixedExHeader(productHeader);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        Long refreshTime = prefs.getLong("refresh_time_watch_list", 0);
        // This reassigns the field to the header's view, so the click listener and
        // changeUpRateSortDisplay act on the header's title.
        mTvTitleRight = productHeader.findViewById(R.id.tv_title_right);
        emptyView = new WatchlistCardView(getContext());
        emptyView.getImageView().setImageResource(R.drawable.watchlist_empty_bg);
        emptyView.getTextView().setText(getContext().getString(R.string.empty_watchlist));
        emptyView.setButtonVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The empty view is centred over the whole root and stays hidden until handleVisibleUI
        // sees zero goods.
        rootView.addView(emptyView, lp);
        emptyView.setVisibility(View.GONE);
    }

    protected void setListener() {
        mTvTitleRight.setOnClickListener(this);
        refreshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A pull gesture passes true so the presenter can tell a user pull from the
                // automatic refreshes, which pass false.
                isManualRefresh = true;
                startRefreshAllData(isManualRefresh);
            }

            @Override
            public void onMove() {
                super.onMove();
                // While the tip is hidden the pull targets the list alone. Once it is visible, the
                // pull targets the ly_root container instead.
                if (mHomepageMaxItemNumTip.getVisibility() == View.GONE) {
                    refreshView.setTargetView(mRecyclerView);
                } else {
                    refreshView.setTargetView(mLyRoot);
                }
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                // Acts only when nested in WatchListFragment and checkState() passes. It then
                // fires the parent's menu_edit view as if it were tapped.
                if (getParentFragment() instanceof WatchListFragment) {
                    if (checkState()) {
                        View parentView = getParentFragment().getView();
                        if (null != parentView) {
                            View editItem = parentView.findViewById(R.id.menu_edit);
                            editItem.performClick();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onNetworkChange(boolean isAvailable) {
        // endPolling gets the negation of availability: false when the network is up, true when it
        // is down.
        if (isAvailable) {
            getPresenter().endPolling(false);
        } else {
            getPresenter().endPolling(true);
        }
    }

    protected void init() {
        // The screen height is stored for the toast offset in updateRefreshTime.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        windowHeight = dm.heightPixels;
        // The adapter is built on the list and map held by the presenter's watch list info. Later
        // changes are signalled through adapterDataChange.
        List<Goods> goodsList = getPresenter().getWatchListInfo().getWatchItems();

        HashMap<String, NPMFullMarketInfo> infoHashMap = getPresenter().getWatchListInfo().getmFullMarketInfoMap();
        mAdapter = new MyWatchListAdapter(this, goodsList, infoHashMap);
        mRecyclerView.setAdapter(mAdapter);
        // With no item animator, notifyDataSetChanged redraws the rows without change animations.
        mRecyclerView.setItemAnimator(null);
        switchShowStyle();
    }

    /**
     * Row mode resumes sorting and shows the sort header. Grid mode falls back to the default
     * order and hides the header, since the sort control lives in it.
     */
    private void switchShowStyle() {
        if (showStyleAsRow) {
            getPresenter().resumeSort();
            mAdapter.setViewType(MyWatchListAdapter.ViewType.TYPE_ROW);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.removeItemDecoration(gridDivider);
            productHeader.setVisibility(View.VISIBLE);
            mRecyclerView.setHasFixedSize(true);
        } else {
            getPresenter().showDefaultSort();
            mAdapter.setViewType(MyWatchListAdapter.ViewType.TYPE_COLUMN);
            // Three columns: for example, 7 goods fill grid rows of 3, 3 and 1.
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            mRecyclerView.addItemDecoration(gridDivider);
            productHeader.setVisibility(View.GONE);
            mRecyclerView.setHasFixedSize(true);
        }
    }

    @Override
    public void handleVisibleUI(List<Goods> goodsList) {
        // Everything is first reset to the visible state, then overridden below when the list is
        // empty.
        emptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        if (showStyleAsRow) {
            productHeader.setVisibility(View.VISIBLE);
        }
        refreshView.setVisibility(View.VISIBLE);
        // With zero goods the empty view replaces the list. INVISIBLE keeps the list's layout
        // space, the tip is hidden, and the refresh view is hidden so no pull can start.
        if (goodsList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);

            if (showStyleAsRow) {
                productHeader.setVisibility(View.INVISIBLE);
            }
            showHomepageMaxItemNumTip(false);
            isCountDownRefreshing.set(false);

            refreshView.setVisibility(View.INVISIBLE);
        } else {
            if (!isCountDownRefreshing.get()) {
                isCountDownRefreshing.set(true);
            }
        }
    }

    @Override
    public void adapterDataChange() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHomepageMaxItemNumTip(boolean show) {
        if (show) {
            mHomepageMaxItemNumTip.setVisibility(View.VISIBLE);
        } else {
            mHomepageMaxItemNumTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void localHandleError(int code, String msg) {
        // Code -100 shows retcode_0 directly. Any other code goes to handleErrorRetCode first, and
        // the generic failure toast shows only when that returns false.
        if (-100 == code) {
            showShortToast(R.string.retcode_0);
        } else if (!handleErrorRetCode(code, msg)) {
            showShortToast(R.string.watch_list_refreash_fail);
        }
    }

    public void showToast(String toastStr) {
        Toast toast = Toast.makeText(getContext(), toastStr, Toast.LENGTH_SHORT);
        Monitor.showToast(toast);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when this fragment and its parent are both visible. With no parent
        // fragment, no refresh happens here.
        if (!isHidden() && getParentFragment() != null && !getParentFragment().isHidden()) {
            startRefreshAllData(false);
        }
        // Sorting is restored by style even when no refresh was started.
        if (showStyleAsRow) {
            getPresenter().resumeSort();
        } else {
            getPresenter().showDefaultSort();
        }
        // Adapter subscriptions come back here and are dropped again by unsubscribeAll in onPause.
        mAdapter.resubscribeAll();
        NetworkObserverUtil.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: polling ends with true, sorting stops and the adapter unsubscribes.
        getPresenter().endPolling(true);
        getPresenter().stopSort();
        mAdapter.unsubscribeAll();
        NetworkObserverUtil.getInstance().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            getPresenter().endPolling(true);
            getPresenter().stopSort();
            NetworkObserverUtil.getInstance().unregister(this);
        } else {
            // Passes false only when the network is available, the same convention as
            // onNetworkChange.
            if (Tools.isNetworkAvailable()) {
                getPresenter().endPolling(false);
            }
            // The layout is rebuilt only when the stored style differs from the current one, for
            // example after the style was changed while this fragment was hidden.
            if (showStyleAsRow != WatchListPreference.getInstance().isWatchlistAsRow()) {
                showStyleAsRow = WatchListPreference.getInstance().isWatchlistAsRow();
                switchShowStyle();
            }

            startRefreshAllData(false);
            if (showStyleAsRow) {
                getPresenter().resumeSort();
            } else {
                getPresenter().showDefaultSort();
            }
            NetworkObserverUtil.getInstance().register(this);
            // Reports the current style every time the fragment becomes visible again.
            EventTracker.reportWatchListType(showStyleAsRow);
        }
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                getPresenter().onClickSortWatchList();
                break;
            default:
                break;
        }
    }

    public void changeShowStyle() {
        // The new value is persisted so a freshly constructed fragment, whose field initializer
        // reads the preference, starts in the same style.
        if (showStyleAsRow) {
            showStyleAsRow = false;
            WatchListPreference.getInstance().setWatchlistAsRow(false);
        } else {
            showStyleAsRow = true;
            WatchListPreference.getInstance().setWatchlistAsRow(true);
        }
        switchShowStyle();
    }

    /**
     * 请求刷新数据
     */
    private void startRefreshAllData(boolean isManualRefresh) {
        getPresenter().refresh(isManualRefresh);
    }

    /**
     * 停止刷新
     */
    @Override
    public void stopRefresh() {
        // Ends the pull-to-refresh animation and also hides the initial loading layout.
        refreshView.finishRefresh();
        layoutLoading.setVisibility(View.GONE);
    }

    /**
     * 把刷新时间存储起来
     *
     * @param isShowToast 是否展示提示框
     */
    @Override
    public void updateRefreshTime(boolean isShowToast) {
        // Skips both the save and the toast when checkState() fails, for example if the fragment
        // is no longer in a usable state.
        if (!checkState()) {
            return;
        }
        Long refreshTime = System.currentTimeMillis();
        // Written under the same key that bindViews reads with a default of 0.
        prefs.edit().putLong("refresh_time_watch_list", refreshTime).apply();
        if (isShowToast) {
            // The US locale gives plain digits. For example, a refresh at 14:05:09 inserts
            // "14:05:09" into the success string through String.format.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss",Locale.US);
            String format = String.format(getContext().getString(R.string.watch_list_refreash_success),
                    sdf.format(new Date(refreshTime)));
            Toast toast = Toast.makeText(getContext(), format, Toast.LENGTH_LONG);
            // 重新定位刷新成功toast位置
            toast.setGravity(Gravity.CENTER, 0,
                    -windowHeight / 4);
            Monitor.showToast(toast);
        }
    }

}
