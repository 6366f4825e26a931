/*
 * Click handler that closes a popup, clears the host's reference to it, and then hides the soft
 * keyboard for the host's activity.
 */
package app.account.ui;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import account.login.util.MeltaZaLoginUtil;
import account.login.util.EmptyCallback;

public final class PopupCloseListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final DialogHost host;
    public final Marker listener;

    public PopupCloseListener(PopupWindow popupWindow, DialogHost host, Marker listener) {
        this.popupWindow = popupWindow;
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
        // The popup is dismissed first and then dropped from the host, so the host does not keep a
        // closed popup.
        host.setPopupWindow(null);
        Marker marker = listener;
        Activity activity = host.getActivity();
        if ((EmptyCallback)marker == null)
            throw null;
        MeltaZaLoginUtil.hideKeyboard(activity);
    }
}
