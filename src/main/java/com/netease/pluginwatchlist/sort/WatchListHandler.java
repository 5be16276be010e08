/*
 * Runs watch-list sorting on the looper it is built with. For sort types 1 to 3 it repeats the
 * sort every second by posting itself a follow-up message. A message's what selects the type, and
 * arg1 says whether obj replaces the held goods list. That list, the callback handler and the
 * WatchListInfo from setWatchListInfo are then passed to sortWatchList. Types -1, 3 and 4 first
 * drop all pending messages, which is how a running loop is stopped or switched.
 */
package com.netease.pluginwatchlist.sort;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.Goods;
import com.netease.pluginwatchlist.model.WatchListInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WatchListHandler extends Handler {
    static LedeIncementalChange $ledeIncementalChange;

    private Handler callbackHandler;
    private WatchListInfo watchListInfo = null;
    /**
     * Created on first message and reused afterwards, so follow-up messages keep sorting the same
     * list object.
     */
    private List<Goods> goodsList = null;


    public WatchListHandler(Looper looper) {
        super(looper);
    }

    public void setCallbackHandler(Handler callbackHandler) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1369063324, new Object[]{callbackHandler})) {
            $ledeIncementalChange.accessDispatch(this, 1369063324, new Object[]{callbackHandler});
        } else {
            this.callbackHandler = callbackHandler;
        }
    }

    @Override
    public void handleMessage(Message msg) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 673877017, new Object[]{msg})) {
            $ledeIncementalChange.accessDispatch(this, 673877017, new Object[]{msg});
        } else {
            int type = 0;
            // Only what values -1 to 4 are mapped; any other value leaves type 0, which sorts once
            // without rescheduling.
            switch (msg.what) {
                case -1:
                    type = -1;
                    break;
                case 0:
                    type = 0;
                    break;
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 2;
                    break;
                case 3:
                    type = 3;
                    break;
                case 4:
                    type = 4;
                    break;
                default:
                    break;
            }
            if (null == this.goodsList) {
                this.goodsList = Collections.synchronizedList(new ArrayList<Goods>());
            }
            if (0 == msg.arg1) { //0 表示用消息中的列表重新初始化，1 表示沿用当前列表继续排序
                // This runs before the -1 check, so a -1 message with arg1 0 still replaces the
                // held list before stopping.
                this.goodsList.clear();
                List<Goods> tempList = (List<Goods>) msg.obj;
                if (null != tempList) {
                    this.goodsList.addAll(tempList);
                }
            }


            if (-1 == type) {  //直接清空，停止排序
                removeCallbacksAndMessages(null);
                return;
            }

            if (3 == type) { //停止当前排序，改按类型 2 重新排序
                removeCallbacksAndMessages(null);
                type = 2;
            } else if (4 == type) { //停止后续排序，只排序一次
                type = 0;
                removeCallbacksAndMessages(null);
            }


            // Nothing is sorted until setWatchListInfo has supplied a non-null WatchListInfo, but
            // rescheduling still happens.
            if (0 != type) {
                if (null != watchListInfo) {
                    this.watchListInfo.sortWatchList(this.goodsList, type, callbackHandler);
                }

                Message msg1 = new Message();
                msg1.what = type;
                msg1.arg1 = 1;
                msg1.obj = this.goodsList;
                // The follow-up carries arg1 = 1, so its obj is ignored on arrival and the held
                // list is sorted again after 1000 ms, looping until a -1, 3 or 4 message clears
                // the queue.
                sendMessageDelayed(msg1, 1000L);
            } else {
                if (null != watchListInfo) {
                    this.watchListInfo.sortWatchList(this.goodsList, type, callbackHandler);
                }
            }
        }
    }

    public void setWatchListInfo(WatchListInfo v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -825296964, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -825296964, new Object[]{v});
        } else {
            this.watchListInfo = v;
        }
    }

    // 供补丁调用父类方法
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only the handleMessage id is forwarded to the parent; every call returns null.
        if (methodId == 673877017) {
            super.handleMessage((Message) args[0]);
        }
        return null;
    }
}
