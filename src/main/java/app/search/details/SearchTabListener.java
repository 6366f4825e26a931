/*
 * Logs a result-page tab click, with the tab name chosen by position. Selecting a tab and
 * reselecting it log the same event.
 */
package app.search.details;

import app.common.util2.CommonUtils;

public final class SearchTabListener implements com.flyco.tablayout.listener.OnTabSelectListener {
    @Override
    public void onTabSelect(int position) {
        onTabReselect(position);
    }

    @Override
    public void onTabReselect(int position) {
        // Position 1 maps to "商品", 2 to "日记" and 3 to "机构". Position 0 and any other position map
        // to "全部".
        CommonUtils.trackEventWithParam("search_result_page_tab_click", "tab内容",
                position != 0 ? (position != 1 ? (position != 2 ? (position != 3 ? "全部" : "机构") : "日记") : "商品") : "全部");
    }

}
