/*
 * Checks how GroupedAdapter flattens sections into list positions and how SectionSpanSizeLookup
 * sizes them in a three-column grid. The Sections subclass supplies counts from a mutable array,
 * gives only section 0 a footer and creates blank holders, so the adapter is driven by its counts
 * alone. After the array is replaced, notifyDataSetChanged must make the adapter recompute its
 * positions.
 */
package app.recycler.grouped;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sectioned list's flat index (a header per section, its items, an optional footer), kept in
 * step with data changes, and the grid span rule that gives headers and footers a whole row.
 * The clinic and expand lists that extend it still wait, so a plain subclass stands for them.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupedAdapterTest {

    static final class Holder extends RecyclerView.ViewHolder {
        Holder() {
            super(new View(RuntimeEnvironment.getApplication()));
        }
    }

    static final class Sections extends GroupedAdapter<Holder, Holder, Holder> {
        /**
         * Section 0 has two items and a footer; section 1 has no items and only its header.
         */
        int[] items = {2, 0};

        @Override public int getSectionCount() { return items.length; }
        @Override public int getSectionItemCount(int section) { return items[section]; }
        @Override public boolean hasFooter(int section) { return section == 0; }
        @Override public Holder onCreateHeaderViewHolder(ViewGroup parent, int viewType) { return new Holder(); }
        @Override public void onBindHeaderViewHolder(Holder holder, int section) { }
        @Override public Holder onCreateItemViewHolder(ViewGroup parent, int viewType) { return new Holder(); }
        @Override public void onBindItemViewHolder(Holder holder, int section, int item) { }
        @Override public Holder onCreateFooterViewHolder(ViewGroup parent, int viewType) { return new Holder(); }
        @Override public void onBindFooterViewHolder(Holder holder, int section) { }
    }

    @Test
    public void indexAndSpansFollowTheSections() {
        Sections adapter = new Sections();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        GridLayoutManager grid = new GridLayoutManager(RuntimeEnvironment.getApplication(), 3);
        grid.setSpanSizeLookup(new SectionSpanSizeLookup(adapter, grid));
        list.setLayoutManager(grid);
        list.setAdapter(adapter);

        // Header, 2 items and footer of section 0, plus the header of section 1: 1+2+1+1 = 5.
        assertEquals(5, adapter.getItemCount());
        // -1 is a header, -3 an item and -2 a footer, so the positions read header, item, item,
        // footer, header.
        int[] types = {-1, -3, -3, -2, -1};
        // Headers and footers take all 3 columns; each item takes 1.
        int[] spans = {3, 1, 1, 3, 3};
        for (int i = 0; i < 5; i++) {
            assertEquals(types[i], adapter.getItemViewType(i));
            assertEquals(spans[i], grid.getSpanSizeLookup().getSpanSize(i));
        }

        adapter.items = new int[] {1, 1};
        adapter.notifyDataSetChanged();
        // With {1, 1}: header, item, footer, then header, item. The count is still 5, but
        // positions 3 and 4 are now the header and item of section 1.
        assertEquals(5, adapter.getItemCount());
        assertEquals(-1, adapter.getItemViewType(3));
        assertEquals(-3, adapter.getItemViewType(4));
    }
}
