/*
 * Watches a Boolean flag for the evaluation list. When the flag is false it marks the refresh
 * layout under mRvEvaluate as having no more data; true changes nothing.
 */
package app.mainpage.product.callback;

import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.product.view.AllEvaluateActivity;

import androidx.lifecycle.Observer;

public final class AllEvaluateRefreshObserver<T> implements Observer {
    public final AllEvaluateActivity activity;

    public AllEvaluateRefreshObserver(AllEvaluateActivity allEvaluateActivity) {
        this.activity = allEvaluateActivity;
    }

    @Override
    public void onChanged(Object o) {
        Boolean bool = (Boolean) o;
        // The value is unboxed, so it must not be null.
        if (!bool.booleanValue()) {
            ((YmyyRefreshLayout) this.activity.findViewCached(ViewIds.mRvEvaluate)).finishLoadMoreWithNoMoreData();
        }
    }
}
