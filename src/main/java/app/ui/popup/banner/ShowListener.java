/*
 * Calls DismissHandler.handleDismiss when the dialog is shown, ignoring which DialogInterface
 * fired; with a null handler the callback does nothing.
 */
package app.ui.popup.banner;

import android.content.DialogInterface;

import app.dialog.queue.DismissHandler;

public final class ShowListener implements DialogInterface.OnShowListener {

    public final DismissHandler handler;

    public ShowListener(DismissHandler dismissHandler) {
        this.handler = dismissHandler;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        DismissHandler dismissHandler = this.handler;
        if (dismissHandler != null) {
            dismissHandler.handleDismiss();
        }
    }
}
