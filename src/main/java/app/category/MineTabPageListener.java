/*
 * Keeps the main fragment's tab indicator in step with the view pager by selecting the matching
 * tab whenever a page is selected. Scroll progress and scroll-state changes are ignored.
 */
package app.category;

import androidx.viewpager.widget.ViewPager;

import app.ids.ViewIds;
import com.renvozo.rensarix.mainpage.widget.IndicatorView;

public final class MineTabPageListener implements ViewPager.OnPageChangeListener {
    public final MainFragment fragment;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        IndicatorView m_indicatorView;
        m_indicatorView = (IndicatorView) fragment.requireView().findViewById(ViewIds.mIndicatorView);
                // The page index is used directly as the tab index, so pages and tabs must stay in
                // the same order.
                m_indicatorView.selectTab(position, true);

    }

 public MineTabPageListener(MainFragment mainFragment){

    fragment=mainFragment ;

}
    }
