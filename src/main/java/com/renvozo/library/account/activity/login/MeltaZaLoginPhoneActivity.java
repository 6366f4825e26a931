/*
 * A full-screen login screen that takes a phone number and password. onCreate fills the area code
 * and phone from a passed MeltaZaPhoneExtra. Without one, it uses the static
 * MeltaZaLoginUtil.areaCode and phone. It then wires the listeners and embeds a
 * PlatformExpandableFragment for platform logins. saveInputs copies the three fields into static
 * state, and both updateLoginButton and the login click read that state, so the fields are saved
 * before either check. An area code picked in MeltaZaMobilePhoneCodeActivity comes back under
 * request code 17, and onResume then rebuilds the phone length filter when the stored code has
 * changed.
 */
package com.renvozo.library.account.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.renvozo.library.account.activity.help.MeltaZaHelpCenterActivity;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.bean.MeltaZaUserHistoryBean;
import com.renvozo.library.account.city.activity.MeltaZaMobilePhoneCodeActivity;
import com.renvozo.library.account.city.util.MeltaZaMobileCodeBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.util.login.LoginSession;
import com.renvozo.library.account.widget.AccountCustomButton;
import com.renvozo.library.account.widget.MeltaZaClearEditText;
import com.renvozo.library.account.widget.MeltaZaNewTopBar;

import meltaza.ui.halfscreen.PlatformExpandableFragment;
import app.account.login.callbacks.PasswordTextWatcher;
import app.account.login.callbacks.PhoneTextWatcher;
import app.account.ui.AccountStore;
import account.login.util.LoginPlatformIconConfig;
import account.login.util.MeltaZaLoginUtil;
import app.account.widget.MaxLengthInputFilter;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;
import account.sdk.login.callback.StatisticsUtil;
import app.sdk.helper.SdkHelper;
import app.common.util.CommonUtils;

/**
 * 包含密码登录的手机登录页面
 */
