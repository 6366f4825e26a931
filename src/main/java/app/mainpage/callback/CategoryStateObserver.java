package app.mainpage.callback;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.drawable.ViewIds;
import app.load.state.LoadState;

import com.renvozo.rensarix.mainpage.ui.main.view.ProjectCategoryActivity;

import androidx.lifecycle.Observer;

/**
 * Only the finished (idle) state has an effect; other states are ignored.
 */
public final class CategoryStateObserver<T> implements Observer {
    public final ProjectCategoryActivity activity;

    public CategoryStateObserver(ProjectCategoryActivity projectCategoryActivity) {
        this.activity = projectCategoryActivity;
    }

    @Override
    public void onChanged(Object obj) {
        LoadState loadState = (LoadState) obj;
        // Both lists become visible once a load has finished (launchVmRequest posts IdleState),
        // and nothing here hides them again, so later states leave them shown.
        if (loadState instanceof LoadState.IdleState) {
            RecyclerView recyclerView = (RecyclerView) this.activity.findViewCached(ViewIds.leftRecyclerView);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView = (RecyclerView) this.activity.findViewCached(ViewIds.rightRecyclerView);
            recyclerView.setVisibility(View.VISIBLE);
        } else if (loadState instanceof LoadState.FailureState) {
            // a failure leaves both lists as they are
        }
    }
}
