/*
 * Handles the forget-password tap in a popup. It dismisses the popup, clears the host's popup
 * reference and opens the web view at the forget action with the client id.
 */
package app.account.ui;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.renvozo.library.account.activity.MeltaZaWebViewActivity;

import app.account.core.MeltaZaManager;
import account.login.util.MeltaZaLoginUtil;

public final class ForgetPasswordClickListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final DialogHost owner;
    public final Marker config;

    public ForgetPasswordClickListener(PopupWindow popupWindow, DialogHost owner, Marker config) {
        this.popupWindow = popupWindow;
        this.owner = owner;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        owner.setPopupWindow(null);
        Marker config = this.config;
        Activity activity = owner.getActivity();
        // A null config throws only after the popup has already been dismissed.
        if (config == null) {
            throw new NullPointerException();
        }
        String params = !TextUtils.isEmpty(MeltaZaLoginUtil.savedEmail) ? "&appeal_by=2&email=" + Uri.encode(MeltaZaLoginUtil.savedEmail)
                : "&appeal_by=2";
        MeltaZaWebViewActivity.startWithParams(activity, MeltaZaManager.getClientId(),
                "/index.html#/client/dispatch?action=forget", params);
    }
}
