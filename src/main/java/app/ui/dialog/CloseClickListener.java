package app.ui.dialog;

import android.view.View;

/**
 * A click on the close view dismisses the owning fragment.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final BottomDialogFragment this$0;

    @Override
    public final void onClick(View view) {
        this.this$0.dismiss();
    }

    public CloseClickListener(BottomDialogFragment bottomDialogFragment) {
        this.this$0 = bottomDialogFragment;
    }
}
