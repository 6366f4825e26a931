/*
 * Sectioned adapter that shows each city's area name in a row and reports taps through the public
 * listener field. Rows are inflated from the shared search-item layout. Binding reads the
 * SectionItem at the position from the inherited items list, takes its data as a CityEntity and
 * attaches a CityItemClickListener tied to the holder. Because the listener is read on each tap,
 * it can be set or replaced at any time.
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
import app.recycler.section.SectionAdapter;
import app.recycler.section.SectionItem;

import kotlin.jvm.internal.Intrinsics;

public final class CityListAdapter
        extends SectionAdapter {
    public CitySelectCallback<CityEntity> listener;

    public CityListAdapter() {
        // No initial data: the list is supplied later by assigning items and calling
        // notifyDataSetChanged, as HotCityObserver does.
        super(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.ymyy_item_search, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder this adapter creates is a CityViewHolder, so the cast from the generic
        // holder type holds.
        CityViewHolder holder = ((CityViewHolder) viewHolder);
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Object item = items.get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "mDataList[position]");
        // Each entry's data must be a CityEntity; any other type fails the cast below with
        // ClassCastException.
        Object data = ((SectionItem) item).data;
        Intrinsics.checkExpressionValueIsNotNull(data, "mDataList[position].value");
        CityEntity city = ((CityEntity) data);
        Intrinsics.checkParameterIsNotNull(city, "city");
        holder.nameView.setText(city.getArea_name());
        // A new listener on each bind replaces the one left by an earlier binding of this recycled
        // view, so the tap reports the city shown now.
        holder.itemView.setOnClickListener(new CityItemClickListener(holder, city));
    }

    public final class CityViewHolder
            extends RecyclerView.ViewHolder {
        public final TextView nameView;
        // enclosing adapter, read by the click listener
        final CityListAdapter outer = CityListAdapter.this;

        public CityViewHolder(View item) {
            super(item);
            Intrinsics.checkParameterIsNotNull(item, "item");
            View textItemName = itemView.findViewById(ViewIds.text_item_name);
            Intrinsics.checkExpressionValueIsNotNull(textItemName, "itemView.findViewById(R.id.text_item_name)");
            this.nameView = ((TextView) textItemName);
        }
    }
}
