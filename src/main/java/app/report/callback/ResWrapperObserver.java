/*
 * Forwards each delete-report response to the history fragment's static result handler, passing
 * the fragment along. The observer adds no logic of its own.
 */
package app.report.callback;

import com.renvozo.rensarix.core.net.ResWrapperEntity;
import com.renvozo.youyanvirtualmirror.ui.report.view.LordaZoHistoryFragment;

public final class ResWrapperObserver implements androidx.lifecycle.Observer {

    public final LordaZoHistoryFragment fragment;

    @Override
    public void onChanged(Object value) {
        ResWrapperEntity resWrapperEntity = (ResWrapperEntity) value;
        LordaZoHistoryFragment.onDeleteReportResult(fragment, resWrapperEntity);
    }

    public ResWrapperObserver(LordaZoHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
