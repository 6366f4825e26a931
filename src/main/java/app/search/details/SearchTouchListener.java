package app.search.details;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.ids.drawable.ViewIds;

import app.common.util2.CommonUtils;
import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity;

public final class SearchTouchListener implements View.OnTouchListener {
    public int clickCount;
    public final SearchActivity activity;

    public SearchTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every second touch event (down and up) counts as one click
        this.clickCount++;
        if (this.clickCount == 2) {
            this.clickCount = 0;
            LinearLayout linearLayout = (LinearLayout) this.activity.findViewCached(ViewIds.mLlResult);
            // The event name depends on whether the result panel is showing.
            if (linearLayout.getVisibility() == View.VISIBLE) {
                CommonUtils.trackEvent("search_result_page_search_click");
            } else {
                CommonUtils.trackEvent("search_page_search_click");
            }
        }
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
