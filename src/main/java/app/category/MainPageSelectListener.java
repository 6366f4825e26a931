/*
 * Passes a tab position to the owner fragment only when the already selected tab is tapped again.
 */
package app.category;

import com.flyco.tablayout.listener.OnTabSelectListener;

public final class MainPageSelectListener implements OnTabSelectListener {
    public final MainFragment owner;

    /**
     * A first selection is ignored here, and only reselection updates the page index.
     */
    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
        this.owner.setPageIndex(position);
    }

    public MainPageSelectListener(MainFragment owner) {
        this.owner = owner;
    }
}
