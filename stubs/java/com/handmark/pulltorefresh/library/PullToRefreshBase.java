// Small replacement of the pull-to-refresh library's class, written for this app: only what it calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout holding the refreshable view between a start label and an end label.
 * A drag down of more than 40dp, started while the refreshable view is at its top, calls
 * onRefresh / onPullDownToRefresh when the finger lifts; a drag up started at its end calls
 * onRefresh / onPullUpToRefresh. Children declared inside it in a layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * The library's Mode also has MANUAL_REFRESH_ONLY, which is missing here.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLabel startLabel;
    private final LoadingLabel endLabel;
    private final float threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean headerShown;
    private boolean tracking;
    private boolean downAtStart;
    private boolean downAtEnd;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The library compares half the finger's travel with the loading layout's height and
        // scrolls the layout into view while dragging. Here the raw travel is compared with a
        // fixed 40dp, and only the label's visibility changes.
        threshold = 40 * context.getResources().getDisplayMetrics().density;
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(android.R.id.list);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        startLabel = new LoadingLabel(context);
        addStartLabel(startLabel);
        endLabel = new LoadingLabel(context);
        super.addView(endLabel, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the start label above the refreshable view; a list puts it in its header instead. */
    protected void addStartLabel(View label) {
        super.addView(label, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Children inflated inside this view belong to the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            // The library throws UnsupportedOperationException when the refreshable view is not a
            // ViewGroup; here the child is added beside it instead.
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /**
     * The library's proxy leaves out a layout whose side the current mode does not show. Here both
     * labels are included whatever the mode.
     */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) startLabel.setLastUpdatedLabel(label);
                if (includeEnd) endLabel.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) startLabel.setPullLabel(label);
                if (includeEnd) endLabel.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) startLabel.setRefreshingLabel(label);
                if (includeEnd) endLabel.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) startLabel.setReleaseLabel(label);
                if (includeEnd) endLabel.setReleaseLabel(label);
            }
        };
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** True while the refresh under way was started by a pull down (its header label is shown). */
    public boolean isHeaderShown() {
        return headerShown;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        headerShown = false;
        startLabel.hide();
        endLabel.hide();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                downY = ev.getY();
                downAtStart = !refreshableView.canScrollVertically(-1);
                downAtEnd = !refreshableView.canScrollVertically(1);
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !refreshing) {
                    if (dy > 0 && downAtStart && mode.canPullStart()) {
                        startLabel.showPull(dy > threshold);
                    } else if (dy < 0 && downAtEnd && mode.canPullEnd()) {
                        endLabel.showPull(-dy > threshold);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking && !refreshing) {
                    startLabel.hide();
                    endLabel.hide();
                }
                break;
        }
        // Every event reaches the children even during a refresh. By default the library
        // intercepts touches while refreshing, so the content cannot scroll.
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && tracking) {
            tracking = false;
            if (dy > threshold && downAtStart && mode.canPullStart()) {
                startRefresh(true);
            } else if (-dy > threshold && downAtEnd && mode.canPullEnd()) {
                startRefresh(false);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            tracking = false;
        }
        return handled;
    }

    /** Takes the touches no child wants, so the whole drag comes back here. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        headerShown = fromStart;
        (fromStart ? startLabel : endLabel).showRefreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
