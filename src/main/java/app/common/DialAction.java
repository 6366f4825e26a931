/*
 * Confirm-dialog listener that opens the phone dialer with the stored number prefilled through an
 * ACTION_DIAL "tel:" intent; the user still places the call, and cancel does nothing.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ui.common.BottomDialog.ConfirmCancelListener;

public final class DialAction implements ConfirmCancelListener {
    public final String phoneNumber;
    public final Context context;

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.phoneNumber));
        this.context.startActivity(intent);
    }


    public DialAction(String phoneNumber, Context context) {

        this.phoneNumber = phoneNumber;
        this.context = context;
    }
}
