package app.search.details;

import app.common.util2.CommonUtils;

public final class SearchTabListener implements i.l.a.g.b {
    @Override
    public void w(int position) {
    }

    @Override
    public void v0(int position) {
        // Positions 0 to 3 have their own labels; any other position reuses the position-0 label.
        CommonUtils.trackEventWithParam("search_result_page_tab_click", "tab内容",
                position != 0 ? (position != 1 ? (position != 2 ? (position != 3 ? "全部" : "机构") : "日记") : "商品") : "全部");
    }

}
