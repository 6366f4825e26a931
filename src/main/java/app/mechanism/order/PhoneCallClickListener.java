/*
 * Forwards a tap on the phone row to the PhoneNumberDelegate's listener as event 1011 with the row
 * position and data 0, skipping it when the holder has no adapter position or no listener is set.
 */
package app.mechanism.order;

import android.view.View;

public final class PhoneCallClickListener implements View.OnClickListener {

    public final PhoneNumberDelegate delegate;
    public final PhoneNumberDelegate.PhoneNumberHolder holder;

    public PhoneCallClickListener(PhoneNumberDelegate delegate, PhoneNumberDelegate.PhoneNumberHolder holder) {
        this.delegate = delegate;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (holder.getAdapterPosition() >= 0 && delegate.listener != null) {
            delegate.listener.onBaseItemMultiClick(1011, holder.getAdapterPosition(), 0);
        }
    }
}
