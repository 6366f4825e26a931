package app.category;

import i.l.a.g.b;

public final class MainPageSelectListener implements b {
    public final MainFragment owner;

    @Override
    public void w(int position) {
    }

    @Override
    public void v0(int position) {
        // Only this callback updates pageIndex. The other one ignores its position.
        this.owner.pageIndex = position;
    }

    public MainPageSelectListener(MainFragment owner) {
        this.owner = owner;
    }
}
