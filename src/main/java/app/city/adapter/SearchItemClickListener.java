/*
 * Forwards a tap on a search-result row to the search adapter's selection callback, passing the
 * city the row was bound with.
 */
package app.city.adapter;

import android.view.View;

import com.renvozo.rensarix.common.data.city.CityEntity;

import app.callback.CitySelectCallback;

public final class SearchItemClickListener implements View.OnClickListener {
    public final CitySearchAdapter.SearchViewHolder holder;
    public final CityEntity city;

    public SearchItemClickListener(CitySearchAdapter.SearchViewHolder holder, CityEntity city) {
        this.holder = holder;
        this.city = city;
    }

    @Override
    public final void onClick(View v) {
        // Looked up on each tap; with no callback set, the tap does nothing.
        CitySelectCallback<CityEntity> listener = holder.outer.listener;
        if (listener != null) {
            listener.accept(city);
        }
    }
}
