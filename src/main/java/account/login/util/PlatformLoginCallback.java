/*
 * Turns a captcha submission into a retry of a third-party platform login: the activity, platform
 * token and platform captured at construction are passed with the submitted code to
 * ThirdLoginUtil.requestThirdLogin, and the image view is ignored.
 */
package account.login.util;

import android.app.Activity;
import android.widget.ImageView;

import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.account.open.PlatformToken;

import app.account.ui.CaptchaSubmitListener;

public final class PlatformLoginCallback implements CaptchaSubmitListener {
    public final Activity activity;
    public final PlatformToken platformToken;
    public final MeltaZaPlatform platform;

    public PlatformLoginCallback(Activity activity, PlatformToken platformToken, MeltaZaPlatform platform) {
        this.activity = activity;
        this.platformToken = platformToken;
        this.platform = platform;
    }

    @Override
    public final void onCaptchaSubmit(String verifyCode, ImageView imageView) {
        ThirdLoginUtil.requestThirdLogin(activity, platformToken, platform, verifyCode);
    }
}
