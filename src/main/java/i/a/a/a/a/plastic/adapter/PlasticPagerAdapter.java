/*
 * Serves pager pages straight from a fragment list that callers fill, and the page count is the
 * size of that list.
 */
package i.a.a.a.a.plastic.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PlasticPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public PlasticPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        // The null check can only run after super, since the constructor call must come first.
        Intrinsics.checkParameterIsNotNull(fragmentActivity, "activity");
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance at that position, and an index outside the list throws.
        return this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }
}
