/*
 * Runs the full-screen sign-up form that takes an email and a password. readInputs copies the
 * trimmed field text into email and the static password, and updateRegisterButton enables the
 * register button only when both are non-empty. A register click validates the inputs. If
 * LoginStateManager.lastLoginState is set, it posts the password to the server's
 * is_password_strong endpoint with a callback that carries the email and password; otherwise it
 * calls viewModel.enable() and sends nothing. onActivityResult either clears the email field or
 * passes a returned token to EmailRegisterUtil.registerByEmail, and views and taps are reported
 * through StatisticsUtil.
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

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.renvozo.library.account.activity.help.MeltaZaHelpCenterActivity;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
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
import app.account.ui.EmailRegisterUtil;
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
import sdk.base.library.account.ui.watcher.EmailPasswordRegisterWatcher;
import sdk.base.library.account.ui.watcher.EmailRegisterWatcher;
import app.common.util.CommonUtils;
import app.http2.HttpManager;
import app.http2.HttpRequest;

import java.util.HashMap;

/**
 * Set as the click listener only for the register button, so onClick ignores any other view id.
 */
public class MeltaZaRegisterEmailActivity extends MeltaZaLoginBaseActivity implements View.OnClickListener {
    public BindToggleViewModel viewModel;
    public MeltaZaClearEditText emailInput;
    public MeltaZaClearEditText passwordInput;
    public AccountCustomButton registerButton;
    public static String password;
    public String email;


