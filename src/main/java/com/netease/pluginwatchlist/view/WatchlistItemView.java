/*
 * Shows one tile of an editable watchlist grid as a TextView: either a normal item (WATCHITEM)
 * showing a Goods entry, or a placeholder slot (NULLITEM) with fixed hint text. setType applies
 * the matching style. setmCanDragging stores the drag flag and, for normal items only, sets
 * WatchlistCoordinatorLayout's static intercept flag, swaps the background and scales the tile
 * through animateState. The item index and the four coordinates for the tile's old and current
 * top-left corner are plain storage that callers set and read; nothing here moves the view with
 * them. Every method first asks the static $ledeIncementalChange hook and forwards to
 * accessDispatch when it reports a patch.
 */
package com.netease.pluginwatchlist.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.Goods;
import com.netease.pluginwatchlist.R;

public class WatchlistItemView  extends TextView {
    /**
     * Static and shared by all instances; while it is null, each method runs its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * 控件当前状态的type,默认为WATCHITEM
     */
    private WatchlistItemView.ItemType type = ItemType.WATCHITEM;

    /**
     *显示的自选列表的Product,可能为Null
     */
    private Goods watchItem;

    /**
     * Stays -1 until setmIndex is called, and no range check is made here.
     */
    private int index = -1;//自选列表内Item的索引
    /**
     * 是否可以拖动
     */
    private boolean canDragging = false;
    /**
     * 0,离开时左上角坐标,l
     */
    private int oldLeft ;
    /**
     * 0,离开时左上角坐标,t
     */
    private int oldTop ;
    /**
     * 1,系列移动后当前左上角坐标,l1
     */
    private int currentLeft ;
    /**
     * 1,系列移动后当前左上角坐标,t1
     */
    private int currentTop ;

    /**
     * The constructor does not call applyTypeStyle, so the tile keeps plain TextView styling, even
     * though type already holds WATCHITEM, until setType is called.
     */
    public WatchlistItemView(Context context) {
        super(context);
    }

