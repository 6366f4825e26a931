/*
 * Shows network prompts for an activity through two dialogs that are built lazily and reused: a
 * confirm dialog with a fixed message and a setting dialog whose message is chosen per error. Both
 * show methods return early when the activity is destroyed and do nothing while their dialog is
 * already visible. After showing, each calls dismissOther, which closes the confirm dialog when it
 * is not the one just shown.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.renvozo.library.medical.common.base.BaseActivity;

import app.medical.resource.StringResIds;
import app.cache.download.DownloadError;
import alert.dialog.MedicalAlertDialog;
import app.common.util.CommonUtils;

import androidx.fragment.app.DialogFragment;

public final class NetworkErrorTipController implements ErrorTipController {

    /**
     * Created on the first showNetworkConfirm and reused afterwards.
     */
    public MedicalAlertDialog confirmDialog;
    /**
     * Created on the first showErrorTip. Its message text is replaced each time it is shown.
     */
    public MedicalAlertDialog settingDialog;

    public final Activity activity;

    public NetworkErrorTipController(Activity mActivity) {
        this.activity = mActivity;
    }

    @Override
    public void showNetworkConfirm() {
        if (BaseActivity.Companion.isActivityDestroyed(this.activity)) {
            return;
        }
        MedicalAlertDialog dialog = this.confirmDialog;

        if (null == dialog) {
            // Built once; the back key can cancel it, but touching outside cannot.
            MedicalAlertDialog.Builder builder = new MedicalAlertDialog.Builder(this.activity);
            builder.setMessage(StringResIds.medical_common_network_confirm_network_1);
            builder.setPositiveButton(StringResIds.medical_common_ok, null);
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(false);
            this.confirmDialog = builder.create();
        }
        Dialog dialog2 = this.confirmDialog;
        boolean showing = false;
        if (null != dialog2 && dialog2.isShowing()) {
            showing = true;
        }

        // When the dialog is not showing, dismiss runs before show. dismissOther receives the
        // confirm dialog itself, so it stays open.
        if (!showing) {
            dialog = this.confirmDialog;
            if (null != dialog) {
                dialog.dismiss();
            }

            dialog2 = this.confirmDialog;
            if (null != dialog2) {
                dialog2.show();
            }

            dismissOther(this.confirmDialog);
        }
    }

    @Override
    public void showErrorTip(DownloadError errorTip) {
        if (BaseActivity.Companion.isActivityDestroyed(this.activity)) {
            return;
        } else {
            MedicalAlertDialog dialog;

            // Error code -2 selects the unzip message. Any other code, or a null error, selects
            // the network message; errorCode -1, for example, shows the network text.
            int failTip  = errorTip != null && errorTip.errorCode == -2 ? StringResIds.medical_common_effect_unzip_error : StringResIds.medical_common_network_confirm_network_1;

            boolean showing = false;
            if (null == this.settingDialog) {
                MedicalAlertDialog.Builder builder = new MedicalAlertDialog.Builder(this.activity);
                builder.setTitle(StringResIds.medical_setting_prompt);
                // Fills the dialog only at build time; the text set before each show replaces it.
                builder.setMessage(StringResIds.medical_common_network_confirm_network_1);
                builder.setPositiveButton(StringResIds.medical_common_ok, null);
                builder.setCancelable(true);
                builder.setCanceledOnTouchOutside(false);
                this.settingDialog = builder.create();
            }

            dialog = this.settingDialog;
            if (null != dialog && dialog.isShowing()) {
                showing = true;
            }

            Dialog dialog2;
            if (!showing) {
                dialog = this.settingDialog;
                if (dialog != null) {
                    // Written straight into the message view, because the dialog is reused and its
                    // builder message was set only once.
                    String message = CommonUtils.getString2(failTip);
                    TextView messageView = dialog.getMessageView();
                    if (messageView != null) {
                        messageView.setText(message);
                    }
                }

                dialog2 = this.settingDialog;
                if (dialog2 != null) {
                    dialog2.show();

                }

                this.dismissOther(this.settingDialog);
            }
        }
    }

    /**
     * Closes the confirm dialog unless it is the one passed in. showErrorTip passes the setting
     * dialog, so an open confirm dialog is dismissed. showNetworkConfirm passes the confirm
     * dialog, so nothing is dismissed.
     */
    public final void dismissOther(Object dialog) {
        Dialog dialog2 = this.confirmDialog;
        if (dialog != dialog2) {
            if (dialog2 instanceof Dialog && dialog2.isShowing()) {
                dialog2.dismiss();
            } else if ((Object) dialog2 instanceof DialogFragment) {
                DialogFragment fragment = (DialogFragment) (Object) dialog2;
                if (fragment.isAdded()) {
                    fragment.dismissAllowingStateLoss();
                }
            }

        }
    }
}
