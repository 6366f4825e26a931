/*
 * Runnable that copies the fragment's app bar height into its stored header height, storing 0 when
 * the fragment returns no app bar.
 */
package app.category;

import android.widget.LinearLayout;

import com.renvozo.youyanapp.ui.main.view.MineFragment;

public final class HeaderHeightMeasurer implements Runnable {
    public final MineFragment fragment;

    @Override
    public final void run() {
        LinearLayout linearLayout;
        linearLayout = fragment.getAppBarLayout();
        // Android reports a height of 0 for a view that has not been laid out yet.
        fragment.setHeaderHeight(linearLayout != null ? linearLayout.getHeight() : 0);

    }

 public HeaderHeightMeasurer(MineFragment mineFragment){

    fragment=mineFragment ;

}
    }
