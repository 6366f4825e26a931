/*
 * Receives pages of diary data for ImmortalDiaryListActivity. A first page replaces the activity's
 * items, and any later page is appended to them. The adapter is then redrawn and a list-view
 * analytics event is sent.
 */
package app.mechanism.licensing;

import com.renvozo.rensarix.common.data.ImmortalDiaryEntity;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.ImmortalDiaryListActivity;
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.ImmortalDiaryListViewModel;

import app.common.util2.CommonUtils;
import androidx.lifecycle.Observer;

public final class DiaryListObserver<T> implements Observer {
    public final ImmortalDiaryListActivity activity;

    @Override
    public void onChanged(Object o) {
        // The emitted value must be an ImmortalDiaryEntity, or this cast throws
        // ClassCastException; a null value fails at the getCur_page call below.
        ImmortalDiaryEntity immortalDiaryEntity = (ImmortalDiaryEntity) o;
        // Clearing on page 1 keeps a refresh from duplicating rows: cur_page 1 with 10 entries
        // leaves 10 items, and a following cur_page 2 with 10 more leaves 20.
        if (immortalDiaryEntity.getCur_page() == 1) {
            this.activity.items.clear();
        }
        this.activity.items.addAll(immortalDiaryEntity.getDiary_book_list());
        // A full notifyDataSetChanged is needed because the list may have been cleared as well as
        // extended.
        this.activity.adapter.notifyDataSetChanged();
        ImmortalDiaryListActivity immortalDiaryListActivity = this.activity;
        // The tracked event fires for every page. In org mode it sends the org id, otherwise the
        // doctor id.
        if (immortalDiaryListActivity.isOrgMode) {
            CommonUtils.trackEventWithParam("h_diary_list", "机构ID", ((ImmortalDiaryListViewModel) immortalDiaryListActivity.getViewModel()).orgId);
        } else {
            CommonUtils.trackEventWithParam("diary_list", "医生ID", ((ImmortalDiaryListViewModel) immortalDiaryListActivity.getViewModel()).docId);
        }
    }

    public DiaryListObserver(ImmortalDiaryListActivity immortalDiaryListActivity) {
        this.activity = immortalDiaryListActivity;
    }
}
