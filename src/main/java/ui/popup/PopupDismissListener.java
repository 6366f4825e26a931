package ui.popup;

import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

/**
 * Restores the activity window when its popup is dismissed and marks the shared PopupState as no
 * longer showing.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final PopupState state;
    public final FragmentActivity activity;
    
    public PopupDismissListener(final PopupState state, final FragmentActivity activity) {
        this.state = state;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
        // Sets the activity window back to full opacity; the attributes must be re-applied through
        // setAttributes to take effect.
        lp.alpha = 1f;
        this.activity.getWindow().setAttributes(lp);

        this.state.showing = false;
    }
}
