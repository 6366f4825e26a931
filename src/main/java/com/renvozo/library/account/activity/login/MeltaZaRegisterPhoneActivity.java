/*
 * Runs the full-screen sign-up form that takes a country area code, a phone number and a password.
 * readInputs refreshes areaCode, phone and the static password from the views, and
 * updateRegisterButton enables the register button only when all three are non-empty. Tapping the
 * area code opens a picker whose result is applied in onActivityResult, and onResume then
 * reapplies the phone length limit for the new code. A register click validates the inputs. If
 * LoginStateManager.lastLoginState is set, it posts the password to the is_password_strong
 * endpoint with a RegisterPhoneCallback carrying the phone details; otherwise it calls
 * viewModel.enable().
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
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.renvozo.library.account.activity.help.MeltaZaHelpCenterActivity;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.city.activity.MeltaZaMobilePhoneCodeActivity;
import com.renvozo.library.account.city.util.MeltaZaMobileCodeBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.util.login.LoginSession;
import com.renvozo.library.account.widget.AccountCustomButton;
import com.renvozo.library.account.widget.MeltaZaClearEditText;
import com.renvozo.library.account.widget.MeltaZaNewTopBar;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import app.account.widget.MaxLengthInputFilter;
import app.account.ui.RegisterPhoneCallback;
import account.login.util.MeltaZaLoginUtil;
import account.login.util.LoginPlatformIconConfig;
import app.account.core.MeltaZaManager;
import app.sdk.helper.SdkHelper;
import app.account.params2.CommonParams;
import app.login.state.LoginStateManager;
import account.sdk.login.callback.StatisticsUtil;
import meltaza.ui.halfscreen.AgreeRuleFragment;
import meltaza.ui.halfscreen.PlatformExpandableFragment;
import app.account.login.viewmodel.BindToggleViewModel;
import sdk.base.library.account.ui.watcher.PhonePasswordRegisterWatcher;
import sdk.base.library.account.ui.watcher.PhoneRegisterWatcher;
import app.common.util.CommonUtils;
import app.http2.HttpManager;
import app.http2.HttpRequest;

import java.util.HashMap;

/**
 * Listens for clicks on both the area code label and the register button, and onClick tells them
 * apart by view id.
 */
public class MeltaZaRegisterPhoneActivity extends MeltaZaLoginBaseActivity implements View.OnClickListener {
    public View rootView;
    public String areaCode;
    public String phone;
    public TextView areaCodeView;
    public MeltaZaClearEditText phoneInput;
    public MeltaZaClearEditText passwordInput;
    public AccountCustomButton registerButton;
    public static String password;
    public BindToggleViewModel viewModel;
    public String lastAreaCode;


