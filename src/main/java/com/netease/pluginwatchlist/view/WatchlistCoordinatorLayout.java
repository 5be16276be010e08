/*
 * Reports a long press made anywhere on the layout, and lets a dragged grid item keep its gesture.
 * dispatchTouchEvent sees every event before any child does. On a down it posts a runnable that
 * runs after the long-press timeout, and moving past the touch slop, lifting or cancelling removes
 * that runnable, so the listener fires only for a press held in place. A static flag, set through
 * setIntercept, is shared by every instance; while it is true, onInterceptTouchEvent never takes
 * the gesture from the children.
 */
package com.netease.pluginwatchlist.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The edit screen's CoordinatorLayout. A press that lasts a long-press is reported to the
 * OnLongTouchListener. While an item of the watchlist grid is being dragged (setIntercept(true)),
 * the layout leaves the gesture to that item instead of scrolling.
 */
public class WatchlistCoordinatorLayout extends CoordinatorLayout {
    /**
     * Static, so a single flag covers every instance of this layout; it stays true until
     * setIntercept(false) is called.
     */
    private static boolean sItemIntercepts = false;

    private OnLongTouchListener mOnlongTouchListener;
    private float mDownX;
    private float mDownY;

    /**
     * The listener is read when the runnable runs, not when it is posted, so a listener set or
     * cleared during the press is the one that counts.
     */
    private final Runnable mLongTouchRunnable = new Runnable() {
        @Override
        public void run() {
            if (mOnlongTouchListener != null) {
                mOnlongTouchListener.onLongTouch();
            }
        }
    };

    public WatchlistCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setIntercept(boolean intercept) {
        sItemIntercepts = intercept;
    }

    public void setmOnlongTouchListener(OnLongTouchListener listener) {
        this.mOnlongTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Uses the platform long-press timeout, so the callback runs only if no move, up
                // or cancel removes it first.
                postDelayed(mLongTouchRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Each axis is checked on its own against the down point. With a slop of 8 px, a
                // move of 5 px in x and 5 px in y keeps the runnable, while 9 px in x alone
                // removes it.
                if (Math.abs(ev.getX() - mDownX) > touchSlop || Math.abs(ev.getY() - mDownY) > touchSlop) {
                    removeCallbacks(mLongTouchRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongTouchRunnable);
                break;
        }
        // The bookkeeping above never consumes or alters an event; every event still goes through
        // the normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false stops the layout from stealing the gesture, so its scrolling behaviour
        // does not run while an item is dragged.
        if (sItemIntercepts) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface OnLongTouchListener {
        void onLongTouch();
    }
}
