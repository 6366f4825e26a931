/*
 * Flattens sections into one RecyclerView list, where each section is a header, its items and an
 * optional footer. buildIndex walks the abstract section counts and fills four parallel arrays
 * that map each flat position to its section, item index and header or footer flag. View type,
 * binding and span lookups all read those arrays. A self-registered observer rebuilds them on data
 * changes, and attaching to a RecyclerView builds them too.
 */
package app.recycler.grouped;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter支持Section，Header，Footer
 */
public abstract class GroupedAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Parallel arrays, each sized itemCount and indexed by flat view position.
     */
    public int[] sectionIndexes;
    /**
     * Stays 0 until buildIndex first runs, so the list is empty before attach or a data
     * notification.
     */
    public int itemCount;
    public boolean[] footerFlags;
    public boolean[] headerFlags;
    public int[] itemIndexes;

    public GroupedAdapter() {
        super();
        // Each data change notification triggers a full rebuild, which keeps the arrays in step
        // with the section counts.
        registerAdapterDataObserver(new SectionDataObserver());
    }

    public final class SectionDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            buildIndex();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            buildIndex();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            buildIndex();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition,
                      int itemCount) {
            buildIndex();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            buildIndex();
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Header is -1, footer -2 and item -3. onCreateViewHolder maps the same values back to the
     * matching create method, so all plain items share one view type.
     */
    @Override
    public int getItemViewType(int position) {
        if (sectionIndexes == null) {
            buildIndex();
        }

        int section = sectionIndexes[position];
        int item = itemIndexes[position];

        if (isHeader(position)) {
            return -1;
        }

        if (isFooter(position)) {
            return -2;
        }

        return -3;
    }

    public final boolean isHeader(int viewPosition) {
        if (headerFlags == null) {
            buildIndex();
        }
        return headerFlags[viewPosition];
    }

    public final boolean isFooter(int viewPosition) {
        if (footerFlags == null) {
            buildIndex();
        }
        return footerFlags[viewPosition];
    }

    /**
     * @param item header和footer取值为0
     */
    public final void setItemInfo(int viewPosition, boolean header, boolean footer,
                                  int section, int item) {
        // Writes one slot of each array, so buildIndex must have allocated all four first.
        headerFlags[viewPosition] = header;
        footerFlags[viewPosition] = footer;
        sectionIndexes[viewPosition] = section;
        itemIndexes[viewPosition] = item;
    }

    public final void buildIndex() {
        int count = 0;
        for (int i = 0, sectionCount = getSectionCount(); i < sectionCount; ++i) {
            // Each section adds its items, one header, and one footer if hasFooter is true. For
            // two sections, one with 2 items and a footer and one with 0 items and no footer, this
            // gives 4 + 1 = 5 positions: header, item 0, item 1, footer, then the second header.
            count += getSectionItemCount(i) + 1 + (hasFooter(i) ? 1 : 0);
        }
        itemCount = count;

        sectionIndexes = new int[count];
        itemIndexes = new int[count];
        headerFlags = new boolean[count];
        footerFlags = new boolean[count];
        // The section counts are queried again here, so they must return the same values as in the
        // counting pass, or the writes overrun or leave gaps.
        for (int i = 0, viewPosition = 0, sectionCount = getSectionCount(); i < sectionCount; ++i) {
            // Header
            setItemInfo(viewPosition, true, false, i, 0);
            viewPosition++;
            // Items
            for (int j = 0, sectionItemCount = getSectionItemCount(i); j < sectionItemCount; ++j) {
                setItemInfo(viewPosition, false, false, i, j);
                viewPosition++;
            }
            // Footer
            if (hasFooter(i)) {
                setItemInfo(viewPosition, false, true, i, 0);
                viewPosition++;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Building on attach makes getItemCount correct before the first layout.
        buildIndex();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder casts below hold because getItemViewType routed creation to the matching
        // create method.
        int sectionIndex = sectionIndexes[position];
        int itemIndex = itemIndexes[position];
        if (isHeader(position)) {
            onBindHeaderViewHolder((H) holder, sectionIndex);
        } else if (isFooter(position)) {
            onBindFooterViewHolder((F) holder, sectionIndex);
        } else {
            onBindItemViewHolder((VH) holder, sectionIndex, itemIndex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == -1) {
            viewHolder = onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == -2) {
            viewHolder = onCreateFooterViewHolder(parent, viewType);
        } else {
            viewHolder = onCreateItemViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract boolean hasFooter(int section);

    public abstract H onCreateHeaderViewHolder(ViewGroup parent,
                                               int viewType);

    public abstract void onBindHeaderViewHolder(H holder, int section);

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH holder, int section,
                                              int position);

    public abstract F onCreateFooterViewHolder(ViewGroup parent,
                                               int viewType);

    public abstract void onBindFooterViewHolder(F holder, int section);
}
