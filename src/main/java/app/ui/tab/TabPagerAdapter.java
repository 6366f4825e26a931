/*
 * Feeds a ViewPager from two parallel lists, one fragment and one title per page, with the page
 * count taken from the fragment list.
 */
package app.ui.tab;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * fragments and titles are paired by index. titles needs at least as many entries as fragments, or
 * getPageTitle throws.
 */
public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The caller's lists are stored as given, so later changes to them show once
     * notifyDataSetChanged is called.
     */
    public final List<Fragment> fragments;
    public final List<String> titles;

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }

    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
    }

    @Override
    public int getItemPosition(Object obj) {
        // POSITION_NONE makes every notifyDataSetChanged treat all pages as gone and rebuild them.
        return POSITION_NONE;
    }

    public TabPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> list, List<String> list2) {
        // With this behaviour only the current page's fragment is resumed, and the others stop at
        // STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = (List<Fragment>) list;
        this.titles = list2;
    }
}
