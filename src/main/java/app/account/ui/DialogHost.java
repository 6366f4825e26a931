/*
 * Abstracts a screen that can supply its activity, hide loading, clear state, show a dialog, hold
 * a popup window and refresh.
 */
package app.account.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.PopupWindow;

public interface DialogHost {

    Activity getActivity();

    void hideLoading();

    void clearState();

    void showDialog(Dialog dialog);

    void setPopupWindow(PopupWindow popupWindow);

    PopupWindow getPopupWindow();

    void refresh();
}
