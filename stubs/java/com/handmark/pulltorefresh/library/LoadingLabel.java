// Small replacement of the pull-to-refresh library's loading layout, written for this app: a one-line label.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

class LoadingLabel extends TextView implements ILoadingLayout {

    private CharSequence pullLabel = "下拉刷新";
    private CharSequence releaseLabel = "松开刷新";
    private CharSequence refreshingLabel = "正在加载...";
    private CharSequence lastUpdatedLabel;

    LoadingLabel(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setVisibility(GONE);
    }

    /** Shows the pull label, or the release label once the drag has gone past the threshold. */
    void showPull(boolean pastThreshold) {
        show(pastThreshold ? releaseLabel : pullLabel);
    }

    void showRefreshing() {
        show(refreshingLabel);
    }

    void hide() {
        setVisibility(GONE);
    }

    private void show(CharSequence label) {
        // The library's loading layout shows an arrow or progress image beside a header text, with
        // the last-updated label in a separate sub-line; here there is no image or animation, and
        // that label is appended as a second line of the same text.
        setText(lastUpdatedLabel == null ? label : label + "\n" + lastUpdatedLabel);
        setVisibility(VISIBLE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }
}