    /**
     * Builds the launch intent; a null extra starts the screen without an extras bundle.
     */
    public static void start(Context context, MeltaZaPhoneExtra extra) {
        Intent intent = new Intent(context, MeltaZaRegisterPhoneActivity.class);
        if (extra != null) {
            Bundle bundle = new Bundle();
            MeltaZaPhoneExtra.setExtra(bundle, extra);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public int getActivityCode() {
        // Fixed code returned to the base class; the same 6 is passed to
        // PlatformExpandableFragment.newInstance in onCreate.
        return 6;
    }

    @Override
    public int getStackId() {
        return 1;
    }

    public void readInputs() {
        // The label shows a leading plus, which is removed before trimming: "+44" is stored as
        // "44".
        areaCode = areaCodeView.getText().toString().replace("+", "").trim();
        phone = phoneInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
    }

    public void updateRegisterButton() {
        readInputs();
        // Only emptiness is checked here; the number format and the password rules are left to the
        // click handler.
        final boolean enabled =
            !TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password);
        registerButton.setButtonEnabled(enabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker started with request code 17, with a non-null
        // intent, is handled. For a bean code of "44" the label becomes "+44" and areaCode becomes
        // "44".
        if (requestCode == 17 &&
            resultCode == Activity.RESULT_OK && data != null) {
            MeltaZaMobileCodeBean bean = (MeltaZaMobileCodeBean) data.getSerializableExtra("MOBILE_CODE_BEAN");
            if (bean != null) {
                // Anything thrown while reading the code or setting the label is logged at debug
                // level and dropped. areaCode is assigned last, so it keeps its previous value in
                // that case.
                try {
                    String code = bean.getCode();
                    areaCodeView.setText(String.valueOf("+" + code));
                    areaCode = code;
                } catch (Exception e) {
                    MeltaZaLog.debug(e.toString());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first and the event follows; the top bar back arrow sends the same event id.
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "1", "2", "C1A2L1S3");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AccountIdRes.tv_register_phone_areacode) {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "1", "2", "C1A2L1S2");
            // The chosen code comes back through onActivityResult under this request code 17.
            startActivityForResult(new Intent(this, MeltaZaMobilePhoneCodeActivity.class),
                17);

        } else if (id == AccountIdRes.btn_register) {
            hideKeyboard();
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "1", "2", "C1A2L1S1");
            readInputs();
            // The checks short-circuit in order: the phone together with its area code, then the
            // password, then whether login is enabled. The first failure stops the rest.
            if (SdkHelper.checkPhoneValid(this, areaCode, phone)
                && SdkHelper.checkPasswordValid(this, password, false)
                && MeltaZaLoginUtil.checkLoginEnabled(this, true)) {
                if (LoginStateManager.lastLoginState) {
                    // Snapshots are taken before clearState() so the request and the callback keep
                    // the values just validated.
                    final String checkAreaCode = areaCode;
                    final String checkPhone = phone;
                    final String checkPass = password;
                    clearState();
                    // Ask the server whether the password is strong enough before registering
                    final HttpRequest request2 = new HttpRequest();
                    request2.setUrl(MeltaZaManager.getApiHost() + "/common/is_password_strong.json"
                    );
                    HashMap<String, String> params = CommonParams.buildDefaultParams();
                    params.put("password", checkPass);
                    CommonParams.addHeaders(request2, false, "", params, false);
                    // One callback object is both bound to the request and passed to
                    // enqueueRequest. It gets the area code, phone and password plus an empty
                    // string and null, and handles the asynchronous reply.
                    final RegisterPhoneCallback registerPhoneHttpHandlerCallback =
                        new RegisterPhoneCallback(this, checkAreaCode, checkPhone, checkPass, "", null);
                    final HttpManager httpManager = CommonParams.getInstance();
                    httpManager.bindCallback(request2, registerPhoneHttpHandlerCallback);
                    httpManager.enqueueRequest(request2, registerPhoneHttpHandlerCallback, httpManager.client);
                } else {
                    // No request is sent on this branch; only the view model is enabled.
                    viewModel.enable();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Block screenshots unless debug logging is on
        if (MeltaZaLog.getDebugLevel() == MeltaZaLog.DebugLevel.NONE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "1", "1", "C1A1L1");
        // Inflated without a parent and kept in rootView so the views below are looked up on it.
        rootView = View.inflate(this, AccountLayoutRes.meltaza_register_phone_activity, null);
        setContentView(rootView);

        // Read once here and captured by the login button's listener below.
        MeltaZaPhoneExtra phoneExtra = MeltaZaPhoneExtra.getPhoneExtra(getIntent());
        MeltaZaNewTopBar topBar = findViewById(AccountIdRes.meltaza_login_top_bar);

        areaCodeView = rootView.findViewById(AccountIdRes.tv_register_phone_areacode);
        phoneInput = rootView.findViewById(AccountIdRes.et_register_phone_num);
        passwordInput = rootView.findViewById(AccountIdRes.et_register_password);
        CheckBox showPass = rootView.findViewById(AccountIdRes.iv_register_password);
        registerButton = rootView.findViewById(AccountIdRes.btn_register);

        // Puts the cursor after any existing text and focuses the phone box so typing starts
        // there.
        phoneInput.setSelection(phoneInput.getText().length());
        phoneInput.setFocusable(true);
        phoneInput.setFocusableInTouchMode(true);
        phoneInput.requestFocus();

        // Cleared before the text watchers are attached at the end of onCreate, so this reset
        // fires no watcher; the filter caps the password at 16 characters.
        passwordInput.setText("");
        passwordInput.setFilters(new InputFilter[] {
            new MaxLengthInputFilter(this, 16, true)
        }); // 限制密码长度

        phoneInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        // Returning true consumes Next and moves focus to the password box; Done on the password
        // box only hides the keyboard.
        phoneInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                passwordInput.requestFocus();
                return true;
            }
            return false;
        });
        passwordInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                SdkHelper.hideKeyboard(MeltaZaRegisterPhoneActivity.this);
                return true;
            }
            return false;
        });

        // Posted to run after the current setup: a prefilled phone number sends focus on to the
        // password box.
        passwordInput.post(() -> {
            if (phoneInput.getText().length() > 0) {
                passwordInput.requestFocus();
            }
        });
        viewModel = new ViewModelProvider(this).get(BindToggleViewModel.class);
        AgreeRuleFragment agreeRuleFragment = new AgreeRuleFragment();
        FragmentTransaction agreeTransaction = getSupportFragmentManager().beginTransaction();
        agreeTransaction.replace(AccountIdRes.fragment_agree_rule_content, agreeRuleFragment);
        agreeTransaction.commit();
        LoginBuilder loginBuilder = new LoginBuilder();
        LoginSession loginSession = new LoginSession(loginBuilder);
        loginSession.loadViewModel(this);

        PlatformExpandableFragment fragment =
            PlatformExpandableFragment.newInstance(6, SceneType.FULL_SCREEN, CommonUtils.dpToPixelInt(40.0F));
        FragmentTransaction platformTransaction = getSupportFragmentManager().beginTransaction();
        platformTransaction.replace(AccountIdRes.fly_platform_login, fragment, null);
        platformTransaction.commit();
        topBar.setOnBackClickListener(v -> {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "1", "2", "C1A2L1S3");
            finish();
        });
        topBar.setOnRightTitleClickListener(v -> {
            // Opens the help center with argument 3, without sending a statistics event or hiding
            // the keyboard first.
            MeltaZaHelpCenterActivity.start(this, 3);
        });
        findViewById(AccountIdRes.btn_login).setOnClickListener(v -> {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "1", "2", "C1A2L1S4");
            // Switches to phone login with the extra read from this activity's intent, leaving
            // this screen open.
            MeltaZaLoginPhoneActivity.start(this, phoneExtra);
        });
        areaCodeView.setOnClickListener(this);
        showPass.setOnCheckedChangeListener(
            (btn, isChecked) -> SdkHelper.applyClearEditTextState(this, isChecked, passwordInput));
        registerButton.setOnClickListener(this);
        // Besides setting the button state, this fills areaCode from the label, so the first
        // onResume already has a code to compare.
        updateRegisterButton();
        phoneInput.addTextChangedListener(new PhoneRegisterWatcher(this));
        passwordInput.addTextChangedListener(new PhonePasswordRegisterWatcher(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapply the phone length filter only when the area code has changed
        if (lastAreaCode == null || (areaCode != null && !areaCode.equals(lastAreaCode))) {
            lastAreaCode = areaCode;
            SdkHelper.applyPhoneLengthFilter(this, areaCode, phoneInput);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, including when the area code picker, help center or phone login
        // screen covers this one.
        LoginPlatformIconConfig.warmUp();
    }

}
