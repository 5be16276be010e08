/*
 * Shows a list of goods as an editable fixed-column grid of item tiles, with each tile placed by
 * its own slot index rather than by its position among the children. A long press arms a tile.
 * ViewDragHelper then moves it, and whenever it covers at least half of another tile's slot, the
 * slot indices in between are renumbered and the other tiles animate toward their new slots. On
 * release the order is read back from the slot indices and passed to the listener. A tap on an
 * unarmed tile removes it with an animation, and the listener is told only when that animation
 * ends.
 */
package com.netease.pluginwatchlist.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.netease.evvilix.publicservice.Goods;
import com.netease.pluginwatchlist.sort.GoodsNameFormatter;
import com.netease.pluginwatchlist.view.fragment.EditWatchListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Each child's mIndex is its grid slot, so column = mIndex % columnCount and row = mIndex /
 * columnCount. Reordering the children themselves does not move any tile.
 */
public class WatchListEditView extends ViewGroup {

    private WatchlistDimensions gridConfig;
    private ViewDragHelper dragHelper;
    /**
     * Used both as the left margin of the first column and as the gap between columns.
     */
    private int horizontalGap = 0;
    private int topPadding = 0;
    /**
     * Used both above the first row and between rows.
     */
    private int verticalGap = 0;
    private int bottomPadding = 0;
    /**
     * Computed once from the display width, so it does not follow later changes to the view's own
     * width.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    private List<Goods> goodsList;
    private EditWatchListFragment.GoodsActionListener listener;

    public WatchListEditView(Context context) {
        super(context);
        initView();
    }

    public WatchListEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WatchListEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // ViewDragHelper scales its touch slop by 1/sensitivity, so 0.7 makes the slop about 1.43
        // times larger before a drag starts.
        dragHelper = ViewDragHelper.create(this, 0.7f, new DragHelperCallback());
        gridConfig = new WatchlistDimensions(getContext());
        horizontalGap = gridConfig.getLeftPadding();
        topPadding = gridConfig.getTopPadding();
        verticalGap = gridConfig.getBottomPadding();
        bottomPadding = gridConfig.getHeaderHeight();
        // Splits the display width into equal columns after removing one gap per column plus one:
        // with a 1080 px display, 4 columns and a 20 px gap, this gives (1080 - 5*20) / 4 = 245
        // px.
        itemWidth = (((WindowManager)getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth() - (gridConfig.getColumnCount()+1) * horizontalGap) / gridConfig.getColumnCount();
        itemHeight = gridConfig.getItemHeight();
        // A null list leaves the grid with no children, not even the placeholder tile.
        setMyWatchListItem(null);
    }

    public void setMyWatchListItem(List<Goods> goodsList) {
        this.goodsList = goodsList;
        rebuildItems();
    }

    private void rebuildItems() {
        // Every rebuild replaces all tiles, so armed flags, translations and renumbered indices
        // from the previous set are discarded.
        this.removeAllViews();
        int index = 0;
        if (goodsList != null) {
            int size = goodsList.size();
            for(index = 0; index < size; index++) {
                final WatchlistItemView item = new WatchlistItemView(getContext());
                Goods goods = goodsList.get(index);
                item.setText(GoodsNameFormatter.formatGoodsName(goods.getGoodsId(), goods.getGoodsName(), goods.getPartnerId(), goods.getPartnerName()));
                item.setmNPMWatchItem(goods);
                item.setmIndex(index);
                item.setType(WatchlistItemView.ItemType.WATCHITEM);
                this.addView(item);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on an armed tile only disarms it; a tap on an unarmed tile deletes
                        // it.
                        if (item.isCanDragging()) {
                            item.setmCanDragging(false);
                        } else {
                            removeItem(item);
                        }
                    }
                });
                item.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Only arms the tile; tryCaptureView lets ViewDragHelper take only armed
                        // tiles.
                        item.setmCanDragging(true);
                        return false;
                    }
                });
            }
            // After the loop, index equals size, so the placeholder takes the slot after the last
            // goods. An empty non-null list gets a placeholder at slot 0, and five or more goods
            // get none.
            if (size < 5) {
                WatchlistItemView wItem = new WatchlistItemView(getContext());
                wItem.setmIndex(index);
                wItem.setType(WatchlistItemView.ItemType.NULLITEM);
                this.addView(wItem);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        int curHeight = 0;
        final int childWidthSpec = MeasureSpec.makeMeasureSpec(
                itemWidth, MeasureSpec.EXACTLY);
        final int childheightSpec = MeasureSpec.makeMeasureSpec(
                itemHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.measure(childWidthSpec, childheightSpec);
                // Counts one row per child whose position is a multiple of the column count. For
                // example, 5 children in 4 columns give positions 0 and 4, so 2 rows.
                if (i % gridConfig.getColumnCount() == 0) {
                    curHeight += child.getMeasuredHeight() + gridConfig.getBottomPadding();
                }
            }
        }
        curHeight += gridConfig.getHeaderHeight();
        // Width is whatever the parent offers; height is the row total plus the header height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), curHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.layoutChildren();
    }

    void layoutChildren() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            WatchlistItemView child = (WatchlistItemView) getChildAt(i);
            if (child.getVisibility() != GONE) {
                int measuredWidth = child.getMeasuredWidth();
                int measuredHeight = child.getMeasuredHeight();
                // For mIndex 5 in 4 columns, the column is 1 and the row is 1, so left = width +
                // 2*gap and top = height + 2*vGap.
                int left = child.getmIndex() % gridConfig.getColumnCount() * measuredWidth + child.getmIndex() % gridConfig.getColumnCount() * horizontalGap + horizontalGap;
                int top = child.getmIndex() / gridConfig.getColumnCount() * measuredHeight + child.getmIndex() / gridConfig.getColumnCount() * verticalGap + verticalGap;
                // Old and current positions are both reset to the laid-out slot, so animateItems
                // measures its translation deltas from here.
                child.setOldLeft(left);
                child.setOldTop(top);
                child.setCurrentLeft(left);
                child.setCurrentTop(top);
                child.layout(left, top, left + measuredWidth, top + measuredHeight);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        // Canceling the helper at the end of a gesture clears any capture so the next gesture
        // starts fresh.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Consuming every event keeps the rest of the gesture coming here, so processTouchEvent
        // can drag the captured tile.
        return true;
    }

    // Twice the intersection area in units of one item's area; >= 1 means at least half overlaps
    private int calcOverlap(Rect rect2, Rect lastRect) {
        int overlap = 0;
        int left = Math.min(rect2.left, lastRect.left);
        int right = Math.max(rect2.right, lastRect.right);
        int top = Math.min(rect2.top, lastRect.top);
        int bottom = Math.max(rect2.bottom, lastRect.bottom);
        // Both rects are exactly one item in size, so twice the item size minus the union span
        // equals the intersection span. For a 245x100 tile offset 100 px sideways: 145*100*2 /
        // 24500 = 1, which counts as overlapping; offset 130 px: 115*100*2 / 24500 = 0.
        int width = itemWidth * 2 - (right - left);
        int height = itemHeight * 2 - (bottom - top);
        int square = width * height;
        if (width >= 0 && height >= 0) {
            int unitSquare = itemWidth * itemHeight;
            if (square > 0) {
                overlap = square * 2 / unitSquare;
            }
        }
        return overlap;
    }

    private Rect getCellRect(WatchlistItemView child) {
        // Uses the same slot formula as layoutChildren but with itemWidth and itemHeight, so the
        // rect always matches the size calcOverlap assumes. The rect follows the child's current
        // mIndex, not where it is drawn.
        int left = (child.getmIndex() % gridConfig.getColumnCount()) * itemWidth + child.getmIndex() % gridConfig.getColumnCount() * horizontalGap;
        left += horizontalGap;
        int top = (child.getmIndex() / gridConfig.getColumnCount()) * itemHeight + child.getmIndex() / gridConfig.getColumnCount() * verticalGap;
        top += verticalGap;
        Rect rect = new Rect();
        rect.left = left;
        rect.right = left + itemWidth;
        rect.top = top;
        rect.bottom = itemHeight + top;
        return rect;
    }

    private Rect buildRect(int left, int top) {
        Rect rect = new Rect();
        rect.left = left;
        rect.right = left + itemWidth;
        rect.top = top;
        rect.bottom = itemHeight + top;
        return rect;
    }

    private void moveItem(final WatchlistItemView actingItem, final WatchlistItemView targetItem) {
        shiftItems(actingItem, targetItem);
        animateItems(actingItem, false);
    }

    private void shiftItems(final WatchlistItemView actingItem, final WatchlistItemView targetItem) {
        // Read before the loop because shouldShift may renumber the target itself.
        int index = targetItem.getmIndex();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i ++) {
            final WatchlistItemView child = (WatchlistItemView) getChildAt(i);
            // The return value is not needed; shouldShift renumbers children in place.
            shouldShift(child, actingItem, targetItem);
        }
        // A placeholder keeps its slot, so the dragged tile takes the slot just before it. For
        // example, dropping slot 1 onto a placeholder at 4 moves tiles 2 and 3 to 1 and 2, and the
        // dragged tile becomes 3.
        if (targetItem.getType() == WatchlistItemView.ItemType.NULLITEM) {
            actingItem.setmIndex(index - 1);
        } else {
            actingItem.setmIndex(index);
        }
    }

    private void animateItems(final WatchlistItemView actingItem, final boolean isDelete) {
        final int childCount = getChildCount();
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<Animator>();
        for(int j = 0; j < childCount; ++j) {
            final WatchlistItemView animateChildItem = (WatchlistItemView) getChildAt(j);
            // The acting tile is left out: while dragged, ViewDragHelper positions it, and when
            // deleted it is already invisible.
            if (animateChildItem.getVisibility() != GONE && animateChildItem != actingItem) {
                int measuredWidth = animateChildItem.getMeasuredWidth();
                int measuredHeight = animateChildItem.getMeasuredHeight();
                int cLeft = measuredWidth * (animateChildItem.getmIndex() % gridConfig.getColumnCount()) + animateChildItem.getmIndex() % gridConfig.getColumnCount() * horizontalGap + horizontalGap;
                int cTop = measuredHeight * (animateChildItem.getmIndex() / gridConfig.getColumnCount()) + animateChildItem.getmIndex() / gridConfig.getColumnCount() * verticalGap + verticalGap;
                animateChildItem.setCurrentLeft(cLeft);
                animateChildItem.setCurrentTop(cTop);
                // Translation is the target slot minus the position snapshotted at capture or
                // layout, animated from the current translation so repeated moves continue
                // smoothly.
                animatorList.add(ObjectAnimator.ofFloat(animateChildItem, "translationX", animateChildItem.getTranslationX(), animateChildItem.getCurrentLeft() - animateChildItem.getOldLeft()));
                animatorList.add(ObjectAnimator.ofFloat(animateChildItem, "translationY", animateChildItem.getTranslationY(), animateChildItem.getCurrentTop() - animateChildItem.getOldTop()));
            }
        }
        // The 100 ms length matches the postDelayed delay in onViewReleased, so the tiles have
        // settled before they are laid out again.
        animatorSet.setDuration(100);
        animatorSet.playTogether(animatorList);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // For deletes, the listener hears about the removed goods only after the other
                // tiles have closed the gap.
                if (isDelete && listener != null) {
                    listener.removeGoods(actingItem.getmNPMWatchItem());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    private boolean shouldShift(final WatchlistItemView child, final WatchlistItemView actingItem, final WatchlistItemView targetItem) {
        // Moving forward: tiles after the acting slot, up to and including the target, each move
        // back one. For example, dragging 1 onto 3 turns 2 and 3 into 1 and 2.
        if (actingItem.getmIndex() < targetItem.getmIndex()) {
            // The placeholder is reported as shifting but keeps its index, so it stays last.
            if (child.getmIndex() == targetItem.getmIndex() && targetItem.getType() == WatchlistItemView.ItemType.NULLITEM) {
                return true;
            }
            if (child.getmIndex() > actingItem.getmIndex() && child.getmIndex() <= targetItem.getmIndex()) {
                child.setmIndex(child.getmIndex()-1);
                return true;
            } else {
                return false;
            }
        } else {
            // Moving backward, or onto its own slot: tiles from the target up to just before the
            // acting slot each move forward one. For example, dragging 3 onto 1 turns 1 and 2 into
            // 2 and 3.
            if (child.getmIndex() < actingItem.getmIndex() && child.getmIndex() >= targetItem.getmIndex()) {
                child.setmIndex(child.getmIndex()+1);
                return true;
            } else {
                return false;
            }
        }
    }

    private void removeItem(final WatchlistItemView actingItem) {
        int index = actingItem.getmIndex();
        final int count = getChildCount();
        for(int i = 0; i < count; ++i) {
            final WatchlistItemView childItem = (WatchlistItemView) getChildAt(i);
            // The placeholder is included, so it also moves back one. The removed tile keeps its
            // old index and then shares it with its successor.
            if (childItem.getVisibility() != GONE && childItem.getmIndex() > index) {
                childItem.setmIndex(childItem.getmIndex() - 1);
            }
        }
        // INVISIBLE rather than GONE, so the tile still counts in onMeasure's row count until the
        // list is rebuilt.
        actingItem.setVisibility(INVISIBLE);
        animateItems(actingItem, true);
    }

    public class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public int getOrderedChildIndex(int index) {
            // Hit-testing uses plain child order, so after bringToFront the dragged tile is found
            // on top.
            return index;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Non-zero ranges are what let ViewDragHelper treat a move past its slop as a drag on
            // both axes.
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight()-child.getMeasuredHeight();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            final int childCount = getChildCount();
            final WatchlistItemView view = (WatchlistItemView) changedView;
            view.setCurrentLeft(left);
            view.setCurrentTop(top);
            // The dragged tile's rect at its new position is compared with every other tile's
            // current slot.
            final Rect rect2 = buildRect(left, top);
            for (int i = 0; i < childCount; i++) {
                final WatchlistItemView child = (WatchlistItemView) getChildAt(i);
                if (child == changedView) {
                    continue;
                }
                final Rect cellRect = getCellRect(child);
                int overlap = calcOverlap(rect2, cellRect);
                if (overlap >= 1) {
                    // Each overlap renumbers slots right away, so later children in this loop are
                    // checked against slots that were already updated.
                    moveItem(view, child);
                }
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            Log.d("state", state + "");
        }

        @Override
        public boolean onEdgeLock(int edgeFlags) {
            return false;
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                WatchlistItemView child = (WatchlistItemView) getChildAt(i);
                // getLeft and getTop ignore translation, so this snapshots the laid-out slots that
                // animateItems measures its deltas from.
                child.setOldLeft(child.getLeft());
                child.setOldTop(child.getTop());
                child.setCurrentLeft(child.getLeft());
                child.setCurrentTop(child.getTop());
            }
            // Draws the dragged tile above the others. This changes child order, but placement is
            // by mIndex and is unaffected.
            capturedChild.bringToFront();
        }

        @Override
        public void onViewReleased(final View releasedChild, float xvel, float yvel) {
            // Waits out the 100 ms shift animation before resetting translations and laying out
            // again.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    final int childCount = getChildCount();
                    ArrayList<Goods> goodsList = new ArrayList<Goods>();
                    Goods[] goodses = new Goods[childCount];
                    for (int i = 0; i < childCount; i++) {
                        WatchlistItemView child = (WatchlistItemView) getChildAt(i);
                        child.setTranslationX(0);
                        child.setTranslationY(0);
                        // Assumes indices fall in 0 to childCount - 1. If two tiles share an
                        // index, the later child overwrites the earlier one in the array.
                        goodses[child.getmIndex()] = child.getmNPMWatchItem();
                    }
                    for (Goods goods:goodses) {
                        // Slots with no goods, such as the placeholder's, are dropped, so the list
                        // holds only goods in slot order.
                        if (goods != null) {
                            goodsList.add(goods);
                        }
                    }
                    ((WatchlistItemView) releasedChild).setmCanDragging(false);
                    // Snaps every tile, including the released one that was never settled by the
                    // helper, onto its slot.
                    WatchListEditView.this.layoutChildren();
                    if (listener != null) {
                        listener.updateGoodsList(goodsList);
                    }
                }
            }, 100);
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            WatchlistItemView item = (WatchlistItemView) child;
            // The placeholder and unarmed tiles can never be dragged.
            if (item.getType() == WatchlistItemView.ItemType.WATCHITEM) {
                return item.isCanDragging();
            } else {
                return false;
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            final int leftBound = getPaddingLeft();
            final int rightBound = getWidth() - itemWidth;
            // Keeps the tile's left edge between the left padding and the point where the full
            // tile still fits. If the view is narrower than a tile, the right bound wins.
            return Math.min(Math.max(left, leftBound), rightBound);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight()-itemHeight;
            // Applies the same rule vertically, using itemHeight against the measured height.
            return  Math.min(Math.max(top, topBound), bottomBound);
        }
    }

    /**
     * The listener receives removeGoods after a delete animation and updateGoodsList after each
     * drop.
     */
    public void setmListener(EditWatchListFragment.GoodsActionListener listener) {
        this.listener = listener;
    }
}
