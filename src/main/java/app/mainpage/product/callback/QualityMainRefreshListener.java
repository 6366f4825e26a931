/*
 * Handles pull-to-refresh on the quality main page in one of three ways. With no config loaded
 * yet, it asks the view model for it. With config and tab pages, it finishes the refresh indicator
 * and reloads only the page currently shown. With config but no tab pages, it only finishes the
 * indicator. Any exception is logged.
 */
package app.mainpage.product.callback;

import androidx.viewpager.widget.ViewPager;

import com.renvozo.rensarix.mainpage.ui.product.viewmodel.QualityMainViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.ids.drawable.ViewIds;

import java.util.List;

public final class QualityMainRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public final QualityMainFragment fragment;

    public QualityMainRefreshListener(QualityMainFragment qualityMainFragment) {
        this.fragment = qualityMainFragment;
    }

    @Override
    public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(refreshLayout, "it");
        try {
            // The config check comes first; when config is missing, this listener does not finish
            // the indicator.
            if (((QualityMainViewModel) this.fragment.getViewModel()).getConfig().getValue() == null) {
                ((QualityMainViewModel) this.fragment.getViewModel()).requestConfig(false);
            } else if (this.fragment.tabFragments.size() != 0) {
                ((SmartRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).finishRefresh(500, true, false);
                // Only the page shown in the pager is refreshed. With no tab fragments, only the
                // refresh indicator is finished.
                List<QualityProductFragment> tabFragments = this.fragment.tabFragments;
                ViewPager viewPager = (ViewPager) this.fragment.findCachedView(ViewIds.mViewPager);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewPager, "mViewPager");
                // The pager's current index picks the fragment, so tabFragments must follow the
                // pager's page order. For current item 1, the second fragment reloads.
                tabFragments.get(viewPager.getCurrentItem()).refreshData(false);
            } else {
                ((SmartRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).finishRefresh(500, true, false);
            }
        } catch (Exception ex) {
            com.blankj.utilcode.util.LogUtils.e(ex);
        }
    }
}
