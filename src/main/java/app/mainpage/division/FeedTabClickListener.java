/*
 * Handles a tap on one feed tab: it hands the tab to the callback stored on the holder's
 * FeedClassView and then records a click event carrying the tab's name.
 */
package app.mainpage.division;

import android.view.View;

import com.renvozo.rensarix.common.data.category.IndexFeedTabEntity;
import com.renvozo.rensarix.mainpage.widget.FeedClassView;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import app.callback.ResultCallback;
import app.common.util2.CommonUtils;

import kotlin.Pair;

public final class FeedTabClickListener implements View.OnClickListener {
    public final FeedClassView.TabViewHolder holder;
    public final IndexFeedTabEntity tab;

    @Override
    public final void onClick(View view) {
        ResultCallback<IndexFeedTabEntity> onTabClickListener = this.holder.feedClassView.onTabClickListener;
        if (onTabClickListener != null) {
            onTabClickListener.onResult(this.tab);
        }
        // Tracking runs even when no callback is set, with the tab name as the only parameter
        // value.
        String tab_name = this.tab.getTab_name();
        CommonUtils.trackEventParams("yy_select_list_page_label_click", MapsKt.mapOf(new Pair<>("标签内容", tab_name)));
    }

    public FeedTabClickListener(FeedClassView.TabViewHolder tabViewHolder, IndexFeedTabEntity indexFeedTabEntity) {
        this.holder = tabViewHolder;
        this.tab = indexFeedTabEntity;
    }
}
