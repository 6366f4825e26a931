/*
 * Runs the full-screen one-tap phone login screen, which is started through startQuickLogin with
 * an already masked phone number and optional phone extras. onCreate fills the number and the
 * carrier's service name, and shows a one-time "last login" tip when the number matches the stored
 * history. It then attaches the agreement and platform fragments and wires the back, help and SMS
 * buttons. A tap on the quick-login button passes a login-allowed check, then either enables the
 * shared toggle view model or runs the carrier quick login, depending on
 * LoginStateManager.lastLoginState. The network receiver's in-progress flag is set in onCreate and
 * cleared in onDestroy.
 */
package com.renvozo.library.account.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.common.util.CommonUtils;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;
import app.sdk.helper.SdkHelper;
import app.account.quicklogin.AccountNetworkStateReceiver;
import app.login.state.LoginStateManager;
import account.sdk.login.callback.StatisticsUtil;
import meltaza.ui.halfscreen.AgreeRuleFragment;
import meltaza.ui.halfscreen.PlatformExpandableFragment;
import app.account.login.viewmodel.BindToggleViewModel;
import app.account.ui.AccountStore;
import app.account.ui.MobileOperatorHelper;
import account.login.util.MeltaZaLoginUtil;
import account.login.util.LoginPlatformIconConfig;
import account.login.util.QuickLoginUtil;
import app.net.SnsUtils;

import com.renvozo.library.account.activity.help.MeltaZaHelpCenterActivity;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.account.bean.MeltaZaUserHistoryBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.open.MobileOperator;
import com.renvozo.library.account.util.login.LoginSession;
import com.renvozo.library.account.widget.AccountCustomButton;
import com.renvozo.library.account.widget.MeltaZaNewTopBar;

public class MeltaZaLoginActivity extends MeltaZaLoginBaseActivity implements View.OnClickListener {
    /**
     * Static, so after one instance shows the last-login tip, no later instance in the same
     * process shows it again.
     */
    public static boolean tipShown = false;
    /**
     * Set once in onCreate, and an empty string when no carrier is detected. It is sent as the
     * value of each statistics event here.
     */
    public String operatorName;
    public BindToggleViewModel viewModel;

