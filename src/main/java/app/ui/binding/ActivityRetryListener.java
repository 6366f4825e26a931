/*
 * A popup action callback that forwards the popup's action to the activity's onRefresh.
 */
package app.ui.binding;

import com.renvozo.rensarix.core.ui.BaseActivity;

import app.ui.common.PopupHost;

public final class ActivityRetryListener implements PopupHost.PopupActionCallback {

    public ActivityRetryListener(BaseActivity activity) {_activity = activity;}

    @Override
    public void onAction() {
        _activity.onRefresh();
    }

    public final BaseActivity _activity;
}
