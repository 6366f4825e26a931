/*
 * Click handler bound to a single tab position: it selects that tab in its adapter and reports the
 * choice to the tab layout's listener.
 */
package lordazo.widget;

import android.view.View;

import app.mirror.listener.OnValueChangeListener;

import com.renvozo.youyanvirtualmirror.ui.report.weight.CanUnSelectTabLayout;

public final class TabClickListener implements View.OnClickListener {

    public final CanUnSelectTabLayout.TabAdapter owner;

    public final int position;

    @Override
    public final void onClick(View view) {
        // Clicks are ignored while the layout's smoothScroll flag is false, and when this tab is
        // already selected, so a repeated click on the selected tab is not reported.
        if (!owner.tabLayout.smoothScroll || owner.selectedPosition == position) {
            return;
        }
        owner.selectTab(position, false);
        OnValueChangeListener tabListener = owner.tabLayout.tabListener;
        if (tabListener != null) {
            tabListener.onValueChanged(position, true);
        }
    }

    public TabClickListener(CanUnSelectTabLayout.TabAdapter tabAdapter, int position) {
        this.owner = tabAdapter;
        this.position = position;
    }
}
