/*
 * Passes the page the view pager selects to the owner fragment, and ignores scroll progress and
 * scroll state changes.
 */
package app.category;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainFragment owner;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Keeps the fragment's page index in step with each newly selected page.
     */
    @Override
    public void onPageSelected(int position) {
        this.owner.setPageIndex(position);
    }

    public PageChangeListener(MainFragment owner) {
        this.owner = owner;
    }
}
