/*
 * Flat adapter for search results: it shows each city's styled name from the cities list and
 * reports taps through the listener field via SearchItemClickListener. SearchResultObserver
 * assigns the cities list and calls notifyDataSetChanged. While the list is null, the adapter
 * reports zero rows.
 */
package app.city.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.city.CityEntity;

import app.callback.CitySelectCallback;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CitySearchAdapter extends RecyclerView.Adapter {
    /**
     * Null means no results; getItemCount returns 0 for it.
     */
    public List<CityEntity> cities;
    public CitySelectCallback<CityEntity> listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.ymyy_item_search, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchViewHolder holder1 = (SearchViewHolder) holder;
        Intrinsics.checkParameterIsNotNull(holder1, "holder");
        // Copied to a local so that the null check and the get see the same list. Since a null
        // list gives zero rows, binding implies the list is non-null; if it is null anyway, a
        // NullPointerException is thrown.
        List<CityEntity> details = cities;
        if (details != null) {
            final CityEntity city = details.get(position);
            Intrinsics.checkParameterIsNotNull(city, "city");
            holder1.nameView.setText(city.getStyledName());
            // A fresh listener on each bind keeps a recycled row from reporting the city it showed
            // before.
            holder1.itemView.setOnClickListener(new SearchItemClickListener(holder1, city));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public int getItemCount() {
        List<CityEntity> details = cities;
        return details != null ? details.size() : 0;
    }

    public final class SearchViewHolder
            extends RecyclerView.ViewHolder {
        public final TextView nameView;
        // enclosing adapter, read by the click listener
        final CitySearchAdapter outer = CitySearchAdapter.this;

        public SearchViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            View textItemName = itemView.findViewById(ViewIds.text_item_name);
            Intrinsics.checkExpressionValueIsNotNull(textItemName, "itemView.findViewById(R.id.text_item_name)");
            nameView = ((TextView) textItemName);
        }
    }
}
