/*
 * Watches a Boolean flag for the diary list. When the flag is false it marks the refresh layout
 * under mRvDiary as having no more data to load; true leaves the layout unchanged.
 */
package app.mainpage.product.callback;

import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.product.view.AllDiaryOfProductDetailActivity;

import androidx.lifecycle.Observer;

public final class AllDiaryRefreshObserver<T> implements Observer {
    public final AllDiaryOfProductDetailActivity activity;

    public AllDiaryRefreshObserver(AllDiaryOfProductDetailActivity allDiaryOfProductDetailActivity) {
        this.activity = allDiaryOfProductDetailActivity;
    }

    @Override
    public void onChanged(Object o) {
        Boolean bool = (Boolean) o;
        // The value is unboxed, so it must not be null.
        if (!bool.booleanValue()) {
            ((YmyyRefreshLayout) this.activity.findViewCached(ViewIds.mRvDiary)).finishLoadMoreWithNoMoreData();
        }
    }
}
