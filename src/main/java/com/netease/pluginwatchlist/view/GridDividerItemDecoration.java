package com.netease.pluginwatchlist.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of the given size and colour between the cards of the grid style: one on the right of and
 * one below each card. The colour is resolved from the RecyclerView's context when drawing, as the
 * decoration is made before there is a context.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int colorRes;
    private final int size;
    private final Paint paint = new Paint();

    public GridDividerItemDecoration(int colorRes, int size) {
        this.colorRes = colorRes;
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        paint.setColor(ContextCompat.getColor(parent.getContext(), colorRes));
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
