/*
 * Builds and shows a dialog with the login title and the meltaza_login_phone_error_pwd text, whose
 * confirm button sends a statistics event and starts MeltaZaLoginSmsActivity with the stored phone
 * extra. The cancel and other actions do nothing. The created dialog is stored in the static
 * SdkHelper.passwordErrorDialog and set back to null when it is dismissed.
 */
package account.login.util;

import android.content.DialogInterface;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.activity.login.MeltaZaLoginSmsActivity;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.common.enums.SceneType;

import account.sdk.res.StringIds;
import app.sdk.helper.SdkHelper;
import account.sdk.login.callback.StatisticsUtil;
import app.account.widget.AccountDialog;

public final class PasswordErrorDialogRunnable implements Runnable {
    public final BaseMeltaZaActivity activity;
    public final MeltaZaPhoneExtra phoneExtra;

    public PasswordErrorDialogRunnable(BaseMeltaZaActivity activity, MeltaZaPhoneExtra phoneExtra) {
        this.activity = activity;
        this.phoneExtra = phoneExtra;
    }

    @Override
    public void run() {
        // Creates and shows a dialog, so run() must execute on the UI thread.
        AccountDialog.Builder builder = new AccountDialog.Builder(activity);
        // Touches outside the dialog do not close it.
        builder.cancelOnTouchOutside = false;
        builder.title = activity.getResources().getString(StringIds.meltaza_login_dialog_title);
        builder.content = activity.getResources().getString(StringIds.meltaza_login_phone_error_pwd);
        builder.cancelText = activity.getResources().getString(StringIds.meltaza_cancel);
        builder.sureText = activity.getResources().getString(StringIds.meltaza_login_quick_dialog_sure);
        builder.listener = new AccountDialog.DialogActionListener() {
            // Only the confirm action has an effect; cancel and the other action are empty.
            @Override
            public void onCancel() {

            }

            @Override
            public void onOther() {

            }

            @Override
            public void onSure() {
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "3", "2", "C3A2L2S1");
                MeltaZaLoginSmsActivity.start(activity, phoneExtra);
            }
        };
        // Kept in a static SdkHelper field so other code can reach the open dialog; the dismiss
        // listener below resets it so a closed dialog is not held.
        SdkHelper.passwordErrorDialog = builder.create();
        SdkHelper.passwordErrorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SdkHelper.passwordErrorDialog = null;
            }
        });
        SdkHelper.passwordErrorDialog.show();
    }
}
