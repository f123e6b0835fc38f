package com.drabetro.cloud.fragments;

/**
 * A news tab page.
 */
public abstract class NewsContainers extends TabRefreshFragment {
    public abstract void refreshNews();

    /**
     * Reselecting the first tab refreshes the news shown there.
     */
    public void onTabChanged(int position, boolean reselect) {
        if (position == 0 && reselect && isVisible()) {
            refreshNews();
        }
    }
}
