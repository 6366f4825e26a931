/*
 * Observer for load state that updates the report list screen. An idle state hides the loading
 * indicator and ends the refresh. A failure hides the indicator and shows an error view with a
 * fixed message and image. Any other state changes nothing.
 */
package app.im.activity.listener;

import com.blankj.utilcode.util.LogUtils;
import com.renvozo.rensarix.core.ui.BaseActivity;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.im.view.SelectReportListActivity;

import app.ids.drawable.ViewIds;
import app.load.state.LoadState;

import androidx.lifecycle.Observer;

/**
 *      Description:  刷新状态的监听
 */
public final class ReportStatusObserver<T> implements Observer<T> {
    private final SelectReportListActivity activity;
    public ReportStatusObserver(SelectReportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        // The value must be a LoadState, or the cast throws ClassCastException.
        LoadState state = (LoadState) obj;
        if (state instanceof LoadState.IdleState) {
            LogUtils.d("StatusData.Success-->");
            activity.hideLoading(state.message);
            ((YmyyRefreshLayout) activity.findViewCached(ViewIds.rl_select_report_list)).finishRefresh(true);
        } else if (state instanceof LoadState.FailureState) {
            LogUtils.d("StatusData.Error-->");
            activity.hideLoading(state.message);
            // Passing false as the last argument to showErrorView is part of the error view's
            // setup here; the refresh layout is not finished on this path.
            activity.showErrorView("哎呀，加载失败啦~", app.res.DrawableRes.ymyy_ic_net_error, false);
        }
    }
}
