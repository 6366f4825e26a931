package ui.popup;

import android.widget.PopupWindow;

/**
 * Shared between the popup's owner and PopupDismissListener, which clears showing on dismiss.
 */
public class PopupState {

    public boolean showing;
    public PopupWindow popup;
}
