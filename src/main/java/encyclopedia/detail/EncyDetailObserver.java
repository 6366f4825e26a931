/*
 * Rebuilds the detail screen's item list whenever new detail data arrives. It clears the
 * activity's items, adds section headers and an optional intro block, sets the screen title from
 * the project name, appends the project's entries and refreshes the adapter. The adapter is
 * notified only once the list is complete.
 */
package encyclopedia.detail;

import android.widget.TextView;

import com.renvozo.rensarix.common.data.EncyDetailExplainEntity;
import com.renvozo.rensarix.common.data.EncyDetailTitleEntity;
import com.renvozo.rensarix.common.data.EncyDetailsEntity;
import com.renvozo.rensarix.mainpage.ui.encyclopedias.view.EncyclopediaDetailsActivity;

import androidx.lifecycle.Observer;

import app.ids.drawable.ViewIds;

public final class EncyDetailObserver<T> implements Observer {
    public final EncyclopediaDetailsActivity activity;

    public EncyDetailObserver(EncyclopediaDetailsActivity encyclopediaDetailsActivity) {
        this.activity = encyclopediaDetailsActivity;
    }

    @Override
    public void onChanged(Object obj) {
        EncyDetailsEntity encyDetailsEntity = (EncyDetailsEntity) obj;
        this.activity.items.clear();
        EncyDetailTitleEntity encyDetailTitleEntity;
        // With a non-empty intro the list starts with a header, the intro text and a second
        // header; with an empty intro it starts with just the second header, so intro "" gives
        // [header, entries...].
        if (encyDetailsEntity.getProject_second_info().getIntro().length() > 0) {
            encyDetailTitleEntity = new EncyDetailTitleEntity("项目说明");
            EncyDetailExplainEntity encyDetailExplainEntity = new EncyDetailExplainEntity(encyDetailsEntity.getProject_second_info().getIntro());
            EncyDetailTitleEntity includedTitleEntity = new EncyDetailTitleEntity("包含项目");
            this.activity.items.add(encyDetailTitleEntity);
            this.activity.items.add(encyDetailExplainEntity);
            this.activity.items.add(includedTitleEntity);
        } else {
            encyDetailTitleEntity = new EncyDetailTitleEntity("包含项目");
            this.activity.items.add(encyDetailTitleEntity);
        }
        TextView textView = (TextView) this.activity.findViewCached(ViewIds.mTvTitle);
        textView.setText(encyDetailsEntity.getProject_second_info().getName());
        this.activity.items.addAll(encyDetailsEntity.getProject_second_info().getList());
        this.activity.adapter.notifyDataSetChanged();
    }
}
