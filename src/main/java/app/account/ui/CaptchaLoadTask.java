/*
 * Fetches a captcha image on a background thread and shows it on the activity's UI thread. The run
 * requests the captcha endpoint and decodes the bytes into a bitmap. It then posts a Runnable that
 * reads the activity's tipDialog under its lock. If that dialog is showing, the Runnable refreshes
 * the image in it. Otherwise it replaces any tip dialog with a new captcha dialog wired to a
 * CaptchaDialogController. The new dialog is stored back into tipDialog, so the next load for the
 * same activity only updates the image.
 */
package app.account.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.AccountStyleRes;
import app.account.core.MeltaZaManager;
import app.account.params2.CommonParams;
import app.sdk.helper.SdkHelper;
import app.account.widget.PasswordDialog;
import app.http2.HttpManager;
import app.http2.HttpRequest;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class CaptchaLoadTask implements Runnable {
    /**
     * Activity, listener and view are held weakly, and each is fetched again with get() before
     * use.
     */
    public final WeakReference<BaseMeltaZaActivity> activityRef;
    public final WeakReference<CaptchaSubmitListener> listenerRef;
    public final WeakReference<ImageView> viewRef;
    public final String account;

    public CaptchaLoadTask(BaseMeltaZaActivity activity, String account,
                           ImageView view, CaptchaSubmitListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listenerRef = new WeakReference<>(listener);
        this.viewRef = new WeakReference<>(view);
        this.account = account;
        // The task, listener and view are also registered with the activity through addObserver,
        // in that order.
        activity.addObserver(this);
        activity.addObserver(listener);
        activity.addObserver(view);
    }

    @Override
    public void run() {
        final Bitmap captchaBitmap;

        try {
            HttpRequest request2 = new HttpRequest();
            // The request URL is the API host followed by /captcha/show.
            request2.setUrl(MeltaZaManager.getApiHost() + "/captcha/show");
            CommonParams.addHeaders(request2, true, "", CommonParams.buildDefaultParams(), false);
            HttpManager httpManager = CommonParams.getHttpManager();
            okhttp3.Response response = httpManager.executeRequest(request2, httpManager.client);
            byte[] bytes = null;
            // A null response or a failed body read leaves bytes null, and that null is still
            // handed to decodeBitmap.
            if (response != null) {
                try {
                    bytes = response.body().bytes();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
            captchaBitmap = SdkHelper.decodeBitmap(bytes);

            BaseMeltaZaActivity activity = activityRef.get();
            // Returns without touching the UI when the activity has been collected or is
            // finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread, because the activity may start finishing
                    // between posting and running.
                    if (activity.isFinishing()) {
                        return;
                    }

                    boolean isShowing;
                    // tipDialog is read under activity.lock, the same lock used when the new
                    // dialog is stored below.
                    synchronized (activity.lock) {
                        isShowing = activity.tipDialog != null && activity.tipDialog.isShowing();
                    }

                    // Refresh the image of the open dialog, otherwise show a new captcha dialog
                    if (isShowing) {
                        ImageView view = viewRef.get();
                        if (view != null) {
                            // A null or recycled bitmap leaves the current image in place.
                            if (captchaBitmap != null && !captchaBitmap.isRecycled()) {
                                view.setImageBitmap(captchaBitmap);
                            }
                        }
                    } else {
                        BaseMeltaZaActivity dialogActivity = activity;
                        Bitmap bitmap = captchaBitmap;
                        String title = account;
                        CaptchaSubmitListener submitListener = listenerRef.get();

                        if (dialogActivity == null || dialogActivity.isFinishing()) {
                            return;
                        }

                        // Closes whatever tip dialog is open before the captcha dialog replaces
                        // it, and the finishing check is repeated afterwards.
                        dialogActivity.dismissTipDialog();

                        if (dialogActivity.isFinishing()) {
                            return;
                        }

                        PasswordDialog.Builder controller = new PasswordDialog.Builder(dialogActivity);
                        controller.cancelable = false;
                        controller.cancelOnTouchOutside = false;
                        controller.icon = bitmap;
                        controller.hint = title;
                        // The controller gets the account string as its phone, so a reload from
                        // the dialog requests a captcha for the same account.
                        controller.listener = new CaptchaDialogController(submitListener, dialogActivity, title);
                        PasswordDialog dialog = new PasswordDialog(controller.context,
                                AccountStyleRes.AccountMDDialog_Compat_Alert);
                        LayoutInflater inflater = LayoutInflater.from(controller.context);
                        // The layout is inflated with a null parent and becomes the dialog's
                        // content view below.
                        View inflate = inflater.inflate(AccountLayoutRes.meltaza_dialog_verify_layout, null);
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        TextView tv_login_verify_title = (TextView) inflate.findViewById(AccountIdRes.tv_login_verify_title);
                        tv_login_verify_title.setText(controller.hint);
                        ImageView iv_captcha = (ImageView) inflate.findViewById(AccountIdRes.iv_capture);
                        iv_captcha.setImageBitmap(controller.icon);
                        // Tapping either the image or the error text routes to onImageClick with
                        // the captcha image view.
                        View.OnClickListener imageClickListener = v -> controller.onImageClick(iv_captcha, v);
                        iv_captcha.setOnClickListener(imageClickListener);
                        TextView tv_login_error = (TextView) inflate.findViewById(AccountIdRes.tv_login_error);
                        tv_login_error.setOnClickListener(imageClickListener);
                        EditText et_login_verify_code = (EditText) inflate.findViewById(AccountIdRes.et_login_verify_code);
                        et_login_verify_code.setImeOptions(EditorInfo.IME_ACTION_GO);
                        View tv_dialog_sure = inflate.findViewById(AccountIdRes.tv_dialog_sure);
                        // The confirm button hands the code field and the image view to
                        // onSubmitClick.
                        tv_dialog_sure.setOnClickListener(v -> controller.onSubmitClick(et_login_verify_code, iv_captcha, v));
                        View tv_dialog_cancel = inflate.findViewById(AccountIdRes.tv_dialog_cancel);
                        tv_dialog_cancel.setOnClickListener(v -> controller.onCancelClick(dialog, v));
                        // The editor listener is installed only when the builder's context is an
                        // Activity. It passes editor actions, including the GO action set above,
                        // to onEditorAction together with the confirm button.
                        if (controller.context instanceof Activity) {
                            et_login_verify_code.setOnEditorActionListener((tv, actionId, event) ->
                                    PasswordDialog.Builder.onEditorAction(tv_dialog_sure, tv, actionId, event));
                        }

                        dialog.setCancelable(controller.cancelable);
                        dialog.setCanceledOnTouchOutside(controller.cancelOnTouchOutside);
                        // Any dismiss listener is cleared, while the show listener hands the code
                        // field to onShow.
                        dialog.setOnDismissListener(null);
                        DialogInterface.OnShowListener onShowListener = dialogInterface ->
                                controller.onShow(et_login_verify_code, dialogInterface);
                        dialog.setOnShowListener(onShowListener);
                        dialog.setContentView(inflate);
                        // The dialog is stored only after show(), and under the lock, so a later
                        // load sees isShowing as true and just refreshes the image.
                        dialog.show();

                        synchronized (dialogActivity.lock) {
                            dialogActivity.tipDialog = dialog;
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only failures before runOnUiThread land here. Exceptions inside the posted Runnable
            // happen later on the UI thread, outside this try.
            e.printStackTrace();
        }
    }
}
