/*
 * Watches a Boolean for ImmortalDiaryListActivity, and when it is false puts the diary list's
 * refresh layout into its no-more-data state.
 */
package app.mechanism.licensing;

import app.R;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.ImmortalDiaryListActivity;

import androidx.lifecycle.Observer;

public final class DiaryRefreshObserver<T> implements Observer {
    public final ImmortalDiaryListActivity activity;

    @Override
    public void onChanged(Object o) {
        // Only false acts, and true leaves the footer as it is; a null value throws
        // NullPointerException when it is unboxed.
        if (!(Boolean) o) {
            ((YmyyRefreshLayout) this.activity._$_findCachedViewById(R.id.mRvImmortalDiary)).finishLoadMoreWithNoMoreData();
        }
    }

    public DiaryRefreshObserver(ImmortalDiaryListActivity immortalDiaryListActivity) {
        this.activity = immortalDiaryListActivity;
    }
}
