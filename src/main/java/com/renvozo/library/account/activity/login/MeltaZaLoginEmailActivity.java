/*
 * The email login screen restores the saved email, shows a one-time "last login" tip when that
 * email matches the stored history, and limits the password field to 16 characters. saveInputs
 * copies the trimmed field texts into static storage. refreshLoginButton and onClick both read
 * that storage, so each calls saveInputs first. The login button validates the email, then the
 * password, then the login-allowed check, and only after all three pass does it request an email
 * access token. The platform fragment, help, register and show-password controls are wired in
 * onCreate.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.common.util.CommonUtils;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;
import app.sdk.helper.SdkHelper;
import account.sdk.login.callback.StatisticsUtil;
import app.account.login.callbacks.EmailTextWatcher;
import internal.account.core.sdk.ui.callbacks.PasswordTextWatcher;
import meltaza.ui.halfscreen.PlatformExpandableFragment;
import app.account.ui.AccountStore;
import account.login.util.MeltaZaLoginUtil;
import account.login.util.LoginPlatformIconConfig;
import app.account.widget.MaxLengthInputFilter;

import com.renvozo.library.account.activity.help.MeltaZaHelpCenterActivity;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.bean.MeltaZaUserHistoryBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.util.login.LoginSession;
import com.renvozo.library.account.widget.AccountCustomButton;
import com.renvozo.library.account.widget.MeltaZaClearEditText;
import com.renvozo.library.account.widget.MeltaZaNewTopBar;

/**
 * Full-screen email and password login. The email is kept in a static field of
 * MeltaZaLoginUtil, so it carries over between screens.
 */
public class MeltaZaLoginEmailActivity extends MeltaZaLoginBaseActivity implements View.OnClickListener {
    /**
     * Static, so the last-login tip appears at most once per process across all instances of this
     * screen.
     */
    public static boolean emailTipShown = false;
    public static String password;
    public AccountCustomButton loginButton;
    public TextView lastLoginTip;
    public MeltaZaClearEditText emailEdit;
    public MeltaZaClearEditText passwordEdit;

    public static void launchEmailLogin(Context context, MeltaZaPhoneExtra extra) {
        Intent intent = new Intent(context, MeltaZaLoginEmailActivity.class);
        if (extra != null) {
            Bundle bundle = new Bundle();
            MeltaZaPhoneExtra.setExtra(bundle, extra);
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Copies trimmed text, so leading and trailing spaces never reach validation or the token
     * request.
     */
    public void saveInputs() {
        MeltaZaLoginUtil.savedEmail = emailEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
    }

    public void refreshLoginButton() {
        saveInputs();
        boolean enabled = !TextUtils.isEmpty(MeltaZaLoginUtil.savedEmail) &&
                !TextUtils.isEmpty(password);
        loginButton.setButtonEnabled(enabled);
    }


    @Override
    public int getActivityCode() {
        // Matches the first argument given to PlatformExpandableFragment.newInstance in onCreate.
        return 7;
    }

    @Override
    public int getStackId() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "9", "2", "C9A2L1S3");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AccountIdRes.btn_login_email) {
            hideKeyboard();
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "9", "2", "C9A2L1S1");
            View focusView = getCurrentFocus();
            if (focusView instanceof EditText) {
                focusView.clearFocus();
                SdkHelper.hideSoftInput(this, focusView);
            }
            // Values are read again here rather than trusting earlier saves, so the text at the
            // moment of the click is used.
            saveInputs();
            // && short-circuits, so the password is not checked when the email fails, and the
            // allowed check runs only after both pass.
            if (SdkHelper.checkEmailValid(this, MeltaZaLoginUtil.savedEmail) &&
                    SdkHelper.checkPasswordValid(this, password, true)) {
                if (MeltaZaLoginUtil.isLoginAllowed(this, true)) {
                    SdkHelper.requestEmailAccessToken(this,
                            MeltaZaLoginUtil.savedEmail,
                            password,
                            "",
                            null,
                            SceneType.FULL_SCREEN);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Block screenshots of the password screen unless debug logging is on
        if(MeltaZaLog.getDebugLevel() == MeltaZaLog.DebugLevel.NONE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "9", "1", "C9A1L1");

        View content = View.inflate(this, AccountLayoutRes.meltaza_login_email_activity, null);
        setContentView(content);

        MeltaZaNewTopBar topBar = findViewById(AccountIdRes.meltaza_login_top_bar);

        emailEdit = findViewById(AccountIdRes.et_login_email);
        passwordEdit = findViewById(AccountIdRes.et_login_email_password);
        CheckBox showPwdCb = findViewById(AccountIdRes.iv_login_email_password);
        loginButton = findViewById(AccountIdRes.btn_login_email);

        emailEdit.setText(MeltaZaLoginUtil.savedEmail);
        // Puts the cursor after the restored email instead of at position 0.
        emailEdit.setSelection(emailEdit.getText().length());

        MeltaZaUserHistoryBean history = AccountStore.getLastUserHistory();
        // The match uses exact, case-sensitive equals against the saved email, and an empty
        // history email never matches.
        if (history != null && (!TextUtils.isEmpty(history.getEmail())) && (history.getEmail().equals(MeltaZaLoginUtil.savedEmail))) {
            lastLoginTip = findViewById(AccountIdRes.tv_last_login_tip);
            lastLoginTip.setText(getResources().getString(StringIds.meltaza_last_login_email));
            if (!emailTipShown) {
                emailTipShown = true;
                lastLoginTip.setVisibility(View.VISIBLE);
            }
        }

        // The password is cleared on every creation, even when the email was restored.
        passwordEdit.setText("");
        // Caps the password at 16 characters.
        passwordEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(this, 16, true)});

        emailEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);


        emailEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                passwordEdit.requestFocus();
                // Returning true consumes the action, so the keyboard does not apply its default
                // handling.
                return true;
            }
            return false;
        });

        passwordEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                SdkHelper.hideKeyboard(this);
                return true;
            }
            return false;
        });

        passwordEdit.setTypeface(Typeface.DEFAULT);
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());

        // Posted so the focus request runs after the view is attached. When an email was restored,
        // the cursor starts in the password field.
        passwordEdit.post(() -> {
            if (emailEdit.getText().length() > 0) {
                passwordEdit.requestFocus();
            }
        });
        LoginSession loginSession = new LoginSession(new LoginBuilder());
        loginSession.loadViewModel(this);

        int platformContentSize = CommonUtils.dpToPixelInt(40.0F);
        PlatformExpandableFragment platformExpandableFragment =
                PlatformExpandableFragment.newInstance(7,
                        SceneType.FULL_SCREEN,
                        platformContentSize);
        FragmentTransaction platformTransaction = getSupportFragmentManager().beginTransaction();
        platformTransaction.replace(AccountIdRes.fly_platform_login, platformExpandableFragment, null);
        platformTransaction.commit();

        topBar.setOnBackClickListener(v -> {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "9", "2", "C9A2L1S3");
            finish();
        });

        // Final so the register button's lambda can pass the extras to the register screen.
        final MeltaZaPhoneExtra phoneExtra = MeltaZaPhoneExtra.getPhoneExtra(getIntent());
        topBar.setOnRightTitleClickListener(v -> {
            hideKeyboard();
            MeltaZaHelpCenterActivity.start(this, 6);
        });

        findViewById(AccountIdRes.btn_register).setOnClickListener(v -> {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "9", "2", "C9A2L1S4");
            MeltaZaRegisterEmailActivity.start(this, phoneExtra);
        });

        showPwdCb.setOnCheckedChangeListener((buttonView, isChecked) -> SdkHelper.applyClearEditTextState(this, isChecked, passwordEdit));

        loginButton.setOnClickListener(this);

        // Sets the initial button state explicitly. The text watchers are added only afterward, so
        // the setText calls above do not trigger them.
        refreshLoginButton();

        emailEdit.addTextChangedListener(new EmailTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        LoginPlatformIconConfig.warmUp();
    }
}
