package com.netease.pluginwatchlist.view;

import android.content.Context;
import android.util.TypedValue;

/**
 * Measures of the edit screen's watchlist grid, in px converted from dp. An item is tall enough
 * for the placeholder's two lines of 11sp text.
 */
public class WatchlistDimensions {
    private static final int COLUMN_COUNT = 4;
    private static final int LEFT_PADDING_DP = 10;
    private static final int TOP_PADDING_DP = 10;
    private static final int BOTTOM_PADDING_DP = 10;
    private static final int HEADER_HEIGHT_DP = 10;
    private static final int ITEM_HEIGHT_DP = 44;

    private final Context context;

    public WatchlistDimensions(Context context) {
        this.context = context;
    }

    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    public int getLeftPadding() {
        return dpToPx(LEFT_PADDING_DP);
    }

    public int getTopPadding() {
        return dpToPx(TOP_PADDING_DP);
    }

    public int getBottomPadding() {
        return dpToPx(BOTTOM_PADDING_DP);
    }

    public int getHeaderHeight() {
        return dpToPx(HEADER_HEIGHT_DP);
    }

    public int getItemHeight() {
        return dpToPx(ITEM_HEIGHT_DP);
    }

    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
