package app.recycler.grouped;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GroupedAdapter<?, ?, ?> adapter;
    public final GridLayoutManager layoutManager;

    public SectionSpanSizeLookup(GroupedAdapter<?, ?, ?> adapter
            , GridLayoutManager layoutManager) {
        super();
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Headers and footers take the span count and items take 1. Both checks build the
        // adapter index if it is missing.
        return !this.adapter.isHeader(position) && !this.adapter.isFooter(position)
                ? 1 : this.layoutManager.getSpanCount();
    }
}
