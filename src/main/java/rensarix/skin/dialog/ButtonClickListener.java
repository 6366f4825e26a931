/*
 * Routes clicks from the three buttons of a SaveReportDialog. The index picks which
 * SaveReportListener callback to fire, and the dialog is then dismissed for each valid index. The
 * owner is cast to SaveReportDialog for every index, so it must be one.
 */
package rensarix.skin.dialog;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * 0 means cancel, 1 close and 2 confirm, matching how SaveReportDialog wires its buttons.
     */
    public final int index;
    public final Object owner;

    public ButtonClickListener(int i, Object obj) {
        this.index = i;
        this.owner = obj;
    }

    @Override public final void onClick(View view) {
        switch (this.index) {
            case 0:
                SaveReportDialog saveReportDialog = (SaveReportDialog) this.owner;
                // The listener is optional; dismissal still happens when it is null.
                if (saveReportDialog.listener != null) {
                    saveReportDialog.listener.onCancel();
                }
                saveReportDialog.dialog.dismiss();
                return;
            case 1:
                SaveReportDialog saveReportDialog2 = (SaveReportDialog) this.owner;
                if (saveReportDialog2.listener != null) {
                    saveReportDialog2.listener.onClose();
                }
                saveReportDialog2.dialog.dismiss();
                return;
            case 2:
                SaveReportDialog saveReportDialog3 = (SaveReportDialog) this.owner;
                if (saveReportDialog3.listener != null) {
                    saveReportDialog3.listener.onConfirm();
                }
                saveReportDialog3.dialog.dismiss();
                return;
            default:
                // Any other index throws a NullPointerException, because throwing null does so.
                throw null;
        }
    }
}
