/*
 * Forwards a tap on a sectioned city-list row to the adapter's selection callback, passing the
 * city the row was bound with.
 */
package app.city.adapter;

import android.view.View;

import com.renvozo.rensarix.common.data.city.CityEntity;

import app.callback.CitySelectCallback;

public final class CityItemClickListener implements View.OnClickListener {
    public final CityListAdapter.CityViewHolder holder;
    public final CityEntity city;

    public CityItemClickListener(CityListAdapter.CityViewHolder holder, CityEntity city) {
        this.holder = holder;
        this.city = city;
    }

    @Override
    public final void onClick(View v) {
        // The callback is read at tap time, so one set after binding is used; a null callback
        // makes the tap do nothing.
        CitySelectCallback<CityEntity> listener = holder.outer.listener;
        if (listener != null) {
            listener.accept(city);
        }
    }
}
