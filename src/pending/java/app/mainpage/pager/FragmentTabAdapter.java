package app.mainpage.pager;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import g1.n.d.c0;

import java.util.List;

public class FragmentTabAdapter extends c0 {
    public List<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager, 0);
        this.fragments = list;
        h();
    }

    @Override
    public int c() {
        return this.fragments.size();
    }

    @Override
    public CharSequence e(int i) {
        // Every tab title is empty.
        return "";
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
    public void a(ViewGroup viewGroup, int i, Object obj) {
        super.a(viewGroup, i, obj);
    }

    @Override
    public Parcelable j() {
        // The superclass result is cast to Bundle, and a null result is returned as is. Otherwise
        // its "states" array is replaced with null.
        Bundle bundle = (Bundle) super.j();
        if (bundle != null) {
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }
}
