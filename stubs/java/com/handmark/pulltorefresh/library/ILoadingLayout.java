// Small replacement of the pull-to-refresh library's interface, written for this app: only what it calls.
package com.handmark.pulltorefresh.library;

/**
 * Declares only the four label setters; the library's interface also has setLoadingDrawable and
 * setTextTypeface.
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
