package app.main.sdk.mainpage.ui.mechanism.view;

import androidx.lifecycle.Observer;

import com.renvozo.rensarix.common.data.PrettyHistoryEntity;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.PrettyHistoryActivity;
import com.renvozo.yyym.R;

/**
 * Shows each loaded page: page 1 replaces the list, later pages are appended; the pull or
 * load-more that asked for it is finished.
 */
public final class PrettyHistoryObserver<T> implements Observer<T> {
    public final PrettyHistoryActivity activity;

    public PrettyHistoryObserver(PrettyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T value) {
        PrettyHistoryEntity entity = (PrettyHistoryEntity) value;
        if (entity.getCur_page() == 1) {
            activity.items.clear();
        }
        activity.items.addAll(entity.getList());
        activity.multiTypeAdapter.notifyDataSetChanged();
        YmyyRefreshLayout layout = (YmyyRefreshLayout) activity._$_findCachedViewById(R.id.mRvPretty);
        layout.finishRefresh();
        layout.finishLoadMore();
    }
}