    /**
     * 是否允许拖拽
     */
    public boolean isCanDragging() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1290037063, new Object[0])) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 1290037063, new Object[0]);
        }
        return canDragging;
    }

    /**
     * 设置是否可被拖拽
     */
    public void setmCanDragging(boolean mCanDragging) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -347808839, new Object[]{mCanDragging})) {
            $ledeIncementalChange.accessDispatch(this, -347808839, new Object[]{mCanDragging});
            return;
        }
        // The flag is stored before the type check, so isCanDragging reports the request even for
        // a NULLITEM, which gets no background change and no animation.
        this.canDragging = mCanDragging;

        if (type == ItemType.WATCHITEM) {
            if (mCanDragging) {
                // Entering the dragging state sets interception on, and leaving it sets it off, so
                // the coordinator's flag follows this tile's raised or released state.
                WatchlistCoordinatorLayout.setIntercept(true);
                this.setBackgroundResource(R.drawable.edit_watchlist_item_selected);
                animateState(ItemState.SELECTED);
            } else {
                 WatchlistCoordinatorLayout.setIntercept(false);
                this.setBackgroundResource(R.drawable.edit_watchlist_item_view);
                animateState(ItemState.RELEASE);
            }
        }
    }
    public ItemType getType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1012733858, new Object[0])) {
            return (ItemType) $ledeIncementalChange.accessDispatch(this, 1012733858, new Object[0]);
        }
        return type;
    }

    /**
     * Each call re-runs the styling, even when the type has not changed.
     */
    public void setType(ItemType type) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1527463912, new Object[]{type})) {
            $ledeIncementalChange.accessDispatch(this, -1527463912, new Object[]{type});
            return;
        }
        this.type = type;
        // Re-styling a WATCHITEM resets its background to the unselected drawable, which drops any
        // selected look set by setmCanDragging.
        applyTypeStyle();
    }

    private void applyTypeStyle() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
            return;
        }
        // Each branch sets only its own attributes, apart from NULLITEM undoing WATCHITEM's
        // single-line ellipsizing. The NULLITEM hint text stays in place when the type changes.
        switch (type) {
            case WATCHITEM:
                this.setGravity(Gravity.CENTER);
                this.setTextColor(getContext().getResources().getColor(R.color.black));
                this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                // Keeps item names on one line at 11sp and cuts long names with an ellipsis at the
                // end.
                this.setSingleLine();
                this.setEllipsize(TextUtils.TruncateAt.END);

                this.setBackgroundResource(R.drawable.edit_watchlist_item_view);
                break;
            case NULLITEM:
                // Replaces whatever text the tile showed with the two-line hint, so single-line
                // mode and ellipsizing are turned off on the next lines to let both lines show.
                this.setText("首页默认显示\n前5个交易品");
                this.setSingleLine(false);
                this.setEllipsize(null);
                this.setGravity(Gravity.CENTER);
                this.setTextColor(getContext().getResources().getColor(R.color.color_reply_text_grey));
                this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.setBackgroundResource(R.drawable.edit_watchlist_null_item);
                break;
            default:
                break;
        }
    }

    /**
     * 控件拖拽及放手动画
     */
    @TargetApi(16)
    public void animateState(ItemState state) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -84478933, new Object[]{state})) {
            $ledeIncementalChange.accessDispatch(this, -84478933, new Object[]{state});
            return;
        }
        switch (state) {
            case SELECTED:
                // withLayer needs API 16, so older devices run the same 100 ms animation without
                // it. A scale of 1.1 turns a 100 px wide tile into about 110 px, growing around
                // the view's pivot.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).withLayer().start();
                } else {
                    this.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).start();

                }
                break;
            case RELEASE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Returns the tile to scale 1.0 from whatever scale it has, so calling RELEASE
                    // without a prior SELECTED does no harm.
                    this.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).withLayer().start();
                } else {
                    this.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();

                }
                break;
            default:
                break;
        }
    }


    /**
     * The four coordinate pairs are only stored here; setting them does not relayout or move the
     * view.
     */
    public int getOldLeft() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -856945902, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -856945902, new Object[0])).intValue();
        }
        return oldLeft;
    }

    public void setOldLeft(int oldLeft) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 115263184, new Object[]{new Integer(oldLeft)})) {
            $ledeIncementalChange.accessDispatch(this, 115263184, new Object[]{new Integer(oldLeft)});
            return;
        }
        this.oldLeft = oldLeft;
    }

    public int getOldTop() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 438455070, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 438455070, new Object[0])).intValue();
        }
        return oldTop;
    }

    public void setOldTop(int oldTop) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1064501076, new Object[]{new Integer(oldTop)})) {
            $ledeIncementalChange.accessDispatch(this, -1064501076, new Object[]{new Integer(oldTop)});
            return;
        }
        this.oldTop = oldTop;
    }

    public int getCurrentLeft() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -196441210, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -196441210, new Object[0])).intValue();
        }
        return currentLeft;
    }

    public void setCurrentLeft(int currentLeft) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1889363524, new Object[]{new Integer(currentLeft)})) {
            $ledeIncementalChange.accessDispatch(this, 1889363524, new Object[]{new Integer(currentLeft)});
            return;
        }
        this.currentLeft = currentLeft;
    }

    public int getCurrentTop() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1892961824, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1892961824, new Object[0])).intValue();
        }
        return currentTop;
    }

    public void setCurrentTop(int currentTop) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -134567446, new Object[]{new Integer(currentTop)})) {
            $ledeIncementalChange.accessDispatch(this, -134567446, new Object[]{new Integer(currentTop)});
            return;
        }
        this.currentTop = currentTop;
    }

    public int getmIndex() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1041098187, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1041098187, new Object[0])).intValue();
        }
        return index;
    }

    public void setmIndex(int index) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 313988213, new Object[]{new Integer(index)})) {
            $ledeIncementalChange.accessDispatch(this, 313988213, new Object[]{new Integer(index)});
            return;
        }
        this.index = index;
    }

    /**
     * May return null, for example for a NULLITEM tile or before setmNPMWatchItem is called.
     */
    public Goods getmNPMWatchItem() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -473033047, new Object[0])) {
            return (Goods) $ledeIncementalChange.accessDispatch(this, -473033047, new Object[0]);
        }
        return watchItem;
    }

    public void setmNPMWatchItem(Goods mNPMWatchItem) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1043810129, new Object[]{mNPMWatchItem})) {
            $ledeIncementalChange.accessDispatch(this, 1043810129, new Object[]{mNPMWatchItem});
            return;
        }
        // The reference is stored as given, and the tile's text is not updated from it here.
        this.watchItem = mNPMWatchItem;
    }







    /**
     * 自选列表的Item的类型枚举
     */
    public enum ItemType {
        /**
         * Normal tile: black, centered, single-line text on the edit_watchlist_item_view
         * background.
         */
        WATCHITEM,//普通自选Item
        /**
         * Placeholder tile: grey two-line hint on the edit_watchlist_null_item background, with no
         * drag styling.
         */
        NULLITEM//空位Item,显示默认提示文字
    }

    /**
     * 选中Item的动画状态
     */
    public enum ItemState {
        /**
         * SELECTED scales the tile up to 1.1 and RELEASE scales it back to 1.0.
         */
        SELECTED,RELEASE
    }


}