public class MeltaZaLoginPhoneActivity
        extends MeltaZaLoginBaseActivity
        implements View.OnClickListener {

    public TextView areaCodeView;
    public MeltaZaClearEditText phoneEdit;
    public MeltaZaClearEditText passwordEdit;
    public AccountCustomButton loginButton;
    /**
     * Static, so once the last-login tip has been shown it stays off for every later instance of
     * this screen in the same process.
     */
    public static boolean lastLoginTipShown;
    /**
     * Area code the phone length filter was last built for; it is null until the first onResume,
     * which forces the filter to be applied once.
     */
    public String lastAreaCode;
    /**
     * Trimmed password from the most recent saveInputs call; being static, it outlives this
     * activity instance.
     */
    public static String loginPassword;
    /**
     * Set only when the last-login tip is made visible in onCreate; otherwise it stays null.
     */
    public TextView lastLoginTipView;

    @Override
    public int getActivityCode() {
        return 5;
    }

    @Override
    public int getStackId() {
        return 0;
    }

    /**
     * Puts phoneExtra into the extras only when given; a non-Activity context has no task of its
     * own, so the intent needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, MeltaZaPhoneExtra phoneExtra) {
        Intent intent = new Intent(context, MeltaZaLoginPhoneActivity.class);
        if (phoneExtra != null) {
            Bundle bundle = new Bundle();
            MeltaZaPhoneExtra.setExtra(bundle, phoneExtra);
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void saveInputs() {
        // Every '+' and the outer spaces are removed, so a shown "+44" is stored as "44", the bare
        // form that onActivityResult also stores.
        MeltaZaLoginUtil.areaCode = areaCodeView.getText().toString().replace("+", "").trim();
        MeltaZaLoginUtil.phone = phoneEdit.getText().toString().trim();
        loginPassword = passwordEdit.getText().toString().trim();
    }

    /**
     * Saves first so the check sees the current text, then enables the button only when the area
     * code, phone and password are all non-empty after trimming.
     */
    public void updateLoginButton() {
        saveInputs();
        boolean enable = !TextUtils.isEmpty(MeltaZaLoginUtil.areaCode)
                && !TextUtils.isEmpty(MeltaZaLoginUtil.phone) && !TextUtils.isEmpty(loginPassword);
        loginButton.setEnableState(enable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 is the request code that onClick uses to open the area code picker; a cancelled
        // result, no data or no bean leaves the shown code as it was.
        if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    MeltaZaMobileCodeBean countryCode = (MeltaZaMobileCodeBean) data.getSerializableExtra("MOBILE_CODE_BEAN");
                    if (countryCode != null) {
                        try {
                            String mobileCode = countryCode.getCode();
                            StringBuilder sb = new StringBuilder();
                            sb.append("+");
                            sb.append(mobileCode);
                            // The view shows the code with a '+' prefix while the static field
                            // keeps it bare, the same split that saveInputs produces.
                            areaCodeView.setText(String.valueOf(sb.toString()));
                            MeltaZaLoginUtil.areaCode = mobileCode;
                        } catch (Exception error) {
                            MeltaZaLog.debug(error.toString());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screenshots and screen recording of this password screen are blocked unless debug
        // logging is enabled.
        if (MeltaZaLog.getDebugLevel() == MeltaZaLog.DebugLevel.NONE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "3", "1", "C3A1L1");
        setContentView(AccountLayoutRes.meltaza_login_phone_activity);
        final MeltaZaPhoneExtra phoneExtra = MeltaZaPhoneExtra.getPhoneExtra(getIntent());
        MeltaZaNewTopBar topBar = (MeltaZaNewTopBar) findViewById(AccountIdRes.meltaza_login_top_bar);
        areaCodeView = (TextView) findViewById(AccountIdRes.tv_login_phone_areacode);
        phoneEdit = (MeltaZaClearEditText) findViewById(AccountIdRes.et_login_phone_num);
        passwordEdit = (MeltaZaClearEditText) findViewById(AccountIdRes.et_login_phone_password);
        CheckBox isPasswordShow = (CheckBox) findViewById(AccountIdRes.iv_login_Phone_password);
        loginButton = (AccountCustomButton) findViewById(AccountIdRes.btn_login);
        // With no extra, the fields fall back to the static values left by the last saveInputs or
        // area code pick.
        if (phoneExtra == null) {
            areaCodeView.setText(String.valueOf("+" + MeltaZaLoginUtil.areaCode));
            phoneEdit.setText(MeltaZaLoginUtil.phone);
        } else {
            // An area code given with or without '+' ends up shown with one leading '+'; an empty
            // one leaves the layout's own text in place.
            if (!TextUtils.isEmpty(phoneExtra.getAreaCode())) {
                if (phoneExtra.getAreaCode().startsWith("+")) {
                    areaCodeView.setText(phoneExtra.getAreaCode());
                } else {
                    areaCodeView.setText(String.format("+%s", phoneExtra.getAreaCode()));
                }
            }
            if (!TextUtils.isEmpty(phoneExtra.getPhoneNumber())) {
                phoneEdit.setText(phoneExtra.getPhoneNumber());
                //如果电话一样，则改为上次登录
                MeltaZaUserHistoryBean user = AccountStore.getLastUserHistory();
                // The tip appears only if the passed phone equals the phone in the last stored
                // user history and the tip has not yet been shown in this process.
                if (!lastLoginTipShown && !TextUtils.isEmpty(phoneExtra.getPhoneNumber()) && user != null && phoneExtra.getPhoneNumber().equals(user.getPhone())) {
                    TextView textView = (TextView) findViewById(AccountIdRes.tv_last_login_tip);
                    textView.setText(getResources().getString(StringIds.meltaza_last_login_phone));
                    lastLoginTipShown = true;
                    textView.setVisibility(View.VISIBLE);
                    lastLoginTipView = textView;
                }
            }
        }
        // Moves the cursor to the end of any prefilled number.
        phoneEdit.setSelection(phoneEdit.getText().length());
        // The password is cleared on every creation, so a recreated screen starts with an empty
        // password field.
        passwordEdit.setText("");
        // MaxLengthInputFilter caps the password input at 16 characters.
        passwordEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(this, 16, true)});
        phoneEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // IME Next on the phone field moves focus to the password field. Returning true consumes
        // the action so the default handling does not also run.
        phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    passwordEdit.requestFocus();
                    return true;
                }
                return false;
            }
        });
        // IME Done on the password field only hides the keyboard; the login itself still needs the
        // button.
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SdkHelper.hideKeyboard(MeltaZaLoginPhoneActivity.this);
                    return true;
                }
                return false;
            }
        });
        // The typeface is reset before the dot masking is applied, so the password field keeps the
        // default font.
        passwordEdit.setTypeface(Typeface.DEFAULT);
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());

        // Posted so focus is requested after layout: a prefilled phone sends focus to the
        // password, and an empty one to the phone field.
        passwordEdit.post(new Runnable() {
            @Override
            public void run() {
                if (phoneEdit.getText().length() > 0) {
                    passwordEdit.requestFocus();
                } else {
                    phoneEdit.requestFocus();
                }
            }
        });

        // The session is built from a default LoginBuilder and loads its view model against this
        // activity before the platform fragment is added.
        LoginSession loginSession = new LoginSession(new LoginBuilder());
        loginSession.loadViewModel(this);
        // The 5 passed here equals getActivityCode's value; the last argument is 40dp converted to
        // pixels.
        PlatformExpandableFragment platformExpandableFragment = PlatformExpandableFragment.newInstance(5, SceneType.FULL_SCREEN, CommonUtils.dpToPixelInt(40.0F));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(AccountIdRes.fly_platform_login, platformExpandableFragment, null);
        transaction.commit();
        // The top bar's back logs its own event and finishes directly, without going through
        // onBackPressed.
        topBar.setOnBackClickListener(v -> {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "3", "2", "C3A2L1S4");
            finish();
        });
        topBar.setOnRightTitleClickListener(v -> MeltaZaHelpCenterActivity.start(MeltaZaLoginPhoneActivity.this, 4));
        findViewById(AccountIdRes.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "3", "2", "C3A2L1S5");
                // The same phoneExtra is handed on, so the register screen starts with the same
                // prefilled data.
                MeltaZaRegisterPhoneActivity.start(MeltaZaLoginPhoneActivity.this, phoneExtra);
            }
        });
        areaCodeView.setOnClickListener(this);

        isPasswordShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox state decides through SdkHelper whether the password is shown or
                // masked.
                SdkHelper.applyClearEditTextState(MeltaZaLoginPhoneActivity.this, isChecked, passwordEdit);
            }
        });
        loginButton.setOnClickListener(this);
        // Called before the text watchers are attached, so the button already reflects any
        // prefilled text before the first edit.
        updateLoginButton();
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume and whenever the stored area code differs from the one the
        // filter was built for, for example after a new pick. A null stored code after the first
        // run is ignored.
        if (lastAreaCode == null || (MeltaZaLoginUtil.areaCode != null && !MeltaZaLoginUtil.areaCode.equals(lastAreaCode))) {
            lastAreaCode = MeltaZaLoginUtil.areaCode;
            SdkHelper.applyPhoneLengthFilter(this, lastAreaCode, phoneEdit);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == AccountIdRes.tv_login_phone_areacode) {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "3", "2", "C3A2L1S2");
            Intent intent = new Intent(this, MeltaZaMobilePhoneCodeActivity.class);
            // The picker's answer returns through onActivityResult under the same request code 17.
            startActivityForResult(intent, 17);
        } else if (viewId == AccountIdRes.btn_login) {
            hideKeyboard();
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "3", "2", "C3A2L1S1");
            saveInputs();
            // The token is requested only if the phone, password and agreement checks all pass; &&
            // stops at the first failing check.
            if (SdkHelper.checkPhoneValid(this, MeltaZaLoginUtil.areaCode, MeltaZaLoginUtil.phone) &&
                    SdkHelper.checkPasswordValid(this, loginPassword, true) &&
                    MeltaZaLoginUtil.checkAgreement(this, true)) {
                SdkHelper.requestPasswordAccessToken(this, MeltaZaLoginUtil.areaCode, MeltaZaLoginUtil.phone, loginPassword, "", null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The dispatcher runs the back handling first, and the exit event is logged after it.
        getOnBackPressedDispatcher().onBackPressed();
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "3", "2", "C3A2L1S4");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each time the screen stops, it calls LoginPlatformIconConfig.warmUp.
        LoginPlatformIconConfig.warmUp();
    }
}
