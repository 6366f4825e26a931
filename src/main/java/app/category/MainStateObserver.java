/*
 * Watches the main fragment's load state and updates the refresh layout and the title background
 * to match. An idle state ends the refresh, shows the title background and enables
 * pull-to-refresh. A failure shows a network toast, ends the refresh, hides the title background
 * and disables pull-to-refresh when the view model has no data. Any other state changes nothing.
 */
package app.category;

import android.view.View;
import android.widget.RelativeLayout;

import app.ids.ViewIds;
import app.load.state.LoadState;

import app.common.util2.CommonUtils;

import com.renvozo.youyanapp.ui.main.viewmodel.MainFragmentViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

public final class MainStateObserver<T> implements androidx.lifecycle.Observer<Object> {
    public final MainFragment owner;

    @Override
    public final void onChanged(Object value) {
        // The cast expects only LoadState values to be posted to the observed data, and any other
        // type would throw here.
        LoadState state = (LoadState) value;
        {
            // launchVmRequest posts IdleState when the request has finished without error.
            if (state instanceof LoadState.IdleState) {
                ((SmartRefreshLayout) this.owner.requireView().findViewById(ViewIds.mRefreshLayout)).finishRefresh();
                RelativeLayout titleBg = (RelativeLayout) this.owner.requireView().findViewById(ViewIds.mRlTitleBg);
                Intrinsics.checkNotNullExpressionValue(titleBg, "mRlTitleBg");
                // The title background shows after a successful load and hides
                // after a failure.
                titleBg.setVisibility(View.VISIBLE);
                ((SmartRefreshLayout) this.owner.requireView().findViewById(ViewIds.mRefreshLayout)).setEnableRefresh(true);
            } else if (state instanceof LoadState.FailureState) {
                CommonUtils.showToast("网络连接失败,请稍后重试~");
                ((SmartRefreshLayout) this.owner.requireView().findViewById(ViewIds.mRefreshLayout)).finishRefresh();
                RelativeLayout titleBg = (RelativeLayout) this.owner.requireView().findViewById(ViewIds.mRlTitleBg);
                Intrinsics.checkNotNullExpressionValue(titleBg, "mRlTitleBg");
                titleBg.setVisibility(View.GONE);
                // After a failure, refresh stays enabled when data is already shown so the user
                // can pull again, and it is turned off when nothing is loaded.
                if (((MainFragmentViewModel) this.owner.getViewModel()).isEmpty()) {
                    ((SmartRefreshLayout) this.owner.requireView().findViewById(ViewIds.mRefreshLayout)).setEnableRefresh(false);
                }
            }
        }

    }

    public MainStateObserver(MainFragment owner) {
        this.owner = owner;
    }
}
