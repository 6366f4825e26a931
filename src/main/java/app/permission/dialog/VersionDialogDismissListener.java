/*
 * When the update dialog is dismissed, notifies the queue's OnDismissListener first and then the
 * VersionUpdateListener, each only if it is set.
 */
package app.permission.dialog;

import android.content.DialogInterface;

import app.dialog.queue.OnDismissListener;

public final class VersionDialogDismissListener implements DialogInterface.OnDismissListener {

    public final VersionUpdateDialog dialogHelper;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Both fields are read at dismiss time, so listeners assigned after construction still
        // count.
        final OnDismissListener listener = dialogHelper.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
        VersionUpdateListener versionListener = dialogHelper.listener;
        if (versionListener != null) {
            versionListener.onDismiss();
        }
    }

    public VersionDialogDismissListener(VersionUpdateDialog versionUpdateDialog) {
        this.dialogHelper = versionUpdateDialog;
    }
}
