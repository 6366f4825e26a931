/*
 * Runs the SMS code screen for binding, re-verifying or unbinding a phone, and picks its behaviour
 * from bindUIMode. initPhoneExtra fills platform, loginData, loginOnFinish and webView from the
 * host. sendPhoneCode requests a text code and, on success, posts the phone into the inherited
 * verifyPhoneData. The resend paths and submitPhoneCode read that bean back and do nothing while
 * it is null. submitPhoneCode sends the typed code either to SMS verification or to the
 * registered-phone check. Statistics events are sent only when isBindMode() is true, and
 * bindUIMode must be assigned before most methods run.
 */
package app.account.login.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;
import com.renvozo.library.account.activity.screen.MeltaZaLoginScreenSmsActivity;
import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity;
import com.renvozo.library.account.bean.MeltaZaBindDataBean;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;
import com.renvozo.library.account.city.activity.MeltaZaMobilePhoneCodeActivity;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.open.UI;
import com.renvozo.webview.core.CommonWebView;

import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;
import meltaza.ui.halfscreen.LoginHost;
import app.sdk.helper.SdkHelper;
import account.sdk.login.callback.StatisticsUtil;
import app.account.ui.AccountStore;
import app.account.ui.ActivityCallbackProxy;
import app.account.ui.BindPhoneHelper;
import app.account.ui.VerifyResultListener;
import account.util.AccountUtils;
import app.account.widget.AccountDialog;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class BindPhoneSmsStrategy extends BaseAccountViewModel {
    
    /**
     * Passed to the resend text request and to requestIsPhoneRegistered. initPhoneExtra takes it
     * from the bind_data bean, or from AccountStore when that leaves it empty.
     */
    public String platform;
    public String loginData;
    /**
     * Copied from the bind_data bean in initPhoneExtra. Without a bean it keeps its earlier value,
     * which is false at first.
     */
    public boolean loginOnFinish;

    /**
     * Handed to requestIsPhoneRegistered in submitPhoneCode. The resend in onPhoneBindSuccess
     * passes the static MeltaZaVerifyPhoneActivity.webView instead.
     */
    public CommonWebView webView;
    /**
     * Has no default value. Every method that reads it throws Kotlin's
     * UninitializedPropertyAccessException while it is null, so it must be set before isBindMode,
     * getBusinessType, getPhoneHint, isSecurityPhoneEnabled or submitPhoneCode are called.
     */
    public BindUIMode bindUIMode;
    /**
     * Result listener for the voice-code request in onPhoneBindFail. Success restarts the
     * 60-second countdown and failure cancels it.
     */
    public final VerifyResultListener verifyCallback = new VerifyResultListener() {
        @Override
        public void onFailed() {
            BindPhoneSmsStrategy.this.cancelCountDown();
        }
        
        @Override
        public void onSuccess() {
            BindPhoneSmsStrategy.this.startCountDown(60L);
        }
    };
    
    /**
     * True for IGNORE_AND_BIND and CANCEL_AND_BIND, false for every other mode. Each statistics
     * event in this class is sent only when this returns true.
     */
    public final boolean isBindMode() {
        BindUIMode bindUIMode = this.bindUIMode;
        if (bindUIMode != null) {
            if (bindUIMode != BindUIMode.IGNORE_AND_BIND) {
                if (bindUIMode != null) {
                    return bindUIMode == BindUIMode.CANCEL_AND_BIND;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bindUIMode");
                throw null;
            }
            return true;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bindUIMode");
            throw null;
        }
    }
    
    /**
     * Chooses by ordinal. Ordinals 0, 1 and 4 give "bind_phone", and 2 and 3 give "unbind_phone".
     * Any other ordinal throws NoWhenBranchMatchedException. The value goes to the text and voice
     * code requests as their business type.
     */
    public final String getBusinessType() {
        BindUIMode bindUIMode = this.bindUIMode;
        if (bindUIMode != null) {
            switch(bindUIMode.ordinal()) {
            default:
                throw new NoWhenBranchMatchedException();
            case 0:
            case 1:
            case 4:
                return "bind_phone";
            case 2:
            case 3:
                return "unbind_phone";
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bindUIMode");
            throw null;
        }
    }
    
    @Override
    public String getPhoneHint() {
        BindUIMode bindUIMode = this.bindUIMode;
        if (bindUIMode != null) {
            switch(bindUIMode.ordinal()) {
            case 2:
                return "index.html#client/dispatch?action=identity_auth&auth_type=change_phone_verify&op_type=15";
            case 3:
                return "index.html#client/dispatch?action=identity_auth&auth_type=change_phone_verify&op_type=5";
            default:
                return "";
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bindUIMode");
            throw null;
        }
    }
    
    @Override
    public boolean isPhoneBound() {
        return false;
    }

    @Override
    public boolean isPhoneVerifyEnabled() {
        return false;
    }


    /**
     * True for CANCEL_AND_VERIFY_BIND_PHONE and CANCEL_AND_UNBIND. These are the same two modes
     * that submitPhoneCode sends to requestVerifySmsCode instead of the registration check.
     */
    @Override
    public boolean isSecurityPhoneEnabled() {
        BindUIMode bindUIMode = this.bindUIMode;
        if (bindUIMode != null) {
            if (bindUIMode == BindUIMode.CANCEL_AND_VERIFY_BIND_PHONE) {
                return true;
            } else {
                if (bindUIMode != null) {
                    return bindUIMode == BindUIMode.CANCEL_AND_UNBIND;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bindUIMode");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bindUIMode");
            throw null;
        }
    }
    
    @Override
    public void onPhoneBindStart(BaseMeltaZaActivity activity) {
        // Opens the bind screen with an empty data bean and a fixed CANCEL_AND_BIND mode, whatever
        // mode this instance has.
        MeltaZaBindActivity.start(activity, new MeltaZaBindDataBean(), null, BindUIMode.CANCEL_AND_BIND);
    }
    
    @Override
    public void onPhoneBindSuccess(final BaseMeltaZaActivity activity) {
        if (isBindMode()) {
            StatisticsUtil.sendEvent(this.sceneType, "12", "2", "C12A2L2S4");
        }
        
        final MeltaZaVerifyPhoneDataBean verifyPhoneDataBean = this.verifyPhoneData.getValue();
        if (verifyPhoneDataBean != null) {
            final String businessType = this.getBusinessType();
            SdkHelper.sendTextVerifyCodeWithListener(activity, verifyPhoneDataBean.getPhoneCC(), verifyPhoneDataBean.getPhoneNum(), businessType, this.platform, this.loginData, 
                                                     "", null, new VerifyResultListener() {
                @Override
                public void onFailed() {
                }
                
                @Override
                public void onSuccess() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            BindPhoneSmsStrategy.this.startCountDown(60L);
                        }
                    });
                }
            }, MeltaZaVerifyPhoneActivity.webView, this.sceneType);
        }
    }
    
    @Override
    public void onPhoneBindFail(BaseMeltaZaActivity activity) {
        MeltaZaVerifyPhoneDataBean data = this.verifyPhoneData.getValue();
        if (data != null) {
            if (isBindMode()) {
                StatisticsUtil.sendEvent(this.sceneType, "12", "2", "C12A2L2S7");
            }
            SdkHelper.requestVoiceVerifyCode(activity, this.sceneType, 
                                             getBusinessType(), data.getPhoneCC(), data.getPhoneNum(), "", null, this.verifyCallback);
        }
    }

    @Override
    public void showPhoneDialog(Context context, AccountDialog.Builder builder) {
        builder.title = context.getResources().getString(StringIds.meltaza_login_dialog_title);
        builder.content = context.getString(StringIds.meltaza_login_oversea_phone_dialog_content);
        builder.cancelText = context.getString(StringIds.meltaza_cancel);
        builder.sureText = context.getString(StringIds.meltaza_oversea_bind);
    }

    @Override
    public void submitPhoneCode(final BaseMeltaZaActivity activity, String inputCode, boolean fromUser) {
        if (isBindMode()) {
            if (fromUser) {
                StatisticsUtil.sendEvent(this.sceneType, "12", "2", "C12A2L2S1");
            } else {
                StatisticsUtil.sendEvent(this.sceneType, "12", "2", "C12A2L2S5");
            }
        }
        
        MeltaZaVerifyPhoneDataBean verifyPhoneDataBean = this.verifyPhoneData.getValue();
        if (verifyPhoneDataBean != null) {
            BindUIMode mode = this.bindUIMode;
            if (mode != null) {
                // On success, BindSuccessCallback shows the verified toast, sets RESULT_OK with
                // the launching data URI and finishes the activity.
                if (mode == BindUIMode.CANCEL_AND_VERIFY_BIND_PHONE) {
                    BindPhoneHelper.requestVerifySmsCode(activity, verifyPhoneDataBean.getPhoneCC(), verifyPhoneDataBean.getPhoneNum(), inputCode, new BindSuccessCallback(activity));
                } else if (mode == BindUIMode.CANCEL_AND_UNBIND) {
                    String phoneCC = verifyPhoneDataBean.getPhoneCC();
                    String phoneNum = verifyPhoneDataBean.getPhoneNum();
                    UnbindSuccessCallback unbindCallback = new UnbindSuccessCallback(activity);
                    // The unbind callback is wrapped in ActivityCallbackProxy together with the
                    // activity before it reaches requestVerifySmsCode.
                    BindPhoneHelper.requestVerifySmsCode(activity, phoneCC, phoneNum, inputCode, new ActivityCallbackProxy(activity, unbindCallback));
                } else {
                    // Every mode other than verify and unbind ends here. The fields are copied
                    // into locals so the request uses the values read at this moment.
                    String platform = this.platform;
                    String loginData = this.loginData;
                    String phoneCC = verifyPhoneDataBean.getPhoneCC();
                    String phoneNum = verifyPhoneDataBean.getPhoneNum();
                    // Outcomes are posted to the inherited phoneHelper LiveData: 1 for back, 2 for
                    // both unbind and continue. postValue may be called from any thread. Returning
                    // true reports the case as handled.
                    BindPhoneHelper.BindActionCallback callback = new BindPhoneHelper.BindActionCallback() {
    
                        @Override
                        public boolean onBack() {
                            phoneHelper.postValue(1);
                            return true;
                        }
        
                        @Override
                        public void onCancel() {
                            // Stops the countdown on the main thread, because this callback gives
                            // no guarantee about which thread it arrives on.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    cancelCountDown();
                                }
                            });
                        }

                        @Override
                        public boolean onUnbind() {
                            phoneHelper.postValue(2);
                            return true;
                        }
        
                        // outside the full screen flow the phone is taken over by the SMS login screen
                        @Override
                        public boolean handlePhoneConflict(String areaCode, String phone) {
                            // Before handing over, it posts a new AccountUtils event on the
                            // default EventBus, starts the half-screen SMS login with the
                            // conflicting number, then finishes this activity. In FULL_SCREEN it
                            // returns false and reports the conflict as not handled.
                            if (sceneType != SceneType.FULL_SCREEN) {
                                EventBus.getDefault().post(new AccountUtils());
                                MeltaZaLoginScreenSmsActivity.start(activity, 
                                                                       new MeltaZaPhoneExtra(areaCode, 
                                                                                                phone), (new LoginBuilder(UI.HALF_SCREEN)));
                                activity.finish();
                                return true;
                            } else {
                                return false;
                            }
                        }

                        @Override
                        public boolean onContinue() {
                            phoneHelper.postValue(2);
                            return true;
                        }
                    };
                    CommonWebView webView = this.webView;
                    SceneType sceneType = this.sceneType;
                    BindUIMode bindUIMode = this.bindUIMode;
                    if (bindUIMode != null) {
                        // Only the last argument changes with the ordinal: 0 and 1 pass 2, ordinal
                        // 2 passes 7, and 3 and 4 pass 8. Any other ordinal throws
                        // NoWhenBranchMatchedException.
                        switch(bindUIMode.ordinal()) {
                            case 0:
                            case 1:
                                BindPhoneHelper.requestIsPhoneRegistered(
                                        activity, 
                                        platform, 
                                        loginData, 
                                        phoneCC, 
                                        phoneNum, 
                                        inputCode, 
                                        callback, 
                                        webView, 
                                        sceneType, 
                                        2
                                );
                                break;
                            case 2:
                                BindPhoneHelper.requestIsPhoneRegistered(
                                        activity, 
                                        platform, 
                                        loginData, 
                                        phoneCC, 
                                        phoneNum, 
                                        inputCode, 
                                        callback, 
                                        webView, 
                                        sceneType, 
                                        7
                                );
                                break;
                            case 3:
                            case 4:
                                BindPhoneHelper.requestIsPhoneRegistered(
                                        activity, 
                                        platform, 
                                        loginData, 
                                        phoneCC, 
                                        phoneNum, 
                                        inputCode, 
                                        callback, 
                                        webView, 
                                        sceneType, 
                                        8
                                );
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bindUIMode");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bindUIMode");
                throw null;
            }
        }
    }
    
    @Override
    public void setResendEnabled(boolean isResend) {
        if (isBindMode()) {
            if (isResend) {
                StatisticsUtil.sendEvent(this.sceneType, "12", "2", "C12A2L2S6");
            } else {
                StatisticsUtil.sendEvent(this.sceneType, "12", "2", "C12A2L2S2");
            }
        }
    }
    
    @Override
    public void showPhoneFragment(Fragment fragment) {
        if (isBindMode()) {
            StatisticsUtil.sendEvent(this.sceneType, "12", "2", "C12A2L1S5");
        }
        
        // The picker's result comes back to the fragment's onActivityResult with request code 17.
        Intent intent = new Intent(fragment.requireContext(), MeltaZaMobilePhoneCodeActivity.class);
        // 17: request code of the country code picker
        fragment.startActivityForResult(intent, 17);
    }
    
    @Override
    public int getPhoneLayoutId() {
        // FULL_SCREEN gets the full-screen input layout; every other scene gets the screen layout.
        if (this.sceneType == SceneType.FULL_SCREEN) {
            return AccountLayoutRes.meltaza_login_sms_input_fragment;
        } else {
            return AccountLayoutRes.meltaza_login_screen_sms_input_fragment;
        }
    }
    
    @Override
    public int getPhoneCodeLength() {
        return AccountLayoutRes.meltaza_login_screen_sms_verify_fragment;
    }
    
    @Override
    public void sendPhoneCode(final BaseMeltaZaActivity activity, final String areaCode, final String phone) {
        if (isBindMode()) {
            StatisticsUtil.sendEvent(this.sceneType, "4", "2", "C12A2L1S1");
        }
        SdkHelper.sendTextVerifyCodeWithListener(activity, areaCode, phone, getBusinessType(), null, null, null, null, new VerifyResultListener() {
            @Override
            public void onFailed() {
            }
            
            @Override
            public void onSuccess() {
                activity.dismissTipDialog();
                MeltaZaVerifyPhoneDataBean bean = new MeltaZaVerifyPhoneDataBean();
                bean.setFrom(2);
                bean.setPhoneCC(areaCode);
                bean.setPhoneNum(phone);
                BindPhoneSmsStrategy.this.verifyPhoneData.postValue(bean);
            }
        }, null, sceneType);
    }

    /**
     * FULL_SCREEN reads bind_data from the activity intent. Other scenes read it from the Bundle
     * in the current fragment's arguments, and only when the activity is a LoginHost. Without a bean,
     * earlier values are kept, and an empty platform or loginData falls back to AccountStore.
     */
    @Override
    public void initPhoneExtra(FragmentActivity activity) {
        MeltaZaBindDataBean extraBean = null;
        if (this.sceneType == SceneType.FULL_SCREEN) {
            extraBean = (MeltaZaBindDataBean) activity.getIntent().getSerializableExtra("bind_data");
        } else if (activity instanceof LoginHost) {
            Fragment top = ((LoginHost) activity).getCurrentFragment();
            Bundle bundle = top.getArguments();
            if (bundle != null) {
                extraBean = (MeltaZaBindDataBean) bundle.getSerializable("bind_data");
            }
        }

        if (extraBean != null) {
            this.platform = extraBean.getPlatform();
            this.loginData = extraBean.getLoginData();
            this.loginOnFinish = extraBean.isLoginOnFinish();
        }
        if (TextUtils.isEmpty(this.platform)) {
            this.platform = AccountStore.getPlatform();
        }
        if (TextUtils.isEmpty(this.loginData)) {
            this.loginData = AccountStore.getLoginData();
        }
        // webView is taken only from MeltaZaBindActivity. Elsewhere it keeps its previous
        // value, which is null at first.
        if (activity instanceof MeltaZaBindActivity) {
            this.webView = MeltaZaBindActivity.webView;
        }
    }
}
