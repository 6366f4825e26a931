package app.mainpage.pager;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import g1.n.d.c0;

import java.util.List;

public class TitledFragmentAdapter extends c0 {
    public List<Fragment> fragments;
    public List<String> titles;

    public TitledFragmentAdapter(FragmentManager fragmentManager, List<Fragment> list, List<String> list2) {
        super(fragmentManager, 0);
        this.fragments = list;
        this.titles = list2;
        h();
    }

    @Override
    public int c() {
        return this.fragments.size();
    }

    @Override
    public Fragment m(int i) {
        return (Fragment) this.fragments.get(i);
    }

    @Override
    public int d(Object obj) {
        return -2;
    }

    @Override
    public CharSequence e(int i) {
        // There may be fewer titles than fragments. With 3 fragments and 2 titles, position 2 gets
        // an empty title.
        if (i < this.titles.size()) {
            return (CharSequence) this.titles.get(i);
        }
        return "";
    }

    @Override
    public void a(ViewGroup viewGroup, int i, Object obj) {
        super.a(viewGroup, i, obj);
    }

    @Override
    public Parcelable j() {
        // A non-null bundle has its "states" array set to null, and a null result passes through
        // unchanged.
        Bundle bundle = (Bundle) super.j();
        if (bundle != null) {
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }
}
