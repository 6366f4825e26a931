/*
 * Handles the two buttons of a permission dialog. Cancel may show a refusal toast, confirm opens
 * the app settings page for the given activity, and both then dismiss the dialog.
 */
package app.permission;

import android.app.Activity;

import app.common.ActivityUtils;
import app.common.util2.CommonUtils;
import app.ui.common.CommonDialog;

public final class PermissionDialogCallback implements CommonDialog.CommonDialogListener {

    public PermissionDialogCallback(boolean showToast, CommonDialog dialog, Activity activity) {
        _showToast = showToast;
        _dialog = dialog;
        _activity = activity;
    }

    @Override
    public void onCancel() {
        // The toast text tells the user they refused the permission request; it appears only when
        // the flag passed at construction is true.
        if (_showToast) CommonUtils.showToast("你拒绝了权限申请");
        _dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        ActivityUtils.openAppSettings(_activity);
        _dialog.dismiss();
    }

    public final boolean _showToast;

    public final CommonDialog _dialog;

    public final Activity _activity;
}
