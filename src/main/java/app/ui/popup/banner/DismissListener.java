/*
 * Adapts the platform dialog dismiss callback to the queue's OnDismissListener, ignoring which
 * DialogInterface fired and calling onDismiss with no arguments.
 */
package app.ui.popup.banner;

import android.content.DialogInterface;

import app.dialog.queue.OnDismissListener;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final OnDismissListener dismissListener;

    public DismissListener(OnDismissListener dismissListener2) {
        this.dismissListener = dismissListener2;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dismissListener.onDismiss();
    }
}
