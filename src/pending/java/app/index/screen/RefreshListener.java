package app.index.screen;

public final class RefreshListener implements i.y.a.a.i.d {
    public final HomeFragment fragment;

    public RefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void c(i.y.a.a.f.i_2 refreshLayout) {
        // A pull to refresh reloads all home data. The layout argument is not used.
        fragment.getViewModel().loadSynthesisData();
    }
}
