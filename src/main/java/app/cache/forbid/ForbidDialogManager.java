/*
 * Keeps at most one forbid dialog on screen through the static dialog field, which
 * ForbidDialogShower sets after showing and clears on confirm or cancel.
 */
package app.cache.forbid;

import android.app.Activity;

import app.core.AppManager;
import app.ui.common.CommonDialog;

import com.blankj.utilcode.util.LogUtils;

public final class ForbidDialogManager {
    public static final ForbidDialogManager INSTANCE = new ForbidDialogManager();

    public static CommonDialog dialog = null;

    public final synchronized void showForbidDialog(String forbidCause , CommonDialog.CommonDialogListener listener) {
        LogUtils.d("forbidDialog = " + (dialog == null ? null : Boolean.valueOf(dialog.isShowing())));
        // A new dialog is posted only when none is recorded or the recorded one has stopped
        // showing; with no top activity the request is dropped.
        if(dialog == null || !dialog.isShowing()){
            AppManager.MainBridge bridge = AppManager.bridge;
            Activity currentActivity = bridge != null ? bridge.getTopActivity() : null;
            if (currentActivity != null) {
                currentActivity.runOnUiThread(new ForbidDialogShower(currentActivity , forbidCause ,listener));
            }
        }
    }

}
