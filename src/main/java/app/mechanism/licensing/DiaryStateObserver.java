/*
 * Maps load states of the diary list onto the activity's refresh layout. When a page arrives, the
 * matching load-more or pull-to-refresh animation is ended. On failure, both are ended as
 * unsuccessful.
 */
package app.mechanism.licensing;

import app.R;
import app.load.state.LoadState;
import app.load.state.RefreshType;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.ImmortalDiaryListActivity;

import androidx.lifecycle.Observer;

public final class DiaryStateObserver<T> implements Observer {
    public final ImmortalDiaryListActivity activity;

    @Override
    public void onChanged(Object o) {
        // A null state matches no branch, because instanceof is false for null and the
        // short-circuit stops refreshType from being read. A failure carries no page type here, so
        // both the refresh and the load-more animations are ended.
        LoadState loadState = (LoadState) o;
        // Only three cases are handled. Any other state, including RefreshState with another
        // refresh type, leaves the layout untouched.
        if (loadState instanceof LoadState.RefreshState && loadState.refreshType instanceof RefreshType.NextPage) {
            ((YmyyRefreshLayout) this.activity._$_findCachedViewById(R.id.mRvImmortalDiary)).finishLoadMore();
        } else if (loadState instanceof LoadState.RefreshState && loadState.refreshType instanceof RefreshType.FirstPage) {
            ((YmyyRefreshLayout) this.activity._$_findCachedViewById(R.id.mRvImmortalDiary)).finishRefresh(true);
        } else if (loadState instanceof LoadState.FailureState) {
            ((YmyyRefreshLayout) this.activity._$_findCachedViewById(R.id.mRvImmortalDiary)).finishRefresh(false);
            ((YmyyRefreshLayout) this.activity._$_findCachedViewById(R.id.mRvImmortalDiary)).finishLoadMore(false);
        }
    }

    public DiaryStateObserver(ImmortalDiaryListActivity immortalDiaryListActivity) {
        this.activity = immortalDiaryListActivity;
    }
}
