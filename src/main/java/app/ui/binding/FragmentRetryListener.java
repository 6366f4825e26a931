/*
 * A popup action callback that starts a fragment refresh through onRefreshStart, where the
 * activity retry listener calls onRefresh instead.
 */
package app.ui.binding;

import com.renvozo.rensarix.core.ui.BaseFragment;

import app.ui.common.PopupHost;

public final class FragmentRetryListener implements PopupHost.PopupActionCallback {

    public FragmentRetryListener(BaseFragment fragment) {_fragment = fragment;}

    @Override
    public void onAction() {
        _fragment.onRefreshStart();
    }

    public final BaseFragment _fragment;
}
