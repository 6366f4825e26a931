/*
 * Handles a fully entered email verification code. It logs the event, stops if the network check
 * fails, hides the keyboard, and posts the activity's register token and the entered code to the
 * account-create endpoint. EmailVerifyCallback, bound to the activity, receives the response.
 */
package account.verify.callback;

import com.renvozo.library.account.activity.verify.MeltaZaVerifyEmailActivity;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.widget.MeltaZaVerifyCode;

import account.login.util.MeltaZaLoginUtil;
import account.sdk.login.callback.StatisticsUtil;
import app.account.core.MeltaZaManager;
import app.account.params2.CommonParams;
import app.account.ui.EmailVerifyCallback;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import app.sdk.helper.SdkHelper;

import java.util.HashMap;

public class EmailCodeListener implements MeltaZaVerifyCode.OnCodeInputListener {
    public final MeltaZaVerifyEmailActivity activity;

    public EmailCodeListener(MeltaZaVerifyEmailActivity meltaZaVerifyEmailActivity) {
        this.activity = meltaZaVerifyEmailActivity;
    }

    @Override
    public void onComplete() {
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "8", "2", "C8A2L2S3");
        // When the check fails, nothing else happens: the keyboard stays open and no request is
        // sent.
        if (MeltaZaLoginUtil.checkNetwork(this.activity, true)) {
            SdkHelper.hideKeyboard(this.activity);
            String str = this.activity.token;
            MeltaZaVerifyEmailActivity meltaZaVerifyEmailActivity2 = this.activity;
            // The token and the entered code are both read before clearState runs below.
            String inputCode = meltaZaVerifyEmailActivity2.verifyCode.getInputCode();
            SceneType sceneType = SceneType.FULL_SCREEN;
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("requestAccountCreate");
            }
            meltaZaVerifyEmailActivity2.clearState();
            HttpRequest httpRequest2 = new HttpRequest();
            httpRequest2.setUrl(MeltaZaManager.getApiHost() + "/account/create.json");

            HashMap<String, String> commonParams = CommonParams.buildDefaultParams();
            commonParams.put("register_token", str);
            commonParams.put("verify_code", inputCode);
            // The false flags and empty token string mean no access token goes into the headers
            // built from these params.
            CommonParams.addHeaders(httpRequest2, false, "", commonParams, false);
            HttpManager instance = CommonParams.getInstance();
            EmailVerifyCallback verifyCallback = new EmailVerifyCallback(meltaZaVerifyEmailActivity2, sceneType);
            // The callback is bound to the request before it is queued, so the response has its
            // handler from the start.
            instance.bindCallback(httpRequest2, verifyCallback);
            instance.enqueueRequest(httpRequest2, verifyCallback, instance.client);
        }
    }

    @Override
    public void onIncomplete() {
    }
}
