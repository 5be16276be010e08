/*
 * Presenter for the watch list edit screen: it turns view actions (drag, add, delete) into model
 * calls and routes the model's results back through a Handler before they reach the view. A
 * successful edit posts a full reload, which makes the model refresh the list and products. Once
 * the products arrive, the presenter updates its edit info and redraws the list, then asks for
 * market prices when there are goods. Price results are merged into the same edit info, followed
 * by another redraw. The edit info is taken from the model once, at construction, and later
 * refreshes update it in place.
 */
package com.netease.pluginwatchlist.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.netease.evvilix.publicservice.Goods;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginwatchlist.contract.EditWatchListContract;
import com.netease.pluginwatchlist.model.NPMFullMarketInfo;
import com.netease.pluginwatchlist.model.WatchListEditInfo;
import com.netease.pluginwatchlist.model.WatchListEditModel;
import com.netease.pluginwatchlist.service.response.MarketInfoListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选编辑界面逻辑
 */

public class EditWatchListPresenter extends Presenter<EditWatchListContract.EditWatchListView>
        implements EditWatchListContract.EditCallbacks.EditActionListener {

    private WatchListEditModel model;

    /**
     * The edit info the view reads through getWatchListInfo; refreshProduct and refreshMarketInfo
     * update it.
     */
    private WatchListEditInfo mWatchListInfo;

    /**
     * Action codes accepted by handleAction.
     */
    public static final int ACTION_DRAG = 1;
    public static final int ACTION_ADD = 2;
    public static final int ACTION_DEL = 3;

    public EditWatchListPresenter() {
        model = new WatchListEditModel();
        // The presenter is registered as the model's listener before any request can be made, so
        // no result is missed.
        model.addCallBack(this);
        mWatchListInfo = model.getmWatchListInfo();
    }

    private static final int MSG_PRODUCT_REFRESH_SUCCESS = 0;
    private static final int MSG_PRODUCT_REFRESH_FAILED = 1;
    private static final int MSG_ADD_ITEM_SUCCESS = 2;
    private static final int MSG_ADD_ITEM_FAIL = 3;
    private static final int MSG_DEL_ITEM_SUCCESS = 4;
    private static final int MSG_DEL_ITEM_FAIL = 5;
    private static final int MSG_MOVE_ITEM_SUCCESS = 6;
    private static final int MSG_MOVE_ITEM_FAIL = 7;
    private static final int MSG_REFRESH_PRICE = 8;
    private static final int MSG_REFRESH_PRICE_FAILED = 9;
    private static final int MSG_REFRESH_PRICE_SUCCESS = 10;
    private static final int MSG_REFRESH_UI = 11;
    private static final int MSG_REFRESH = -1;

    @SuppressLint("HandlerLeak")
    private final Handler mLocalHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The view may already be detached when a message arrives; such messages are dropped.
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH:
                    model.refreshWatchListData();
                    // The view is cast to Fragment to get its Activity, so a view that is not a
                    // Fragment would throw ClassCastException here.
                    model.refreshProduct(((Fragment) getView()).getActivity());
                    break;
                case MSG_ADD_ITEM_SUCCESS:
                    // A successful add, delete or drag each leads to a full reload through
                    // MSG_REFRESH.
                    refresh();
                    break;
                case MSG_ADD_ITEM_FAIL:
                    getView().showToast("未知错误，商品id为空");
                    break;
                case MSG_DEL_ITEM_SUCCESS:
                    refresh();
                    break;
                case MSG_DEL_ITEM_FAIL:
                    getView().showToast("删除失败");
                    break;
                case MSG_MOVE_ITEM_SUCCESS:
                    refresh();
                    break;
                case MSG_MOVE_ITEM_FAIL:
                    getView().showToast("拖动失败");
                    break;
                case MSG_REFRESH_PRICE:
                    getView().adapterDataChange();
                    // With a null or empty goods list the adapter is only redrawn and no price
                    // request is made.
                    if (mWatchListInfo.getGoods() != null && mWatchListInfo.getGoods().size() != 0) {
                        model.refreshMarketInfoData(mWatchListInfo.getGoods());
                    }
                    break;
                case MSG_REFRESH_PRICE_SUCCESS:

                    break;
                case MSG_REFRESH_PRICE_FAILED:
                    getView().adapterDataChange();
                    break;
                case MSG_REFRESH_UI:
                    getView().adapterDataChange();
                    break;

            }
        }
    };

    /**
     * 发送刷新自选数据的消息
     */
    public void refresh() {
        // Posting instead of calling the model directly defers the reload to the handler's thread.
        mLocalHandler.obtainMessage(MSG_REFRESH).sendToTarget();
    }

    /**
     * 拖动/删除/增加自选行为集合
     */
    public void handleAction(int action, ArrayList<Goods> goods) {
        // Unknown action codes are ignored.
        switch (action) {
            case ACTION_DRAG:
                model.handleDragProduct(goods);
                break;
            case ACTION_ADD:
                // Add and delete use only the first element; for a list of three goods, only
                // goods.get(0) is sent, and a null or empty list does nothing.
                if (goods != null && goods.size() > 0 && goods.get(0) != null) {
                    model.handleAddProduct(goods.get(0));
                }
                break;
            case ACTION_DEL:
                if (goods != null && goods.size() > 0 && goods.get(0) != null) {
                    model.handleDelProduct(goods.get(0));
                }
                break;
        }
    }

    @Override
    public void onRefreshFinished(List<Goods> goods) {
        // The goods are stored before MSG_REFRESH_PRICE is posted, because that message reads
        // mWatchListInfo.getGoods() to decide whether to fetch prices.
        mWatchListInfo.refreshProduct(goods);
        mLocalHandler.obtainMessage(MSG_REFRESH_PRICE).sendToTarget();
    }

    @Override
    public void onRefreshListFinished(List<Goods> goods) {
        // Unlike the other results, this one is not posted through the handler, so the view is
        // updated on whatever thread the model calls back on.
        if (model != null && model.getmWatchListInfo() != null) {
            model.getmWatchListInfo().setmSelectedProductMap(goods);
        }
        if (getView() != null) {
            getView().refreshWatchList(goods);
        }
    }

    @Override
    public void onDeleteFinished(boolean isSuc) {
        if (isSuc) {
            mLocalHandler.obtainMessage(MSG_DEL_ITEM_SUCCESS).sendToTarget();
        } else {
            mLocalHandler.obtainMessage(MSG_DEL_ITEM_FAIL).sendToTarget();
        }
    }

    @Override
    public void onAddProductFinished(boolean isSuc) {
        if (isSuc) {
            mLocalHandler.obtainMessage(MSG_ADD_ITEM_SUCCESS).sendToTarget();
        } else {
            mLocalHandler.obtainMessage(MSG_ADD_ITEM_FAIL).sendToTarget();
        }
    }

    @Override
    public void onDragFinished(boolean isSuc) {
        if (isSuc) {
            mLocalHandler.obtainMessage(MSG_MOVE_ITEM_SUCCESS).sendToTarget();
        } else {
            mLocalHandler.obtainMessage(MSG_MOVE_ITEM_FAIL).sendToTarget();
        }

    }

    public void refresh(boolean isTimerWork) {

    }

    @Override
    public void onRefreshMarketInfoFinished(MarketInfoListResponse response) {
        // Only retCode 200 counts as success; for 500, say, the code goes into arg1 and the
        // description into obj, and the handler then only redraws the adapter.
        if (response.getRetCode() == 200) {
            handleMarketInfoData(response.getRet());
        } else {
            Message message = mLocalHandler.obtainMessage(MSG_REFRESH_PRICE_FAILED);
            message.arg1 = response.getRetCode();
            message.obj = response.getRetDesc();
            message.sendToTarget();
        }
    }

    private void handleMarketInfoData(List<NPMFullMarketInfo> marketInfo) {
        // Prices are merged before the redraw is posted, so the adapter picks up the new values.
        mWatchListInfo.refreshMarketInfo(marketInfo);
        mLocalHandler.obtainMessage(MSG_REFRESH_UI).sendToTarget();
    }

    public WatchListEditInfo getWatchListInfo() {
        return mWatchListInfo;
    }

}
