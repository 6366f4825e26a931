/*
 * When the popup is dismissed, sets its dim amount back to zero through the SDK helper.
 */
package app.account.ui;

import android.widget.PopupWindow;

import app.sdk.helper.SdkHelper;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupWindow popupWindow;

    public PopupDismissListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onDismiss() {
        SdkHelper.setPopupDimAmount(popupWindow, 0.0f);
    }
}
