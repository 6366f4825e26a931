/*
 * Pages through a list of fragments with blank tab titles. It rebuilds pages on each data change
 * and keeps no saved fragment states when state is saved.
 */
package app.mainpage.pager;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        // Behavior 0 is BEHAVIOR_SET_USER_VISIBLE_HINT, the legacy mode that still gives
        // setUserVisibleHint calls.
        super(fragmentManager, 0);
        this.fragments = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged each page is destroyed
        // and rebuilt from the list.
        return -2;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        super.destroyItem(viewGroup, position, obj);
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // Blanking the "states" entry stops saved fragment states from being restored, so
            // pages start fresh.
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }
}
