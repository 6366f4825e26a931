/*
 * Pages a fixed list of fragments with matching titles over FragmentStatePagerAdapter. It drops
 * the saved fragment states when saving, and makes every page count as changed on each data
 * change.
 */
package app.voucher.list;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class VoucherPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Index-aligned with tabTitles; getPageTitle throws for any position that has no matching
     * title.
     */
    public final List<Fragment> fragments;
    public final List<String> tabTitles;

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(obj, "object");
        super.destroyItem(viewGroup, position, obj);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "object");
        // -2 is POSITION_NONE, so on every notifyDataSetChanged the pager treats each page as
        // removed and recreates it.
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.tabTitles.get(position);
    }

    @Override
    public Parcelable saveState() {
        // The superclass bundle is kept, but its "states" entry is set to null, so pages come back
        // without their saved fragment state after a restore.
        Bundle bundle = (Bundle) super.saveState();
        if (bundle == null) {
            return bundle;
        }
        bundle.putParcelableArray("states", null);
        return bundle;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public VoucherPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> list, List<String> list2) {
        // Behavior 0 is BEHAVIOR_SET_USER_VISIBLE_HINT.
        super(fragmentManager, 0);
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(list, "fragments");
        Intrinsics.checkNotNullParameter(list2, "tabs");
        // The caller's list is cast rather than copied, so later changes the caller makes to it
        // show up in this adapter.
        this.fragments = (List<Fragment>) list;
        this.tabTitles = list2;
        notifyDataSetChanged();
    }
}
