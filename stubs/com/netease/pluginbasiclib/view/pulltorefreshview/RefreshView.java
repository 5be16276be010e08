/* Replacement for the maker's plug-in base library: the pull-down-to-refresh container, written
   from this plug-in's calls. */
package com.netease.pluginbasiclib.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical container holding a content child and, optionally, a fixed header above it. Pulling
 * down while the target view is at its top moves the target down; releasing past the threshold
 * starts a refresh, which lasts until {@link #finishRefresh()}.
 */
public class RefreshView extends LinearLayout {

    private static final int REFRESH_THRESHOLD_DP = 60;
    /** The target moves by this fraction of the finger's travel. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final float refreshThreshold;

    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float dragStartY;

    private View fixedHeader;
    private View targetView;
    private RefreshListenerAdapter listener;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshThreshold = REFRESH_THRESHOLD_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** Puts the header above the content as the first child; it does not move when pulling. */
    public void addFixedExHeader(View header) {
        if (fixedHeader != null) {
            removeView(fixedHeader);
        }
        fixedHeader = header;
        addView(header, 0);
    }

    /** The view that is pulled from now on; a changed target takes over the current offset. */
    public void setTargetView(View view) {
        if (targetView != null && targetView != view) {
            float offset = targetView.getTranslationY();
            targetView.setTranslationY(0);
            if (view != null) {
                view.setTranslationY(offset);
            }
        }
        targetView = view;
    }

    /** Ends a refresh; the target returns to its place. */
    public void finishRefresh() {
        refreshing = false;
        View target = targetView;
        if (target != null) {
            target.setTranslationY(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch; keep it so a pull can start here.
                downY = ev.getY();
                dragging = false;
                return enableRefresh && !refreshing;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY());
                }
                if (dragging) {
                    target = targetView;
                    if (target != null) {
                        target.setTranslationY(Math.max(0f, (ev.getY() - dragStartY) * DRAG_RATE));
                    }
                    if (listener != null) {
                        // The listener may change the target; later moves use the new one.
                        listener.onMove();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    target = targetView;
                    if (target != null && target.getTranslationY() >= refreshThreshold) {
                        target.setTranslationY(refreshThreshold);
                        refreshing = true;
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else if (target != null) {
                        target.setTranslationY(0);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    target = targetView;
                    if (target != null) {
                        target.setTranslationY(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Starts a drag when the finger has gone down past the slop and the target is at its top. */
    private void startDragIfPulled(float y) {
        View target = targetView;
        if (enableRefresh && !refreshing && target != null
                && y - downY > touchSlop && !canScrollUp(target)) {
            dragging = true;
            dragStartY = downY + touchSlop;
        }
    }

    /** Until setTargetView is called, the target is the content child of the layout. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            targetView = getChildAt(0);
        }
    }

    /**
     * Whether the view, or a visible view inside it, can still scroll up, so a downward move
     * belongs to it rather than to the pull.
     */
    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }
}
