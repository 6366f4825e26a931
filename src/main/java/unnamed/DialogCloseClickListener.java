/*
 * Handles two buttons of a VersionUpdateDialog: type 0 dismisses its underlying Dialog, and type 1
 * passes the dialog's version to its update listener.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import app.permission.dialog.VersionUpdateDialog;
import app.permission.dialog.VersionUpdateListener;

public final class DialogCloseClickListener implements View.OnClickListener {
    // Selects which of the bound click actions this instance performs.
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Dialog dialog = ((VersionUpdateDialog) this.target).dialog;
                // When the Dialog field is null, throw null raises a NullPointerException instead
                // of dismissing.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    throw null;
                }
            case 1:
                VersionUpdateDialog updateDialog = (VersionUpdateDialog) this.target;
                VersionUpdateListener listener = updateDialog.listener;
                // With no listener set, type 1 does nothing; unlike type 0, it never dismisses the
                // dialog.
                if (listener != null) {
                    listener.onVersionReady(updateDialog.version);
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public DialogCloseClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
