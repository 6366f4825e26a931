/*
 * A full-screen SMS login screen that shows two steps in one container: PhoneLoginFragment for the
 * number and SmsVerifyFragment for the code. The activity supplies its own view model factory, so
 * a request for BaseAccountViewModel yields a PhoneLoginSmsStrategy. onCreate casts that model and
 * observes its loginResult and verifyPhoneData. replaceFragment switches steps and shows the
 * platform login row only on the phone step. Back presses go to the current fragment first, and
 * the verify step sits on the back stack, so back returns to the phone step.
 */
package com.renvozo.library.account.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.util.login.LoginSession;
import com.renvozo.library.account.widget.MeltaZaNewTopBar;

import meltaza.ui.halfscreen.KeyDownListener;
import meltaza.ui.halfscreen.PlatformExpandableFragment;
import account.login.ui.PhoneLoginFragment;
import account.login.ui.SmsVerifyFragment;
import app.account.login.callbacks.SmsBackClickListener;
import app.account.login.callbacks.SmsHelpClickListener;
import app.account.login.callbacks.SmsTopContentObserver;
import app.account.login.callbacks.SmsVerifyObserver;
import app.account.login.viewmodel.BaseAccountViewModel;
import app.account.login.viewmodel.PhoneLoginSmsStrategy;
import account.login.util.LoginPlatformIconConfig;
import account.web.ToastFragment;
import account.sdk.login.callback.StatisticsUtil;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import app.common.util.CommonUtils;
import app.sdk.helper.SdkHelper;

/**
 * 包含了短信验证
 */
public class MeltaZaLoginSmsActivity extends MeltaZaLoginBaseActivity implements HasDefaultViewModelProviderFactory {

    /**
     * Visible on the phone step and invisible on the verify step; handleKeyDown shows it again
     * when leaving the verify step.
     */
    public View platformLoginView;

    /**
     * The cast that fills this field only holds because the factory below maps
     * BaseAccountViewModel to PhoneLoginSmsStrategy.
     */
    public PhoneLoginSmsStrategy loginViewModel;

    @Override
    public int getActivityCode() {
        return 4;
    }

    @Override
    public int getStackId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity implements HasDefaultViewModelProviderFactory, so ViewModelProvider(this)
        // builds the model with the factory from getDefaultViewModelProviderFactory.
        loginViewModel = (PhoneLoginSmsStrategy) new ViewModelProvider(this).get(BaseAccountViewModel.class);
        loginViewModel.initPhoneExtra(this);
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "4", "1", "C4A1L1");
        setContentView(AccountLayoutRes.meltaza_login_sms_activity);
        MeltaZaNewTopBar topBar = (MeltaZaNewTopBar) findViewById(AccountIdRes.meltaza_login_top_bar);
        loginViewModel.loginResult.observe(this, new SmsTopContentObserver(this));
        platformLoginView = findViewById(AccountIdRes.fly_platform_login);
        LoginSession loginSession = new LoginSession(new LoginBuilder());
        loginSession.loadViewModel(this);
        PlatformExpandableFragment platformExpandableFragment = PlatformExpandableFragment.newInstance(4, SceneType.FULL_SCREEN, CommonUtils.dpToPixelInt(49.0F));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(AccountIdRes.fly_platform_login, platformExpandableFragment, null);
        transaction.commit();

        topBar.setOnBackClickListener(new SmsBackClickListener(this));
        topBar.setOnRightTitleClickListener(new SmsHelpClickListener(this));
        // The phone step is placed without a back stack entry, so a back press from it leaves the
        // activity.
        replaceFragment(false);

        loginViewModel.verifyPhoneData.observe(this, new SmsVerifyObserver(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Only BaseAccountViewModel maps to PhoneLoginSmsStrategy. Any other class is
                // built through its no-argument constructor, and if that fails the stack trace is
                // printed and null is returned.
                if (modelClass == BaseAccountViewModel.class) {
                    return (T) new PhoneLoginSmsStrategy();
                } else {
                    try {
                        return modelClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }
        };
    }

    // 不向片段传递按键事件
    public static boolean dispatchKeyDown(MeltaZaLoginSmsActivity activity, int keyCode, KeyEvent event) {
        // Static entry for outside callers; it returns handleKeyDown's answer.
        return activity.handleKeyDown(keyCode, null);
    }

    /**
     * The current fragment gets the key first, if it implements KeyDownListener. If it does not
     * consume the key, leaving the verify step shows the platform row again, and leaving the phone
     * step logs an exit event. false tells the caller to run the default back handling.
     */
    public final boolean handleKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(AccountIdRes.fragment_content);
        if (fragment instanceof KeyDownListener) {
            boolean handle = ((KeyDownListener) fragment).onKeyDown(keyCode, event);
            if (handle) {
                return true;
            }
        }
        if (fragment instanceof SmsVerifyFragment) {
            platformLoginView.setVisibility(View.VISIBLE);
        } else {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "4", "2", "C4A2L1S5");
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: either the fragment handled it, or onBackPressed pops the
        // verify step or closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean handle = handleKeyDown(keyCode, event);
            if (!handle) {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static wrapper so code holding this activity can switch between the phone and verify steps.
     */
    public static void switchFragment(MeltaZaLoginSmsActivity activity, boolean isSendSms) {
        activity.replaceFragment(isSendSms);
    }

    public final void replaceFragment(boolean isSendSms) {
        ToastFragment toastFragment;
        if (!isSendSms) {
            toastFragment = new PhoneLoginFragment();
            platformLoginView.setVisibility(View.VISIBLE);
        } else {
            toastFragment = new SmsVerifyFragment();
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "4", "1", "C4A1L2");
            platformLoginView.setVisibility(View.INVISIBLE);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(AccountIdRes.fragment_content, toastFragment, null);
        // Only the verify step goes on the back stack, so one back press returns to the phone
        // step, and switching back to the phone step never grows the stack.
        if (isSendSms) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public static void start(Context context, MeltaZaPhoneExtra phoneExtra) {
        // Same start pattern as the other login screens: the extra goes in only when given, and
        // NEW_TASK is added for a non-Activity context.
        Intent intent = new Intent(context, MeltaZaLoginSmsActivity.class);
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

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden both on pause and on destroy, so it is not left open when this
        // screen goes away.
        SdkHelper.hideKeyboard(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // As on the password screen, warmUp runs on every stop.
        LoginPlatformIconConfig.warmUp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SdkHelper.hideKeyboard(this);
    }
}
