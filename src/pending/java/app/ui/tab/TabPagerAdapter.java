package app.ui.tab;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import g1.n.d.c0;

import i1.r.b.o;

import java.util.List;

/**
 * fragments and titles are paired by index. titles needs at least as many entries as fragments, or
 * e throws.
 */
public final class TabPagerAdapter extends c0 {
    public final List<Fragment> fragments;
    public final List<String> titles;

    @Override
    public int c() {
        return this.fragments.size();
    }

    @Override
    public CharSequence e(int i) {
        // Titles come from the same list object passed in, with no copy.
        return this.titles.get(i);
    }

    @Override
    public Fragment m(int i) {
        return this.fragments.get(i);
    }

    @Override
    public void a(ViewGroup viewGroup, int i, Object obj) {
        o.f(viewGroup, "container");
        o.f(obj, "object");
    }

    @Override
    public int d(Object obj) {
        o.f(obj, "object");
        return -2;
    }

    public TabPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> list, List<String> list2) {
        super(fragmentManager, 1);
        o.f(fragmentManager, "fm");
        o.f(list, "fragments");
        o.f(list2, "tabs");
        this.fragments = (List<Fragment>) list;
        this.titles = list2;
    }
}
