// Stand-in for SwipyRefreshLayout (com.orangegangsters.github.swipyrefreshlayout.library) in the
// modified form the app was built with (it adds doPullRefreshing): a working pull-to-refresh
// layout over the framework. It hosts one scrolling child; pulling down at its top or up at its
// end, past a threshold, refreshes in that direction.
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container. While refreshing it shows a progress spinner at the pulled edge;
 * the listener ends the refresh with setRefreshing(false).
 */
public class SwipyRefreshLayout extends FrameLayout {
    private final ProgressBar progress;
    private final int touchSlop;
    private final float threshold;
    private OnRefreshListener listener;
    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
    private boolean refreshing;
    private float downY;
    private SwipyRefreshLayoutDirection pulling;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 64 * getResources().getDisplayMetrics().density;
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    /** Shows or hides the spinner; does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progress.setVisibility(refreshing ? VISIBLE : GONE);
        progress.bringToFront();
    }

    /** Starts a top refresh from code, as a pull down would: shows the spinner and calls the listener. */
    public void doPullRefreshing() {
        refresh(SwipyRefreshLayoutDirection.TOP);
    }

    /** {@link #doPullRefreshing()} after delayMillis. */
    public void doPullRefreshing(int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                doPullRefreshing();
            }
        }, delayMillis);
    }

    private void refresh(SwipyRefreshLayoutDirection from) {
        ((LayoutParams) progress.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL
                | (from == SwipyRefreshLayoutDirection.BOTTOM ? Gravity.BOTTOM : Gravity.TOP);
        progress.requestLayout();
        setRefreshing(true);
        if (listener != null) {
            listener.onRefresh(from);
        }
    }

    /** The hosted content: the first child that is not the spinner. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progress) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wanted = track(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN && content() != null;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && pulling != null) {
            float dy = ev.getY() - downY;
            if (pulling == SwipyRefreshLayoutDirection.TOP ? dy > threshold : -dy > threshold) {
                refresh(pulling);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pulling = null;
        }
        return wanted || super.onTouchEvent(ev);
    }

    /** Follows a gesture; true once it is a pull this layout handles. */
    private boolean track(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (pulling != null) {
                    break;
                }
                if (dy > touchSlop && direction != SwipyRefreshLayoutDirection.BOTTOM && !content.canScrollVertically(-1)) {
                    pulling = SwipyRefreshLayoutDirection.TOP;
                } else if (dy < -touchSlop && direction != SwipyRefreshLayoutDirection.TOP && !content.canScrollVertically(1)) {
                    pulling = SwipyRefreshLayoutDirection.BOTTOM;
                }
                break;
            default:
                break;
        }
        return pulling != null;
    }
}
