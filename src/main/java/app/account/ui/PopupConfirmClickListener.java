/*
 * Closes the popup on tap and clears the host's popup reference, so the host no longer holds the
 * dismissed window.
 */
package app.account.ui;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupConfirmClickListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final DialogHost handler;

    public PopupConfirmClickListener(PopupWindow popupWindow, DialogHost handler) {
        this.popupWindow = popupWindow;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        handler.setPopupWindow(null);
    }
}
