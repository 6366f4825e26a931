/*
 * Keeps the home IndicatorView in step with the ViewPager by selecting the indicator tab that
 * matches each newly selected page. Scroll progress and scroll state are ignored.
 */
package app.index.screen;

import androidx.viewpager.widget.ViewPager;

import com.renvozo.rensarix.mainpage.widget.IndicatorView;

public final class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    public final HomeFragment fragment;

    public IndicatorPageListener(HomeFragment fragment) {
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
        IndicatorView indicatorView = fragment.indicatorView;
        // The indicator field may not be set yet, and in that case the page change is dropped.
        if (indicatorView != null) {
            indicatorView.selectTab(i, true);
        }
    }
}
