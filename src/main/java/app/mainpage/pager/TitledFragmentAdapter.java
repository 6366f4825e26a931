/*
 * Pages through a list of fragments, taking tab titles from a parallel list. Every page is rebuilt
 * on a data change, and saved fragment states are dropped when state is saved.
 */
package app.mainpage.pager;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TitledFragmentAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;

    public TitledFragmentAdapter(FragmentManager fragmentManager, List<Fragment> list, List<String> list2) {
        // Behavior 0 is BEHAVIOR_SET_USER_VISIBLE_HINT, the legacy visibility mode.
        super(fragmentManager, 0);
        this.fragments = list;
        this.titles = list2;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getItemPosition(Object obj) {
        // POSITION_NONE (-2) makes the pager rebuild every page after notifyDataSetChanged.
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Titles may be fewer than fragments: with two titles, page 2 gets an empty title.
        if (i < this.titles.size()) {
            return this.titles.get(i);
        }
        return "";
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        super.destroyItem(viewGroup, position, obj);
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // The "states" array is cleared so restored pages do not reuse old fragment states.
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }
}
