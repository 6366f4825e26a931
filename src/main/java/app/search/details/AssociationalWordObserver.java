/*
 * Keeps the search activity's suggestion list in step with the view model by handling each emitted
 * AssociationalWordEntity. A non-empty list replaces the adapter's items, shows the suggestion
 * RecyclerView and hides the history panel. An empty list only hides the suggestion RecyclerView.
 */
package app.search.details;

import android.view.View;

import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.mainpage.ui.search.entity.AssociationalWordEntity;
import com.renvozo.rensarix.mainpage.ui.search.model.SearchActivityModel;
import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity;

public final class AssociationalWordObserver<T> implements androidx.lifecycle.Observer {
    public final SearchActivity activity;

    public AssociationalWordObserver(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        AssociationalWordEntity entity = (AssociationalWordEntity) o;
        SearchActivity searchActivity = activity;

        searchActivity.adapter.setItems(((SearchActivityModel) searchActivity.getViewModel()).getAssociationalWordEntity().getValue().getList());

        // With a non-empty list, the adapter is refilled and redrawn, and the history panel is
        // hidden so it does not sit under the suggestions. With an empty list, only the suggestion
        // list is hidden, and the history panel keeps whatever visibility it already had.
        if (!entity.getList().isEmpty()) {
            searchActivity.findViewCached(ViewIds.mRvSearch).setVisibility(View.VISIBLE);
            searchActivity.adapter.setItems(entity.getList());
            searchActivity.adapter.notifyDataSetChanged();
            searchActivity.findViewCached(ViewIds.mLlHisSearch).setVisibility(View.GONE);
        } else {
            searchActivity.findViewCached(ViewIds.mRvSearch).setVisibility(View.GONE);
        }
    }
}
