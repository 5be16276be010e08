/*
 * Runs a watch list screen around one shared WatchListInfo: it asks WatchListModel for market
 * prices, merges the replies and drives the view. Work moves through three handlers. mLocalHandler
 * turns refresh, failure and sort-result messages into view calls. SortHandler advances the sort
 * state on each tap. A WatchListHandler on its own thread sorts the items and posts SORT_RESPONSE
 * back to mLocalHandler. Prices are polled every 5000 ms, but each poll only requests prices while
 * the socket push connection is down.
 */
package com.netease.pluginwatchlist.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.netease.galaxy.Galaxy;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginbasiclib.common.util.PollingDevice;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.socket.SocketPushManager;
import com.netease.pluginwatchlist.contract.WatchListContract;
import com.netease.pluginwatchlist.contract.WatchListContract.MarketInfoCallbacks.MarketInfoListener;
import com.netease.pluginwatchlist.data.WatchListPreference;
import com.netease.pluginwatchlist.model.NPMFullMarketInfo;
import com.netease.pluginwatchlist.model.WatchListInfo;
import com.netease.pluginwatchlist.model.WatchListModel;
import com.netease.pluginwatchlist.service.response.MarketInfoListResponse;
import com.netease.pluginwatchlist.sort.WatchListHandler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyWatchListPresenter extends Presenter<WatchListContract.WatchListView> implements
    MarketInfoListener {
    /**
     * Message code that mLocalHandler handles as a sorted list, since it is the callback handler
     * given to the sorting handler.
     */
    public static final int SORT_RESPONSE = 5;
    /**
     * Sort states held in mState, also sent unchanged as message codes to the sorting handler.
     */
    private static final int DEFAULT = 0;
    private static final int POSITIVE = 1;
    private static final int REVERSE = 2;
    /**
     * Codes handled by mLocalHandler.
     */
    private static final int MSG_REFRESH_PRICE = 0X01;
    private static final int MSG_REFRESH_UI = 0X02;
    private static final int MSG_REFRESH_FAIL = 0X03;
    private static final int MSG_REFRESH_PRICE_FAIL = 0X04;
    /**
     * The view shows its homepage tip when fewer than this many items exist, e.g. 3 items gives 3
     * < 5, so the tip is shown.
     */
    private static final int HOMEPAGE_MAX_ITEM_NUM = 5;

    private WatchListInfo mWatchListInfo;
    /**
     * Cycles DEFAULT, POSITIVE, REVERSE, then back to DEFAULT, once per sort tap.
     */
    private int mState = DEFAULT;
    private final SortHandler mSortHandler = new SortHandler(Looper.getMainLooper());
    private static final int STOP = -1;
    /**
     * Values 3 and 4 lie outside the state range 0 to 2, so the sorting handler can tell a
     * transition apart from a plain state.
     */
    private static final int STOP_TO_REVERSE = 3;
    private static final int STOP_TO_DEFAULT = 4;
    private PollingDevice mPollingDevice;
    /**
     * Cleared by refresh and set once prices are requested for a non-empty list.
     */
    private final AtomicBoolean isProductsLoaded = new AtomicBoolean();
    /**
     * Passed to updateRefreshTime, then cleared after a success or a failure reply.
     */
    private boolean isManualRefresh = false;
    /**
     * While true, a price refresh will not restart polling.
     */
    private boolean isPaused;


    private WatchListModel model = new WatchListModel();



    public MyWatchListPresenter() {
        model.addCallBack(this);
        // Must be set before createHandler, which hands this object to the sorting handler.
        mWatchListInfo = model.getmWatchListInfo();
        createHandler();
        mPollingDevice = new PollingDevice(mLocalHandler);
    }

    public WatchListInfo getWatchListInfo() {
        if (mWatchListInfo == null) {
            mWatchListInfo = new WatchListInfo();
        }

        return mWatchListInfo;
    }

    /**
     * Updates the items, redraws at once only in default order or compressed mode, then queues a
     * price request on mLocalHandler.
     */
    public void refresh(boolean isManualRefresh) {
        this.isManualRefresh = isManualRefresh;
        isProductsLoaded.set(false);
        mWatchListInfo.refreshItem();
        boolean isCompressedMode = !WatchListPreference.getInstance().isWatchlistAsRow();
        if ((mState == DEFAULT || isCompressedMode) && getView() != null) {
            getView().showHomepageMaxItemNumTip(mWatchListInfo.getWatchItems().size() < HOMEPAGE_MAX_ITEM_NUM);
            getView().adapterDataChange();
        }
        mLocalHandler.obtainMessage(MSG_REFRESH_PRICE).sendToTarget();
    }


    /**
     * Each tap posts an empty message; SortHandler ignores its contents and only uses mState.
     */
    public void onClickSortWatchList() {
        mSortHandler.obtainMessage().sendToTarget();

        Galaxy.doEvent("WATCHLIST", "\u81ea\u9009-\u6da8\u8dcc\u5e45");
    }



    /**
     * true stops the polled runnable; false starts it on a 5000 ms interval.
     */
    public void endPolling(boolean isEnd) {
        if (isEnd) {
            mPollingDevice.endPolling(mRefreshPriceRunnable);
        } else {
            mPollingDevice.startPolling(mRefreshPriceRunnable, 5000L);
        }
    }

    /**
     * The sort thread runs at maximum priority; results return through mLocalHandler rather than
     * by touching the view from that thread.
     */
    private void createHandler() {
        mSortThread = new HandlerThread("sort thread", Thread.MAX_PRIORITY);
        mSortThread.start();
        mSortWatchListHandler = new WatchListHandler(mSortThread.getLooper());
        mSortWatchListHandler.setCallbackHandler(mLocalHandler);
        mSortWatchListHandler.setWatchListInfo(mWatchListInfo);
    }

    /**
     * Posts instead of fetching directly, so the request runs on mLocalHandler's thread and
     * respects its view check.
     */
    private void refreshPrice() {
        mLocalHandler.obtainMessage(MSG_REFRESH_PRICE).sendToTarget();
    }

    @Override
    public void onRefreshMarketInfoFinished(MarketInfoListResponse response) {
        if (response.isSuccess()) {
            handleMarketInfoData(response.getRet());
        } else {
            Message message = mLocalHandler.obtainMessage(MSG_REFRESH_PRICE_FAIL);
            message.arg1 = response.getRetCode();
            message.obj = response.getRetDesc();
            message.sendToTarget();
        }
    }

    /**
     * Merges the new prices, redraws under the same condition as refresh, then posts
     * MSG_REFRESH_UI to stop the spinner and update the refresh time.
     */
    private void handleMarketInfoData(final List<NPMFullMarketInfo> fullMarketInfoList) {
        mWatchListInfo.refreshMarketInfo(fullMarketInfoList);

        boolean isCompressedMode = !WatchListPreference.getInstance().isWatchlistAsRow();
        if ((mState == DEFAULT || isCompressedMode) && getView() != null) {
            getView().showHomepageMaxItemNumTip(mWatchListInfo.getWatchItems().size() < HOMEPAGE_MAX_ITEM_NUM);
            getView().adapterDataChange();
        }
        mLocalHandler.obtainMessage(MSG_REFRESH_UI).sendToTarget();
    }

    private WatchListHandler mSortWatchListHandler;

    /**
     * Sends the current items with STOP to the sort thread.
     */
    public void stopSort() {
        Message message = new Message();
        message.what = STOP;
        message.obj = mWatchListInfo.getWatchItems();
        mSortWatchListHandler.sendMessage(message);
    }

    public void resumeSort() {
        Message message = new Message();
        // Reuses the current state value as the message code, so sorting resumes in whichever
        // order was last chosen.
        message.what = mState;
        message.obj = mWatchListInfo.getWatchItems();
        mSortWatchListHandler.sendMessage(message);
    }

    public void showDefaultSort() {
        Message message = new Message();
        message.what = STOP_TO_DEFAULT;
        message.obj = mWatchListInfo.getWatchItems();
        mSortWatchListHandler.sendMessage(message);
    }

    private HandlerThread mSortThread;

    private final Runnable mRefreshPriceRunnable = new Runnable() {
        @Override
        public void run() {
            // While push updates are connected, polling does nothing, and prices arrive by that
            // channel instead.
            if (!SocketPushManager.getInstance().isConnected()) {
                refreshPrice();
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler mLocalHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive with no view attached are dropped, including queued price
            // requests.
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH_PRICE:
                    // An empty or null list stops polling and shows the empty state without a
                    // manual refresh time.
                    if (mWatchListInfo.getWatchItems() != null && !mWatchListInfo.getWatchItems().isEmpty()) {
                        isProductsLoaded.set(true);
                        model.refreshMarketInfoData(mWatchListInfo.getWatchItems());
                        // Polling is restarted only when the screen is resumed and the network is
                        // available.
                        if (!isPaused && Tools.isNetworkAvailable()) {
                            endPolling(false);
                        }
                    } else {
                        mPollingDevice.endPolling(mRefreshPriceRunnable);
                        getView().stopRefresh();
                        getView().handleVisibleUI(mWatchListInfo.getWatchItems());
                        getView().updateRefreshTime(false);
                    }
                    break;
                case MSG_REFRESH_UI:
                    getView().stopRefresh();
                    getView().handleVisibleUI(mWatchListInfo.getWatchItems());
                    getView().updateRefreshTime(isManualRefresh);
                    // Cleared so the next automatic refresh is not reported as manual.
                    if (isManualRefresh) {
                        isManualRefresh = false;
                    }
                    break;
                case MSG_REFRESH_FAIL: {
                    getView().stopRefresh();
                    getView().localHandleError(msg.arg1, (String) msg.obj);
                    break;
                }
                case MSG_REFRESH_PRICE_FAIL:
                    getView().stopRefresh();
                    getView().localHandleError(msg.arg1, (String) msg.obj);
                    if (isManualRefresh) {
                        isManualRefresh = false;
                    }
                    getView().showHomepageMaxItemNumTip(mWatchListInfo.getWatchItems().size() < HOMEPAGE_MAX_ITEM_NUM);
                    getView().adapterDataChange();
                    getView().handleVisibleUI(mWatchListInfo.getWatchItems());
                    break;
                case SORT_RESPONSE:
                    // The items are replaced only when the sizes match, so a result sorted before
                    // an item was added or removed is discarded. For example, 6 current items
                    // against 5 sorted keeps the current order, though the view still redraws.
                    List sortedItems = (List) msg.obj;
                    if (sortedItems != null && sortedItems.size() == mWatchListInfo.getWatchItems().size()) {
                        mWatchListInfo.getWatchItems().clear();
                        mWatchListInfo.getWatchItems().addAll(sortedItems);
                    }
                    getView().showHomepageMaxItemNumTip(mWatchListInfo.getWatchItems().size() < HOMEPAGE_MAX_ITEM_NUM);
                    getView().adapterDataChange();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onTakeView(WatchListContract.WatchListView watchListView) {
        super.onTakeView(watchListView);
        // The callback is registered again on each attach, since onDropView removes it.
        model.addCallBack(this);
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        model.removeCallBack(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only stops polling from being restarted; any polling already running is not ended here.
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quits the sort thread's looper and drops both references.
        if (mSortThread != null) {
            mSortThread.quit();
            mSortThread = null;
        }
        if (mSortWatchListHandler != null) {
            mSortWatchListHandler = null;
        }
    }

    /**
     * Runs on the main looper and owns the transitions of mState.
     */
    private final class SortHandler extends Handler {
        public SortHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Message message = new Message();
            // DEFAULT sends POSITIVE, POSITIVE sends STOP_TO_REVERSE, and REVERSE sends
            // STOP_TO_DEFAULT. mState changes before sending, so a later resumeSort uses the new
            // state.
            switch (mState) {
                case DEFAULT:
                    mState = POSITIVE;
                    message.what = POSITIVE;
                    message.obj = mWatchListInfo.getWatchItems();
                    mSortWatchListHandler.sendMessage(message);
                    break;
                case POSITIVE:
                    mState = REVERSE;
                    message.what = STOP_TO_REVERSE;
                    message.obj = mWatchListInfo.getWatchItems();
                    mSortWatchListHandler.sendMessage(message);
                    break;
                case REVERSE:
                    mState = DEFAULT;
                    message.what = STOP_TO_DEFAULT;
                    message.obj = mWatchListInfo.getWatchItems();
                    mSortWatchListHandler.sendMessage(message);
                    break;
            }
            if (getView() != null) {
                // The view gets the new state, e.g. 1 after the first tap from DEFAULT.
                getView().changeUpRateSortDisplay(mState);
            }
        }
    }
}
