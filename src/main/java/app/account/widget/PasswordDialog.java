/*
 * Builder and helpers for a captcha entry dialog. The Builder holds the icon, hint, listener and
 * cancel flags. Its click handlers cast the listener to CaptchaDialogController to reload the
 * captcha, submit the typed text or close the loading state. stripSpaces cleans the typed text
 * before it is submitted.
 */
package app.account.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.ui.CaptchaDialogController;
import app.sdk.helper.SdkHelper;

public class PasswordDialog extends BaseDialog {
    /**
     * An empty type; the Builder's handlers need the listener to be a CaptchaDialogController, or
     * their casts throw.
     */
    public interface PasswordDialogListener {
    }

    public static class Builder {
        public final Context context;
        public Bitmap icon;
        public String hint;
        public PasswordDialogListener listener;
        public boolean cancelOnTouchOutside;
        public boolean cancelable;

        public Builder(Context context) {
            this.context = context;
            cancelOnTouchOutside = true;
            cancelable = true;
        }

        /**
         * The soft keyboard request is posted to the edit text's queue and made only when the
         * builder's context is an Activity.
         */
        public void onShow(EditText editText, DialogInterface dialog1) {
            editText.post(() -> {
                if (context instanceof Activity) {
                    SdkHelper.showSoftInput((Activity) context, editText);
                }
            });
        }

        /**
         * A click on the captcha image asks the controller to load a new captcha into that image.
         */
        public void onImageClick(ImageView verifyImage, View v) {
            ((CaptchaDialogController) listener).loadCaptcha(verifyImage);
        }

        /**
         * The typed text is stripped of spaces and newlines before it goes to the controller with
         * the image view.
         */
        public void onSubmitClick(EditText editText, ImageView verifyImage, View v) {
            ((CaptchaDialogController) listener).submitCaptcha(stripSpaces(editText.getText().toString()), verifyImage);
        }

        /**
         * Cancel closes this dialog first, then tells the controller to dismiss its loading state.
         */
        public void onCancelClick(PasswordDialog dialog, View v) {
            dialog.dismiss();
            ((CaptchaDialogController) listener).dismissLoading();
        }

        /**
         * Only the IME Go action clicks v and returns true; any other action returns false, so the
         * editor's default handling goes on.
         */
        public static boolean onEditorAction(View v, TextView textView, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                v.performClick();
                return true;
            } else return false;
        }
    }

    public PasswordDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Null or empty input is returned unchanged. Otherwise only plain spaces and newlines are
     * removed, so "ab c\n" becomes "abc" while tabs are kept.
     */
    public static String stripSpaces(String password) {
        if (!TextUtils.isEmpty(password)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < password.length(); i++) {
                char temp = password.charAt(i);
                if (temp != ' ' && temp != '\n') {
                    builder.append(temp);
                }
            }
            password = builder.toString();
        }
        return password;
    }
}
