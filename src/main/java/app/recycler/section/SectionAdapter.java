/*
 * Base adapter over a list of SectionItem entries whose titles define sections. A null or empty
 * list gives zero items and a null title.
 */
package app.recycler.section;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SectionAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<SectionItem<T>> items = null;

    public SectionAdapter(List<SectionItem<T>> items) {
    }

    public String getSectionTitle(int position) {
        return items == null || items.isEmpty() ? null : items.get(position).title;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
