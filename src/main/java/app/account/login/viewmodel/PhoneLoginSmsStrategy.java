/*
 * Runs the SMS code screen for logging in with a phone number. sendPhoneCode asks LoginSmsUtil for
 * a code and posts a bean holding the phone and the returned captcha into verifyPhoneData.
 * submitPhoneCode logs in with that captcha, the phone and the typed code, and does nothing before
 * a bean exists. A text resend replaces the captcha on the stored bean and restarts the 60-second
 * countdown, and a voice resend goes through smsCallback. Layouts and flags are chosen by
 * sceneType.
 */
package app.account.login.viewmodel;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.activity.login.MeltaZaLoginSmsActivity;
import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;
import com.renvozo.library.account.city.activity.MeltaZaMobilePhoneCodeActivity;
import com.renvozo.library.account.common.enums.SceneType;

import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;
import app.sdk.helper.SdkHelper;
import account.sdk.login.callback.StatisticsUtil;
import app.account.ui.VerifyResultListener;
import account.login.util.LoginSmsUtil;
import app.account.widget.AccountDialog;

public final class PhoneLoginSmsStrategy extends BaseAccountViewModel {
    
    /**
     * Starts empty and is returned unchanged by getPhoneTitle.
     */
    public String platform = "";
    /**
     * Listener for the voice-code request. Success starts the 60-second countdown and failure
     * cancels it.
     */
    public final VerifyResultListener smsCallback = new VerifyResultListener() {
        @Override
        public void onFailed() {
            PhoneLoginSmsStrategy.this.cancelCountDown();
        }
        
        @Override
        public void onSuccess() {
            PhoneLoginSmsStrategy.this.startCountDown(60L);
        }
    };

    @Override
    public boolean isPhoneVerifyEnabled() {
        // False only for AD_HALF_SCREEN; every other scene enables it.
        return this.sceneType != SceneType.AD_HALF_SCREEN;
    }
    
    @Override
    public void onPhoneBindStart(BaseMeltaZaActivity activity) {
        MeltaZaLoginSmsActivity.start(activity, null);
    }
    