    /**
     * Builds the launch intent; a null extra starts the screen with no extras bundle, and onCreate
     * then reads the phone extra from that bare intent.
     */
    public static void start(Context context, MeltaZaPhoneExtra extra) {
        Intent intent = new Intent(context, MeltaZaRegisterEmailActivity.class);
        if (extra != null) {
            Bundle bundle = new Bundle();
            MeltaZaPhoneExtra.setExtra(bundle, extra);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public int getActivityCode() {
        // Fixed code returned to the base class; the same 8 is passed to
        // PlatformExpandableFragment.newInstance in onCreate.
        return 8;
    }

    @Override
    public int getStackId() {
        return 1;
    }

    public void readInputs() {
        email = emailInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
    }

    public void updateRegisterButton() {
        readInputs();
        // Only emptiness is checked here; format and strength checks wait for the click, so an
        // email of "x" and a password of "1" already enable the button.
        final boolean enabled = !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password);
        registerButton.setButtonEnabled(enabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 18 with result code 19 empties the email field, and request code 20 with
        // RESULT_OK reads the "ResultToken" extra and registers with it. Any other pair is handled
        // only by the superclass call above.
        if (requestCode == 18 &&
            resultCode == 19) {
            emailInput.setText("");
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            String emailRegisterToken = data.getStringExtra("ResultToken");
            EmailRegisterUtil.registerByEmail(this, emailRegisterToken);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the event is sent after back handling; the top bar back arrow sends
        // the same event id.
        super.onBackPressed();
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "8", "2", "C8A2L1S3");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AccountIdRes.btn_register_email) {
            hideKeyboard();
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "8", "2", "C8A2L1S1");
            readInputs();
            // The checks run left to right and stop at the first false, so an invalid email skips
            // the password and login-enabled checks.
            if (SdkHelper.checkEmailValid(this, email)
                && SdkHelper.checkPasswordValid(this, password, false)
                && MeltaZaLoginUtil.checkLoginEnabled(this, true)) {
                if (LoginStateManager.lastLoginState) {
                    // Copies are taken before clearState() so the request body and the callback
                    // use exactly the values just validated, whatever later readInputs calls store
                    // in the fields.
                    final String checkEmail = email;
                    final String checkPass = password;
                    clearState();
                    // Ask the server whether the password is strong enough before registering
                    final HttpRequest request2 = new HttpRequest();
                    request2.setUrl(MeltaZaManager.getApiHost() + "/common/is_password_strong.json");
                    HashMap<String, String> params = CommonParams.buildDefaultParams();
                    params.put("password", checkPass);
                    CommonParams.addHeaders(request2, false, "", params, false);
                    final HttpManager httpManager = CommonParams.getInstance();
                    final EmailRegisterUtil.CheckPasswordStrongCallback checkPasswordStrongCallback =
                        new EmailRegisterUtil.CheckPasswordStrongCallback(this, checkEmail, checkPass);
                    // The callback is bound to the request before it is queued on the manager's
                    // client. The reply arrives asynchronously through
                    // CheckPasswordStrongCallback, so onClick returns at once.
                    httpManager.bindCallback(request2, checkPasswordStrongCallback);
                    httpManager.enqueueRequest(request2, checkPasswordStrongCallback, httpManager.client);
                } else {
                    // No network call on this branch; enabling the view model is the only effect.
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

        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "8", "1", "C8A1L1");
        setContentView(AccountLayoutRes.meltaza_register_email_activity);
        MeltaZaNewTopBar topBar = findViewById(AccountIdRes.meltaza_login_top_bar);

        emailInput = findViewById(AccountIdRes.et_register_email);
        passwordInput = findViewById(AccountIdRes.et_register_email_password);
        CheckBox showPass = findViewById(AccountIdRes.iv_register_email_password);
        registerButton = findViewById(AccountIdRes.btn_register_email);

        // Puts the cursor after any text the field already holds, then focuses it so typing starts
        // in the email box.
        emailInput.setSelection(emailInput.getText().length());
        emailInput.setFocusable(true);
        emailInput.setFocusableInTouchMode(true);
        emailInput.requestFocus();

        // Cleared before the text watchers are attached at the end of onCreate, so this reset
        // fires no watcher; the filter then caps entry at 16 characters.
        passwordInput.setText("");
        passwordInput.setFilters(new InputFilter[] {
            new MaxLengthInputFilter(this, 16, true)
        }); // 限制密码长度

        emailInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.setTypeface(Typeface.DEFAULT);
        // Masks the typed characters; the CheckBox listener below passes its checked state to
        // SdkHelper.applyClearEditTextState for this same field.
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        // Returning true consumes the IME action, so Next moves focus to the password box; any
        // other action returns false and gets default handling.
        emailInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                passwordInput.requestFocus();
                return true;
            }
            return false;
        });
        passwordInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                SdkHelper.hideKeyboard(MeltaZaRegisterEmailActivity.this);
                return true;
            }
            return false;
        });

        // Posted to run after the current setup, so if the email box already has text, focus moves
        // on to the password and overrides the email box focus requested above.
        passwordInput.post(() -> {
            if (emailInput.getText().length() > 0) {
                passwordInput.requestFocus();
            }
        });
        viewModel = new ViewModelProvider(this).get(BindToggleViewModel.class);
        AgreeRuleFragment agreeRuleFragment = new AgreeRuleFragment();
        FragmentTransaction agreeTransaction = getSupportFragmentManager().beginTransaction();
        agreeTransaction.replace(AccountIdRes.fragment_agree_rule_content, agreeRuleFragment);
        agreeTransaction.commit();
        MeltaZaPhoneExtra phoneExtra = MeltaZaPhoneExtra.getPhoneExtra(getIntent());
        LoginBuilder loginBuilder = new LoginBuilder();
        LoginSession loginSession = new LoginSession(loginBuilder);
        loginSession.loadViewModel(this);
        // The 40 dp height is converted to pixels for the screen density first; at density 2.0 it
        // becomes 80 px.
        PlatformExpandableFragment fragment =
            PlatformExpandableFragment.newInstance(8, SceneType.FULL_SCREEN, CommonUtils.dpToPixelInt(40.0F));
        FragmentTransaction platformTransaction = getSupportFragmentManager().beginTransaction();
        platformTransaction.replace(AccountIdRes.fly_platform_login, fragment, null);
        platformTransaction.commit();
        topBar.setOnBackClickListener(v -> {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "8", "2", "C8A2L1S3");
            finish();
        });
        topBar.setOnRightTitleClickListener(v -> {
            hideKeyboard();
            MeltaZaHelpCenterActivity.start(this, 5);
        });
        // Switches to email login and forwards the phone extra read from this activity's intent;
        // this screen is not finished here.
        findViewById(AccountIdRes.btn_login).setOnClickListener(v -> {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "8", "2", "C8A2L1S4");
            MeltaZaLoginEmailActivity.launchEmailLogin(this, phoneExtra);
        });
        showPass.setOnCheckedChangeListener(
            (btn, isChecked) -> SdkHelper.applyClearEditTextState(this, isChecked, passwordInput));
        registerButton.setOnClickListener(this);
        // Runs once before the watchers are attached so the button starts disabled, because the
        // password field was just cleared.
        updateRegisterButton();
        emailInput.addTextChangedListener(new EmailRegisterWatcher(this));
        passwordInput.addTextChangedListener(new EmailPasswordRegisterWatcher(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Called on every stop, including when the help center or email login screen covers this
        // one.
        LoginPlatformIconConfig.warmUp();
    }
}
