/*
 * Confirm listener for an EntranceDialog: confirming runs the given WebViewActivity's own
 * back-press handling, so it acts like pressing back.
 */
package app.webview.listener;

import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;

import app.entrance.dialog.EntranceDialog;

public final class BackPressListener implements EntranceDialog.OnConfirmListener {

    public final WebViewActivity activity;

    public BackPressListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.onBackPressed();
    }
}
