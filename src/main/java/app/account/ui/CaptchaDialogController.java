/*
 * Listener behind the captcha dialog, holding the submit callback, the activity and the account
 * string used as the dialog title. Reloading the image queues a CaptchaLoadTask on
 * ThreadPools.executor. Submitting forwards non-blank captcha text to the callback.
 */
package app.account.ui;

import android.text.TextUtils;
import android.widget.ImageView;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

import app.account.widget.PasswordDialog;

public final class CaptchaDialogController implements PasswordDialog.PasswordDialogListener {

    public final CaptchaSubmitListener submitListener;
    public final BaseMeltaZaActivity activity;
    public final String phone;

    public CaptchaDialogController(CaptchaSubmitListener submitImpl,
                                   BaseMeltaZaActivity activity, String phoneNumberStr) {
        this.submitListener = submitImpl;
        this.activity = activity;
        this.phone = phoneNumberStr;
    }

    public void dismissLoading() {
        activity.hideLoading();
    }

    /**
     * While the captcha dialog is still showing, that task only swaps the bitmap in the given
     * image view.
     */
    public void loadCaptcha(ImageView imageView) {
        CaptchaLoadTask task = new CaptchaLoadTask(activity, phone, imageView, submitListener);
        ThreadPools.executor.execute(task);
    }

    public void submitCaptcha(String captcha, ImageView imageView) {
        // Blank or whitespace-only input, e.g. "  ", is dropped silently. Text that passes the
        // check is forwarded untrimmed.
        if (TextUtils.isEmpty(captcha.trim())) {
            return;
        }

        if (submitListener != null) {
            submitListener.onCaptchaSubmit(captcha, imageView);
        }
    }
}
