/*
 * Builds and shows, on the activity's UI thread, a dialog telling the user the account was
 * forbidden, with the cause when one is given. After showing, it stores the dialog in
 * ForbidDialogManager.dialog so the manager can skip duplicate requests. Its click listener passes
 * confirm or cancel on to the caller's listener, then clears that shared field.
 */
package app.cache.forbid;

import android.app.Activity;
import android.text.TextUtils;

import app.common.util2.CommonUtils;
import app.ui.base.StringResources;
import app.ui.common.CommonDialog;

final class ForbidDialogShower implements Runnable {

    private final Activity activity ;

    private final String forbidCause ;

    private final CommonDialog.CommonDialogListener listener;

    public ForbidDialogShower(Activity activity, String forbidCause , CommonDialog.CommonDialogListener listener) {
        this.activity = activity;
        this.forbidCause = forbidCause;
        this.listener = listener;
    }

    @Override
    public final void run() {
        String content;
        // A null or empty cause selects the generic message; otherwise the cause fills the format
        // placeholder of the second string.
        if(TextUtils.isEmpty(forbidCause)){
            content = CommonUtils.getLocalizedString(StringResources.ymyy_text_your_account_was_forbidden_by_system);
        }else{
            content = String.format(CommonUtils.getLocalizedString(StringResources.ymyy_text_your_account_was_forbidden_by_system_because_x) , forbidCause);
        }
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitleText(CommonUtils.getLocalizedString(StringResources.ymyy_text_warm_prompt));
        dialog.setMessage(content);
        dialog.buttonMode = 8;
        dialog.type = 999;
        dialog.setConfirmText(CommonUtils.getLocalizedString(StringResources.ymyy_i_know));
        dialog.setClickListener(new CommonDialog.CommonDialogListener() {
            @Override
            public void onConfirm() {
                // The caller's listener may be null, so it is checked before forwarding.
                CommonDialog.CommonDialogListener listener = ForbidDialogShower.this.listener;
                if (listener != null) {
                    listener.onConfirm();
                }
                // Clearing the shared field lets the next showForbidDialog call create a fresh
                // dialog.
                ForbidDialogManager.dialog = null;
            }

            @Override
            public void onCancel() {
                CommonDialog.CommonDialogListener listener = ForbidDialogShower.this.listener;
                if (listener != null) {
                    listener.onCancel();
                }
                ForbidDialogManager.dialog = null;
            }
        });
        dialog.show();
        // The dialog is recorded only after show, so the manager's isShowing check sees a live
        // dialog.
        ForbidDialogManager.dialog = dialog;
    }


}
