/*
 * Applies a new tab set and item list to the report fragment: the tabs are rebuilt, the list
 * scrolls to the top, and the adapter's contents are replaced wholesale.
 */
package app.report.callback;

import app.report.popup.LordaZoAdapter;

import com.renvozo.youyanvirtualmirror.data.report.LordaZoWrap;
import com.renvozo.youyanvirtualmirror.ui.report.view.LordaZoFragment;
import com.renvozo.youyanvirtualmirror.ui.report.weight.CanUnSelectTabLayout;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReportTabObserver implements androidx.lifecycle.Observer {

    public final LordaZoFragment fragment;

    @Override
    public void onChanged(Object value) {
        LordaZoWrap res = (LordaZoWrap) value;
        CanUnSelectTabLayout tabLayout = fragment.tabLayout;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        tabLayout.setData(res.getTabList());
        fragment.scrollToTop();
        LordaZoAdapter adapter = fragment.adapterOf();
        List<Object> dataList = res.getDataList();

        if (adapter == null) {
            throw null;
        }
        // dataList must be non-null, or this throws before the adapter is cleared.
        Intrinsics.checkNotNullParameter(dataList, "list");
        adapter.items.clear();
        // The card list entity is dropped along with the old items, so the adapter holds no cards
        // from the previous data until a new entity is set.
        adapter.cardListEntity = null;
        adapter.items.addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    public ReportTabObserver(LordaZoFragment fragment) {
        this.fragment = fragment;
    }
}
