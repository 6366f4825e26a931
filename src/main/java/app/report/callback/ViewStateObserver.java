package app.report.callback;

import androidx.lifecycle.Observer;

import app.load.state.LoadState;
import app.res.DrawableRes;

import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity;

/** The report page's loading state: loading while a report loads, then the report or the error view. */
public final class ViewStateObserver implements Observer<LoadState> {

    public final DetectReportActivity activity;

    public ViewStateObserver(DetectReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(LoadState it) {
        if (it instanceof LoadState.IdleState) {
            activity.showLoading("");
        } else if (it instanceof LoadState.RefreshState) {
            activity.hideLoading("");
        } else if (it instanceof LoadState.FailureState) {
            activity.showErrorView("哎呀，加载失败啦~", DrawableRes.ymyy_ic_net_error, false);
        }
    }
}
