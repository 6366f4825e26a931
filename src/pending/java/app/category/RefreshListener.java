package app.category;

import com.renvozo.youyanapp.ui.main.viewmodel.MainFragmentViewModel;

import i1.r.b.Intrinsics;

public final class RefreshListener implements i.y.a.a.i.d {
    public final MainFragment owner;

    @Override
    public final void c(i.y.a.a.f.i_2 it) {
        // Each callback reloads the synthesis data through the view model. The argument is only
        // null-checked.
        Intrinsics.f(it, "it");
        ((MainFragmentViewModel) this.owner.getViewModel()).loadSynthesisData();
    }

    public RefreshListener(MainFragment owner) {
        this.owner = owner;
    }
}
