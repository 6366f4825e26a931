/*
 * Watches a Boolean flag for the solution list. When the flag is true it marks mRefreshLayout as
 * having no more data; false changes nothing.
 */
package app.mainpage.product.callback;

import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.mainpage.ui.product.view.SolutionActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.lifecycle.Observer;

public final class SolutionRefreshCompleteObserver<T> implements Observer {
    public final SolutionActivity activity;

    public SolutionRefreshCompleteObserver(SolutionActivity solutionActivity) {
        this.activity = solutionActivity;
    }

    @Override
    public void onChanged(Object o) {
        Boolean bool = (Boolean) o;
        // The check is the opposite of the diary and evaluation observers, where false means no
        // more data.
        if (bool.booleanValue()) {
            ((SmartRefreshLayout) this.activity.findViewCached(ViewIds.mRefreshLayout)).finishLoadMoreWithNoMoreData();
        }
    }
}
