/*
 * Scroll listener that asks the wrapped list view to record item exposure on each scroll callback,
 * as long as that view has an exposure listener set.
 */
package app.recycler.grouped;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;

import app.log.Logger;

/**
 * rv 曝光监听
 */
public final class ExposureScrollListener extends RecyclerView.OnScrollListener {

    public final YmyyExploreRecyclerView recyclerView;

    public ExposureScrollListener(YmyyExploreRecyclerView view) {
        this.recyclerView = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With no exposure listener there is nothing to report to, so tracking is skipped.
        if (this.recyclerView.getOnItemExposureListener() == null) return;
        // Tracking errors are logged and swallowed, so they never leave onScrolled.
        try {
            YmyyExploreRecyclerView.trackExposure(this.recyclerView);
        } catch (Exception e) {
            Logger.error("统计埋点错误 = " + e);
        }

    }
}
