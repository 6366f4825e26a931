/*
 * Builds the menu's tab strip each time a non-null tab list arrives, then opens the default tab.
 * It creates a fresh TabNavigator with a TabNavigatorAdapter over the list, attaches it to the
 * fragment's MagicIndicator and wraps the indicator in an IndicatorScroller. Both the navigator
 * and the scroller are stored on the fragment, where TabClickListener later reads the scroller.
 * The default tab comes from FacePartModel, which also receives it as the current tab.
 */
package app.medical.beauty.menu;

import android.view.animation.LinearInterpolator;

import com.renvozo.library.medical.common.magicindicator.MagicIndicator;
import com.renvozo.library.medical.medical.fragment.MedicalBeautyMenuFragment;

import app.library.medical.beauty.common.indicator.IndicatorScroller;
import app.library.medical.beauty.common.indicator.builtins.navigator.TabNavigator;
import app.beauty.facepart.model.FacePartModel;
import app.beauty.stats.BeautyAnalytics;

import androidx.lifecycle.Observer;

import java.util.List;

public final class TabListObserver implements Observer {
    public final MedicalBeautyMenuFragment fragment;

    public TabListObserver(MedicalBeautyMenuFragment medicalBeautyMenuFragment) {
        this.fragment = medicalBeautyMenuFragment;
    }

    @Override
    public void onChanged(Object o) {
        List tabBeans = (List) o;
        // A null list is ignored entirely, leaving the previous tabs and navigator in place.
        if (tabBeans != null) {
            MedicalBeautyMenuFragment medicalBeautyMenuFragment = this.fragment;
            medicalBeautyMenuFragment.tabBeans = tabBeans;
            MagicIndicator magicIndicator = medicalBeautyMenuFragment.tabIndicator;
            // Without an indicator view no navigator or scroller is built, yet the default
            // sub-menu below is still shown.
            if (magicIndicator != null) {
                TabNavigator tabNavigator = new TabNavigator(medicalBeautyMenuFragment.getActivity());
                medicalBeautyMenuFragment.tabNavigatorView = tabNavigator;
                tabNavigator.setEnableDrag(false);
                TabNavigator tabNavigator2 = medicalBeautyMenuFragment.tabNavigatorView;
                if (tabNavigator2 != null) {
                    tabNavigator2.setSkimOver(true);
                }
                TabNavigator tabNavigator3 = medicalBeautyMenuFragment.tabNavigatorView;
                if (tabNavigator3 != null) {
                    tabNavigator3.setAdapter(new TabNavigatorAdapter(medicalBeautyMenuFragment, tabBeans));
                }
                magicIndicator.setNavigator(medicalBeautyMenuFragment.tabNavigatorView);
                // The scroller wraps tabIndicator, the same view that just received the navigator,
                // and scrolls with a linear interpolator and a duration of 150.
                medicalBeautyMenuFragment.tabNavigator = new IndicatorScroller(medicalBeautyMenuFragment.tabIndicator);
                medicalBeautyMenuFragment.tabNavigator.interpolator = new LinearInterpolator();
                IndicatorScroller indicatorScroller = medicalBeautyMenuFragment.tabNavigator;
                if (indicatorScroller != null) {
                    indicatorScroller.duration = 150;
                }
            }
            int defaultType = FacePartModel.instance.getDefaultType();
            FacePartModel facePartModel = FacePartModel.instance;
            FacePartModel.currentTab = facePartModel.findTabByType(defaultType, facePartModel.getTabList());
            // The same default type opens the sub-menu and is reported with false, where a tab
            // click reports true. It is also mapped to an index in tabBeans for the scroll.
            medicalBeautyMenuFragment.showSubMenu(defaultType, FacePartModel.selectedType);
            BeautyAnalytics.reportTabClick(defaultType, false);
            IndicatorScroller indicatorScroller2 = medicalBeautyMenuFragment.tabNavigator;
            if (indicatorScroller2 != null) {
                indicatorScroller2.scrollTo(FacePartModel.instance.getTabIndex(defaultType, tabBeans));
            }
            MedicalBeautyMenuFragment menuFragment = this.fragment;
            TabNavigator tabNavigator4 = menuFragment.tabNavigatorView;
            if (tabNavigator4 != null) {
                // The scroll listener is attached only after the initial scrollTo has been issued.
                tabNavigator4.setCommonNavigatorListener(new BeautyMenuNavigatorListener(menuFragment));
            }
        }
    }
}
