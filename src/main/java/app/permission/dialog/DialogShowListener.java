/*
 * Show listener that, once the dialog appears, calls handleDismiss on the DismissHandler given at
 * construction; a null handler makes it do nothing. VersionUpdateDialog.setDismissHandler installs
 * it.
 */
package app.permission.dialog;

import android.content.DialogInterface;

import app.dialog.queue.DismissHandler;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final DismissHandler handler;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        final DismissHandler handler = this.handler;
        if (handler != null) {
            handler.handleDismiss();
        }
    }

    public DialogShowListener(DismissHandler dismissHandler) {
        this.handler = dismissHandler;
    }
}
