package app.voucher.list;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import g1.n.d.c0;

import i1.r.b.Intrinsics;

import java.util.List;

/**
 * Serves a list of fragments with matching titles. Both lists are kept by reference, and e(i)
 * needs one title per fragment index.
 */
public final class VoucherPagerAdapter extends c0 {
    public final List<Fragment> fragments;
    public final List<String> tabTitles;

    @Override
    public void a(ViewGroup viewGroup, int i, Object obj) {
        Intrinsics.f(viewGroup, "container");
        Intrinsics.f(obj, "object");
        super.a(viewGroup, i, obj);
    }

    @Override
    public int c() {
        return this.fragments.size();
    }

    @Override
    public int d(Object obj) {
        Intrinsics.f(obj, "object");
        // -2 is returned for every object, whatever its position.
        return -2;
    }

    @Override
    public CharSequence e(int i) {
        return this.tabTitles.get(i);
    }

    @Override
    public Parcelable j() {
        // A null result is passed through. Otherwise the "states" entry is replaced with null
        // before the bundle is returned.
        Bundle bundle = (Bundle) super.j();
        if (bundle == null) {
            return bundle;
        }
        bundle.putParcelableArray("states", null);
        return bundle;
    }

    @Override
    public Fragment m(int i) {
        return this.fragments.get(i);
    }

    public VoucherPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> list, List<String> list2) {
        super(fragmentManager, 0);
        Intrinsics.f(fragmentManager, "fm");
        Intrinsics.f(list, "fragments");
        Intrinsics.f(list2, "tabs");
        this.fragments = (List<Fragment>) list;
        this.tabTitles = list2;
        h();
    }
}
