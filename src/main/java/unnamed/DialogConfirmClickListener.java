package unnamed;

import android.view.View;

import app.ui.dialog.CommonDialog;

/**
 * CommonDialog (app.ui.dialog) buttons: type 0 confirms and type 1 cancels. Both dismiss first, then forward the
 * same clicked view to the matching listener when one is set.
 */
public final class DialogConfirmClickListener implements View.OnClickListener {
    // Selects which of the bound click actions this instance performs.
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((CommonDialog) this.target).dismiss();
                // Read after dismiss, so the callback always runs on an already-dismissed dialog.
                View.OnClickListener onClickListener = ((CommonDialog) this.target).confirmListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    return;
                }
                return;
            case 1:
                ((CommonDialog) this.target).dismiss();
                View.OnClickListener onClickListener2 = ((CommonDialog) this.target).cancelListener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public DialogConfirmClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
