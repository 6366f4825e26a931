/*
 * Turns load-state updates into the end of the spinners on the refresh layout found under
 * mRvDiary. An idle state changes nothing. A failure ends both the refresh and load-more
 * indicators as unsuccessful. A refresh state ends only the indicator matching the page type that
 * was loaded.
 */
package app.mainpage.product.callback;

import app.ids.drawable.ViewIds;
import app.load.state.LoadState;
import app.load.state.RefreshType;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.product.view.AllDiaryOfProductDetailActivity;

import androidx.lifecycle.Observer;

public final class AllDiaryLoadStateObserver<T> implements Observer {
    public final AllDiaryOfProductDetailActivity activity;

    public AllDiaryLoadStateObserver(AllDiaryOfProductDetailActivity allDiaryOfProductDetailActivity) {
        this.activity = allDiaryOfProductDetailActivity;
    }

    @Override
    public void onChanged(Object o) {
        LoadState loadState = (LoadState) o;
        if (loadState instanceof LoadState.IdleState) {
            return;
        }
        // A failure is not split by page type here, so both indicators are ended as failed.
        if (loadState instanceof LoadState.FailureState) {
            ((YmyyRefreshLayout) this.activity.findViewCached(ViewIds.mRvDiary)).finishLoadMore(false);
            ((YmyyRefreshLayout) this.activity.findViewCached(ViewIds.mRvDiary)).finishRefresh(false);
        } else if (loadState instanceof LoadState.RefreshState) {
            RefreshType refreshType = loadState.refreshType;
            // NextPage ends load-more and FirstPage ends pull-to-refresh as successful; any other
            // RefreshType leaves both indicators as they are.
            if (refreshType instanceof RefreshType.NextPage) {
                ((YmyyRefreshLayout) this.activity.findViewCached(ViewIds.mRvDiary)).finishLoadMore();
            } else if (refreshType instanceof RefreshType.FirstPage) {
                ((YmyyRefreshLayout) this.activity.findViewCached(ViewIds.mRvDiary)).finishRefresh(true);
            }
        }
    }
}
