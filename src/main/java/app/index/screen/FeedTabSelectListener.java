/*
 * Stores the position of a reselected feed tab in HomeFragment.pageTrackCount; plain selections
 * are ignored.
 */
package app.index.screen;

public final class FeedTabSelectListener implements com.flyco.tablayout.listener.OnTabSelectListener {
    public final HomeFragment fragment;

    public FeedTabSelectListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A fresh selection leaves pageTrackCount unchanged.
     */
    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
        fragment.pageTrackCount = position;
    }
}