    /**
     * A null or empty number is left out of the intent, so onCreate reads null for the number.
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, because Android refuses to
     * start an activity from those without it.
     */
    public static void startQuickLogin(Context context, String quickLoginNumber, MeltaZaPhoneExtra extra) {
        Intent intent = new Intent(context, MeltaZaLoginActivity.class);
        if (extra != null) {
            Bundle bundle = new Bundle();
            MeltaZaPhoneExtra.setExtra(bundle, extra);
            intent.putExtras(bundle);
        }
        if (!TextUtils.isEmpty(quickLoginNumber)) {
            intent.putExtra("QUICK_LOGIN_PHONE", quickLoginNumber);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getActivityCode() {
        // Matches the first argument given to PlatformExpandableFragment.newInstance in onCreate.
        return 3;
    }

    @Override
    public int getStackId() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatisticsUtil.sendEventWithValue(SceneType.FULL_SCREEN, "10", "2", "C10A2L1S5", operatorName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AccountIdRes.btn_login_quick) {
            StatisticsUtil.sendEventWithValue(SceneType.FULL_SCREEN, "10", "2", "C10A2L1S1", operatorName);
            if (MeltaZaLoginUtil.isLoginAllowed(this, true)) {
                // While lastLoginState is false, the tap only enables the view model and does not
                // log in. The carrier is looked up again at tap time rather than reusing
                // operatorName.
                if (!LoginStateManager.lastLoginState) {
                    viewModel.enable();
                } else {
                    MobileOperator mo = MobileOperatorHelper.getMobileOperator(this);
                    QuickLoginUtil.quickLogin(this,
                            mo != null ? mo.getOperatorName() : "",
                            SceneType.FULL_SCREEN,
                            MeltaZaPhoneExtra.getPhoneExtra(getIntent())
                    );
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AccountLayoutRes.meltaza_login_quick_activity);

        // Paired with setInProgress(false) in onDestroy, so the flag stays true for the whole life
        // of this activity.
        AccountNetworkStateReceiver.INSTANCE.setInProgress(true);

        MeltaZaNewTopBar topBar = findViewById(AccountIdRes.meltaza_login_top_bar);
        TextView tvQuickLoginNum = findViewById(AccountIdRes.tv_login_quick_number);
        AccountCustomButton quickLoginBt = findViewById(AccountIdRes.btn_login_quick);
        TextView quickLoginBtn = findViewById(AccountIdRes.tv_login_operator);

        String quickLoginPhone = getIntent().getStringExtra("QUICK_LOGIN_PHONE");
        tvQuickLoginNum.setText(quickLoginPhone);

        TextView tvLastLogin = findViewById(AccountIdRes.tv_last_login_tip);
        tvLastLogin.setText(getResources().getString(StringIds.meltaza_last_login_phone_zh));
        MeltaZaUserHistoryBean history = AccountStore.getLastUserHistory();
        // All three must hold: the tip was not yet shown, history exists, and the masked numbers
        // match. For example, a second launch in the same process skips the tip even when the
        // numbers match.
        if (!tipShown&&  history != null && QuickLoginUtil.isMaskedPhoneEqual(quickLoginPhone, history.getPhone())) {
            tipShown = true;
            tvLastLogin.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden header's space in the layout, so the rest of the screen
            // does not move up while the tip shows.
            findViewById(AccountIdRes.meltaza_login_top_content).setVisibility(View.INVISIBLE);
        }

        MobileOperator mo = MobileOperatorHelper.getMobileOperator(this);
        operatorName = mo != null ? mo.getOperatorName() : "";
        quickLoginBtn.setText(SnsUtils.getOperatorServiceName(this, operatorName));

        viewModel = new ViewModelProvider(this).get(BindToggleViewModel.class);

        AgreeRuleFragment agreeRuleFragment = AgreeRuleFragment.newInstance(operatorName);
        FragmentTransaction agreeTransaction = getSupportFragmentManager().beginTransaction();
        agreeTransaction.replace(AccountIdRes.fragment_agree_rule_content, agreeRuleFragment);
        agreeTransaction.commit();

        // Final so the SMS button's lambda can pass the same extras to the SMS screen.
        final MeltaZaPhoneExtra phoneExtra = MeltaZaPhoneExtra.getPhoneExtra(getIntent());

        LoginSession loginSession = new LoginSession(new LoginBuilder());
        loginSession.loadViewModel(this);
        int platformContentSize = CommonUtils.dpToPixelInt(40.0F);
        PlatformExpandableFragment platformExpandableFragment =
                PlatformExpandableFragment.newInstance(3,
                        SceneType.FULL_SCREEN,
                        platformContentSize);
        FragmentTransaction platformTransaction = getSupportFragmentManager().beginTransaction();
        platformTransaction.replace(AccountIdRes.fly_platform_login, platformExpandableFragment, null);
        platformTransaction.commit();

        topBar.setOnBackClickListener(v -> {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "10", "2", "C10A2L1S4");
            finish();
        });

        topBar.setOnRightTitleClickListener(v -> MeltaZaHelpCenterActivity.start(this, 1));

        findViewById(AccountIdRes.btn_login_with_sms).setOnClickListener(v -> {
            StatisticsUtil.sendEventWithValue(SceneType.FULL_SCREEN, "10", "2",
                    "C10A2L1S3", operatorName);
            // The SMS screen opens from the callback given to startPlatformLogin, not directly
            // from this click.
            SdkHelper.startPlatformLogin(this, MeltaZaPlatform.SMS, () -> MeltaZaLoginSmsActivity.start(this, phoneExtra));
                });

        quickLoginBt.setOnClickListener(this);
        // Sent once per onCreate, after all listeners are attached.
        StatisticsUtil.sendEventWithValue(SceneType.FULL_SCREEN,"10","1","C10A1L1", operatorName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountNetworkStateReceiver.INSTANCE.setInProgress(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs each time the screen leaves the foreground, not only when it is destroyed.
        LoginPlatformIconConfig.warmUp();
    }
}
