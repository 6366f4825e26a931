/*
 * Shows a dialog with a caller-supplied message and three actions, sending one statistics event
 * when it is shown and another for whichever action is picked. Confirm starts SMS login with the
 * phone extra, the other action opens the set-password flow through MeltaZaManager.setPassword,
 * and cancel only records its event. The dialog is kept in the static SdkHelper.setPasswordDialog
 * until it is dismissed.
 */
package account.login.util;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.activity.login.MeltaZaLoginSmsActivity;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.common.enums.SceneType;

import account.sdk.res.StringIds;
import app.account.core.MeltaZaManager;
import app.sdk.helper.SdkHelper;
import account.sdk.login.callback.StatisticsUtil;
import app.account.widget.AccountDialog;

public final class SetPasswordDialogRunnable implements Runnable {
    public final BaseMeltaZaActivity activity;
    public final String message;
    public final MeltaZaPhoneExtra phoneExtra;

    public SetPasswordDialogRunnable(BaseMeltaZaActivity activity, String message, MeltaZaPhoneExtra phoneExtra) {
        this.activity = activity;
        this.message = message;
        this.phoneExtra = phoneExtra;
    }

    @Override
    public void run() {
        // The show event is sent before the dialog is built.
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "3", "1", "C3A1L2");
        AccountDialog.Builder builder = new AccountDialog.Builder(activity);
        builder.cancelOnTouchOutside = false;
        builder.title = activity.getResources().getString(StringIds.meltaza_login_dialog_title);
        // The content is the message passed in rather than a resource string, so each caller
        // decides the text.
        builder.content = message;
        builder.cancelText = activity.getResources().getString(StringIds.meltaza_cancel);
        builder.otherText = activity.getResources().getString(StringIds.meltaza_login_phone_set_pwd);
        builder.sureText = activity.getResources().getString(StringIds.meltaza_login_quick_dialog_sure);
        builder.listener = new AccountDialog.DialogActionListener() {
            @Override
            public void onCancel() {
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "3", "2", "C3A2L2S3");
            }

            @Override
            public void onOther() {
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "3", "2", "C3A2L2S2");
                // A query string is built only when a phone number is present, and the area code
                // is added only if it is non-empty. For example, number 5551234 with area code 86
                // gives "phone=5551234&phone_cc=86", and without an area code just
                // "phone=5551234". A missing phone extra or an empty number passes null instead.
                if (phoneExtra != null && !TextUtils.isEmpty(phoneExtra.getPhoneNumber())) {
                    String phoneQuery = "phone=" + phoneExtra.getPhoneNumber();
                    if (!TextUtils.isEmpty(phoneExtra.getAreaCode())) {
                        phoneQuery += "&phone_cc=" + phoneExtra.getAreaCode();
                    }
                    MeltaZaManager.setPassword(activity, phoneQuery);
                } else {
                    MeltaZaManager.setPassword(activity, null);
                }
            }

            @Override
            public void onSure() {
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "3", "2", "C3A2L2S1");
                MeltaZaLoginSmsActivity.start(activity, phoneExtra);
            }
        };
        // Overwrites whatever reference the field held; the dismiss listener below clears it
        // again.
        SdkHelper.setPasswordDialog = builder.create();
        SdkHelper.setPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SdkHelper.setPasswordDialog = null;
            }
        });
        SdkHelper.setPasswordDialog.show();
    }
}
