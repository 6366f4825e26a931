/*
 * Callback that receives the entered captcha text and the captcha image view, e.g. to resend a
 * request with the captcha.
 */
package app.account.ui;

import android.widget.ImageView;

public interface CaptchaSubmitListener {
    void onCaptchaSubmit(String captcha, ImageView view);
}