    @Override
    public void onPhoneBindSuccess(final BaseMeltaZaActivity activity) {
        final MeltaZaVerifyPhoneDataBean verifyPhoneDataBean = this.verifyPhoneData.getValue();
        if (verifyPhoneDataBean != null) {
            StatisticsUtil.sendEvent(this.sceneType, "4", "2", "C4A2L2S3");
            LoginSmsUtil.sendSmsCode(activity, this.sceneType, verifyPhoneDataBean.getPhoneCC(), verifyPhoneDataBean.getPhoneNum(), null, "", null, new LoginSmsUtil.SmsVerifyListener() {
                @Override
                public void onFailed() {
                }
                
                @Override
                public void onSuccess(String areaCode, String phone, String captcha) {
                    verifyPhoneDataBean.setCaptcha(captcha);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            PhoneLoginSmsStrategy.this.startCountDown(60L);
                        }
                    });
                }
            });
        }
    }
    
    @Override
    public void onPhoneBindFail(BaseMeltaZaActivity activity) {
        MeltaZaVerifyPhoneDataBean verifyPhoneDataBean = this.verifyPhoneData.getValue();
        if (verifyPhoneDataBean != null) {
            StatisticsUtil.sendEvent(this.sceneType, "4", "2", "C4A2L2S5");
            // The business type here is always "login", unlike the bind strategy, which derives it
            // from its mode.
            SdkHelper.requestVoiceVerifyCode(activity, this.sceneType, "login", 
                                             verifyPhoneDataBean.getPhoneCC(), verifyPhoneDataBean.getPhoneNum(), "", null, this.smsCallback);
        }
    }

    @Override
    public void showPhoneDialog(Context context, AccountDialog.Builder builder) {
        builder.title = context.getResources().getString(StringIds.meltaza_login_dialog_title);
        builder.content = context.getString(StringIds.meltaza_login_phone_dialog_content);
        builder.cancelText = context.getString(StringIds.meltaza_cancel);
        builder.sureText = context.getString(StringIds.meltaza_login_phone_dialog_confirm);
    }

    @Override
    public void submitPhoneCode(final BaseMeltaZaActivity activity, String inputCode, boolean fromUser) {
        if (fromUser) {
            StatisticsUtil.sendEvent(this.sceneType, "4", "2", "C4A2L2S1");
        } else {
            StatisticsUtil.sendEvent(this.sceneType, "4", "2", "C4A2L2S2");
        }
        MeltaZaVerifyPhoneDataBean bean = this.verifyPhoneData.getValue();
        if (bean != null) {
            LoginSmsUtil.loginByVerifyCode(activity, bean.getCaptcha(), bean.getPhoneCC(), bean.getPhoneNum(), inputCode, this.sceneType);
        }
    }
    
    @Override
    public void setResendEnabled(boolean enable) {
        if (enable) {
            StatisticsUtil.sendEvent(this.sceneType, "4", "2", "C4A2L2S6");
        } else {
            StatisticsUtil.sendEvent(this.sceneType, "4", "2", "C4A2L2S4");
        }
    }
    
    @Override
    public void showPhoneFragment(Fragment fragment) {
        StatisticsUtil.sendEvent(this.sceneType, "4", "2", "C4A2L1S4");
        
        Intent intent = new Intent(fragment.requireContext(), MeltaZaMobilePhoneCodeActivity.class);
        // 17: request code of the country code picker
        fragment.startActivityForResult(intent, 17);
    }
    
    @Override
    public String getPhoneHint() {
        return "";
    }
    
    @Override
    public String getPhoneTitle() {
        return this.platform;
    }
    
    @Override
    public int getPhoneLayoutId() {
        // Chooses by ordinal, so sceneType must be non-null. Ordinal 0 gives the screen layout,
        // ordinal 3 the ad layout, and every other value the full input layout.
        switch(this.sceneType.ordinal()) {
        case 0:
            return AccountLayoutRes.meltaza_login_screen_sms_input_fragment;
        case 3:
            return AccountLayoutRes.meltaza_ad_login_screen_sms_input_fragment;
        default:
            return AccountLayoutRes.meltaza_login_sms_input_fragment;
        }
    }
    
    @Override
    public int getPhoneCodeLength() {
        // AD_HALF_SCREEN gets the ad verify layout; all other scenes share the screen verify
        // layout.
        if (this.sceneType == SceneType.AD_HALF_SCREEN) {
            return AccountLayoutRes.meltaza_ad_login_screen_sms_verify_fragment;
        } else {
            return AccountLayoutRes.meltaza_login_screen_sms_verify_fragment;
        }
    }
    
    @Override
    public void sendPhoneCode(final BaseMeltaZaActivity activity, final String areaCode, final String phone) {
        StatisticsUtil.sendEvent(this.sceneType, "4", "2", "C4A2L1S1");
        LoginSmsUtil.sendSmsCode(activity, this.sceneType, areaCode, phone, null, "", null, new LoginSmsUtil.SmsVerifyListener() {
            @Override
            public void onSuccess(String areaCode, String phone, String captcha) {
                activity.dismissTipDialog();
                MeltaZaVerifyPhoneDataBean bean = new MeltaZaVerifyPhoneDataBean();
                bean.setCaptcha(captcha);
                bean.setFrom(0);
                bean.setPhoneCC(areaCode);
                bean.setPhoneNum(phone);
                PhoneLoginSmsStrategy.this.verifyPhoneData.postValue(bean);
            }

            @Override
            public void onFailed() {
            }
        });
    }
    
    @Override
    public boolean isPhoneBound() {
        // True for FULL_SCREEN and HALF_SCREEN, false for any other scene.
        return this.sceneType == SceneType.FULL_SCREEN || this.sceneType == SceneType.HALF_SCREEN;
    }

    @Override
    public boolean isSecurityPhoneEnabled() {
        return false;
    }

}
