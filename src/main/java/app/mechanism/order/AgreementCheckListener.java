/*
 * Copies the agreement checkbox's checked state into its WarningDelegate's shared agreed flag on
 * each tap, so the delegate tracks the box without reading the view later.
 */
package app.mechanism.order;

import android.view.View;

public final class AgreementCheckListener implements View.OnClickListener {

    public final WarningDelegate delegate;
    public final WarningDelegate.WarningHolder holder;

    public AgreementCheckListener(WarningDelegate delegate, WarningDelegate.WarningHolder holder) {
        this.delegate = delegate;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        delegate.agreed = holder.agreementCheckBox.isChecked();
    }
}
