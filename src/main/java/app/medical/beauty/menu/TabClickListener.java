/*
 * Handles a click on one tab title of the menu navigator. Clicks that isFastClick(500) flags are
 * dropped, and while the controller's report flag is not set a click only resets the beauty state.
 * Otherwise it scrolls the indicator to the tab, opens its sub-menu and reports the click. It then
 * sets the report flag, records the tab as current in FacePartModel and stores its type as the
 * default-type preference.
 */
package app.medical.beauty.menu;

import android.view.View;

import com.renvozo.library.medical.common.base.BaseActivity;
import com.renvozo.library.medical.common.bean.FacePartTabBean;

import app.library.medical.beauty.common.indicator.IndicatorScroller;
import app.beauty.facepart.model.FacePartModel;
import app.device.util.MainThreadHelper;
import beauty.controller.BeautyController;
import beauty.controller.BeautyControllerHelper;
import app.beauty.stats.BeautyAnalytics;
import camera.sdk.device.PictureUtils;

public final class TabClickListener implements View.OnClickListener {
    public final TabNavigatorAdapter adapter;
    public final int position;

    public TabClickListener(TabNavigatorAdapter tabNavigatorAdapter, int position) {
        this.adapter = tabNavigatorAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (BaseActivity.Companion.isFastClick(500L)) {
            return;
        }
        BeautyController asBeautyController = BeautyControllerHelper.asBeautyController(this.adapter.fragment.getActivity());
        Boolean valueOf = asBeautyController != null ? asBeautyController.isReportShown() : null;
        // A missing controller gives null, which is handled like false, so without a controller
        // the click returns here having done nothing.
        if (valueOf == null || !valueOf.booleanValue()) {
            BeautyController asBeautyController2 = BeautyControllerHelper.asBeautyController(this.adapter.fragment.getActivity());
            if (asBeautyController2 != null) {
                asBeautyController2.resetBeautyState();
                return;
            }
            return;
        }
        // The beauty level is applied through a delayed post rather than inline, and the
        // controller is looked up again when the post runs.
        MainThreadHelper.postDelayed(15L, new Runnable() {
            @Override
            public final void run() {
                BeautyController asBeautyController3 = BeautyControllerHelper.asBeautyController(TabClickListener.this.adapter.fragment.getActivity());
                if (asBeautyController3 != null) {
                    asBeautyController3.setBeautyLevel(4);
                }
            }
        });
        IndicatorScroller indicatorScroller = this.adapter.fragment.tabNavigator;
        if (indicatorScroller != null) {
            indicatorScroller.scrollTo(this.position);
        }
        // position indexes tabList directly, so the list must still hold the tab that existed when
        // this listener was created.
        this.adapter.fragment.showSubMenu(this.adapter.tabList.get(this.position).getTabType(), null);
        BeautyAnalytics.reportTabClick(this.adapter.tabList.get(this.position).getTabType(), true);
        BeautyController asBeautyController3 = BeautyControllerHelper.asBeautyController(this.adapter.fragment.getActivity());
        if (asBeautyController3 != null) {
            asBeautyController3.setReportShown(true);
        }
        FacePartTabBean facePartTabBean = this.adapter.tabList.get(this.position);
        // The stored preference is skipped when the tab has no type.
        if (facePartTabBean != null) {
            FacePartModel.currentTab = facePartTabBean;
            Number tabType = facePartTabBean.getTabType();
            if (tabType != null) {
                PictureUtils.putIntPref("MEICAL_BEAUTY", "KEY_USER_DEFALT_TYPE", tabType.intValue());
            }
        }
    }
}
