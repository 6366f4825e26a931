package app.ui.dialog;

import android.view.View;

/**
 * A click on the close view calls the owning fragment's O1 with both flags false.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final BottomDialogFragment this$0;

    @Override
    public final void onClick(View view) {
        this.this$0.O1(false, false);
    }

    public CloseClickListener(BottomDialogFragment bottomDialogFragment) {
        this.this$0 = bottomDialogFragment;
    }
}
