/*
 * Logs a tab-click analytics event with the clicked tab's type and ID each time a different tab is
 * selected; reselecting the current tab logs nothing.
 */
package encyclopedia.detail;

import app.common.util2.CommonUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.HashMap;
import java.util.Map;

public final class AggregateTabClickListener implements OnTabSelectListener {
    public final Integer[] ids;
    public final String[] types;

    @Override
    public void onTabReselect(int position) {
    }

    public AggregateTabClickListener(String[] types, Integer[] ids) {
        this.types = types;
        this.ids = ids;
    }

    @Override
    public void onTabSelect(int position) {
        // Unlike page views, tab clicks are not de-duplicated, and types and ids must both have an
        // entry at the given position.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("类型", this.types[position]);
        hashMap.put("百科ID", String.valueOf(this.ids[position].intValue()));
        CommonUtils.trackEventParams("baike_aggregate_page_tab_click", hashMap);
    }
}
