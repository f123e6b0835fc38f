/*
 * Re-runs refreshNews when tab 0 is reselected while the fragment is visible; subclasses define
 * the refresh itself.
 */
package com.drabetro.cloud.fragments;

public abstract class NewsContainers extends TabRefreshFragment {
    public abstract void refreshNews();

    public void onTabChanged(int position, boolean reselect) {
        if (position == 0 && reselect && isVisible()) {
            refreshNews();
        }
    }
}
