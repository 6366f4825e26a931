/*
 * Records the index of each newly selected ViewPager page in HomeFragment.pageTrackCount; the
 * scrolling callbacks do nothing.
 */
package app.index.screen;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeFragment fragment;

    public PageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        // This overwrites the previous value, so only the latest page is kept.
        fragment.pageTrackCount = i;
    }
}
