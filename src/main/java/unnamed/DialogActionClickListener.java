/*
 * Passes a CommonDialog's button clicks to its click listener. Types 0 and 1 dismiss the dialog
 * first and then call onCancel or onConfirm. Types 2 and 3 call onConfirm or onCancel first and
 * dismiss afterwards. When no listener is set, the callback is skipped but the dialog is still
 * dismissed.
 */
package unnamed;

import android.view.View;

import app.ui.common.CommonDialog;

public final class DialogActionClickListener implements View.OnClickListener {
    // Selects which of the bound click actions this instance performs.
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonDialog.dismissSafely((CommonDialog) this.target);
                if (CommonDialog.getClickListener((CommonDialog) this.target) != null) {
                    CommonDialog.getClickListener((CommonDialog) this.target).onCancel();
                    return;
                }
                return;
            case 1:
                CommonDialog.dismissSafely((CommonDialog) this.target);
                if (CommonDialog.getClickListener((CommonDialog) this.target) != null) {
                    CommonDialog.getClickListener((CommonDialog) this.target).onConfirm();
                    return;
                }
                return;
            case 2:
                // The callback runs before dismissal here, the reverse order of types 0 and 1.
                if (CommonDialog.getClickListener((CommonDialog) this.target) != null) {
                    CommonDialog.getClickListener((CommonDialog) this.target).onConfirm();
                }
                CommonDialog.dismissSafely((CommonDialog) this.target);
                return;
            case 3:
                if (CommonDialog.getClickListener((CommonDialog) this.target) != null) {
                    CommonDialog.getClickListener((CommonDialog) this.target).onCancel();
                }
                CommonDialog.dismissSafely((CommonDialog) this.target);
                return;
            default:
                throw null;
        }
    }

    public DialogActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
