/*
 * Tracks which top-level tab of the quality main page the user switches to. Only onPageSelected
 * acts, and the scrolling callbacks are left empty. It looks up the tab name for the new position
 * in the view model's config and sends a category click event with it. Any exception is logged,
 * not thrown.
 */
package app.mainpage.product.callback;

import androidx.viewpager.widget.ViewPager;

import com.renvozo.rensarix.common.data.goods.QualityProductConfigEntity;
import com.renvozo.rensarix.common.data.tab.SimpleTabEntity;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.QualityMainViewModel;

import app.common.util2.CommonUtils;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.Pair;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final QualityMainFragment fragment;

    public TabPageChangeListener(QualityMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        try {
            String tabName = "";
            QualityProductConfigEntity qualityProductConfigEntity = ((QualityMainViewModel) this.fragment.getViewModel()).getConfig().getValue();
            List<SimpleTabEntity> tab_list;
            SimpleTabEntity simpleTabEntity;
            // A missing config, tab list, entry or name leaves the name empty, and the event is
            // still sent. A position past the end of tab_list throws and is logged, so no event is
            // sent.
            if (!(qualityProductConfigEntity == null || (tab_list = qualityProductConfigEntity.getTab_list()) == null || (simpleTabEntity = tab_list.get(position)) == null)) {
                String tab_name = simpleTabEntity.getTab_name();
                if (tab_name != null) {
                    tabName = tab_name;
                }
            }
            Pair pairOf = new Pair<>("一级分类内容", tabName);
            CommonUtils.trackEventParams("yy_yx_channel_first_p_category_first_click", MapsKt.mapOf(pairOf));
        } catch (Exception e) {
            com.blankj.utilcode.util.LogUtils.e(e);
        }
    }
}
