/*
 * Full-screen phone binding screen that shows a phone-entry fragment in R.id.fragment_content and,
 * on request, an SMS verification fragment in its place. onCreate reads the BindUIMode from the
 * launch intent, with CANCEL_AND_BIND as the default. It then wires up a BindPhoneSmsStrategy view
 * model from the overridden factory and sets the title, text and top bar icon for that mode. A
 * second EventBus receiver finishes the screen on bind or login-elsewhere events. The back key
 * goes to the current fragment first. If this is then the only page with activity code 11, an exit
 * or ignore event is posted through both MeltaZaManager.loginHelper and EventBus. Results for
 * request code 20 either start an unbind request or are passed back to the caller.
 */
package com.renvozo.library.account.activity.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvozo.library.account.activity.base.BaseAccountLoginRegisterActivity;
import com.renvozo.library.account.bean.MeltaZaBindDataBean;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.widget.MeltaZaNewTopBar;
import com.renvozo.webview.core.CommonWebView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleObserver;

import app.account.R;
import app.account.flow.ActivityStack;
import app.login.bind.BackPressObserver;
import app.login.bind.BindClickListener;
import app.login.bind.LoginResultObserver;
import meltaza.ui.halfscreen.KeyDownListener;
import account.login.ui.PhoneLoginFragment;
import account.login.ui.SmsVerifyFragment;
import account.sdk.login.callback.StatisticsUtil;
import app.sdk.helper.SdkHelper;
import app.account.params.FinishableActivity;
import app.account.params.ActivityOnlyParams;
import app.account.params.LoginFlagParams;
import account.util.AccountUtils;
import app.account.core.MeltaZaManager;
import account.event.AccountLiveEvent;
import app.account.login.viewmodel.BaseAccountViewModel;
import app.account.login.viewmodel.BindPhoneSmsStrategy;
import app.account.login.viewmodel.ResultFinisher;
import app.account.ui.BindPhoneHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 全屏绑定手机号界面.
 **/
public class MeltaZaBindActivity extends BaseAccountLoginRegisterActivity implements LifecycleObserver {

    public static CommonWebView webView = null;
    /**
     * This is kept apart from the inherited eventReceiver. Both are passed to EventBus.getDefault().j, and this
     * one is paired with EventBus.getDefault().l in this class's onDestroy.
     */
    public final BindEventReceiver eventReceiver3 = new BindEventReceiver(this);
    /**
     * showFragment(false) creates this once and reuses it, so returning to phone entry shows the
     * same fragment instance.
     */
    public PhoneLoginFragment bindFragment;
    /**
     * Never null after onCreate, because a missing extra falls back to CANCEL_AND_BIND.
     * handleBackPressed switches on it.
     */
    public BindUIMode bindUiMode;
    /**
     * Set in onCreate. The event receiver and the back handling both read it.
     */
    public BindPhoneSmsStrategy viewModel;
    public MeltaZaNewTopBar topBar;

    /**
     * Builds an intent that carries only the URI and the mode; onActivityResult copies this URI
     * back onto the returned result. Unlike start, it sets no bind_data or phone extra.
     */
    public static Intent createIntent(final Context context, BindUIMode uiMode, final Uri uri) {
        Intent i = new Intent(context, MeltaZaBindActivity.class);
        i.setData(uri);
        i.putExtra("UiMode", uiMode);
        return i;
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The view model is requested as BaseAccountViewModel, and this factory answers that class
        // with a BindPhoneSmsStrategy, which is what lets the cast in onCreate succeed.
        return new androidx.lifecycle.ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> aClass) {
                if (aClass == BaseAccountViewModel.class) {
                    return (T) new BindPhoneSmsStrategy();
                }
                // Any other class is built through its no-argument constructor. If that fails, the
                // stack trace is printed and null is returned.
                try {
                    return aClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
    }

    /**
     * Unlike the base receiver, it does not check the sender: any FinishableActivity or
     * AccountUtils event finishes this screen.
     */
    public static class BindEventReceiver {
        public final MeltaZaBindActivity activity;

        private BindEventReceiver(MeltaZaBindActivity activity) {
            this.activity = activity;
        }

        // 绑定成功后 退出当前页面
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventBind(FinishableActivity event) {
            activity.finish();
        }

        // 设置 LoginOnFinish 为 false 并退出当前页面
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventLoginOther(AccountUtils event) {
            // Cleared before finishing, so later reads of loginOnFinish, such as the
            // IGNORE_AND_BIND branch of handleBackPressed, see false.
            activity.viewModel.loginOnFinish = false;
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewModel must be assigned before eventReceiver3 is passed to EventBus.getDefault().j, because
        // onEventLoginOther dereferences it.
        viewModel = (BindPhoneSmsStrategy) new ViewModelProvider(this).get(BaseAccountViewModel.class);
        EventBus.getDefault().register(eventReceiver3);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.meltaza_login_bind_full_screen_activity);
        // Reads the mode written by createIntent or start; start leaves it out when given null.
        bindUiMode = (BindUIMode) getIntent().getSerializableExtra("UiMode");
        if (bindUiMode == null) {
            //默认绑定页是后退模式
            bindUiMode = BindUIMode.CANCEL_AND_BIND;
        }
        viewModel.bindUIMode = bindUiMode;
        viewModel.initPhoneExtra(this);
        // Both observers are tied to this activity's lifecycle, so they stop receiving values once
        // it is destroyed.
        viewModel.verifyPhoneData.observe(this, new LoginResultObserver(MeltaZaBindActivity.this));
        viewModel.phoneHelper.observe(this, new BackPressObserver(MeltaZaBindActivity.this));
        TextView bindViewContent = findViewById(R.id.meltaza_login_top_content);
        topBar = findViewById(R.id.meltaza_login_top_bar);

        TextView title = findViewById(R.id.meltaza_login_top_title);

        // Only these modes change the texts. IGNORE_AND_BIND also swaps the back arrow for a close
        // icon, and any other mode, such as CANCEL_AND_BIND, keeps the layout defaults.
        if (bindUiMode == BindUIMode.CANCEL_AND_UNBIND || bindUiMode == BindUIMode.CANCEL_AND_VERIFY_BIND_PHONE) {
            title.setText(R.string.account_sdk_verify_bind_phone);
            bindViewContent.setText(R.string.account_sdk_verify_through_the_bound_phone_number);
        } else if (bindUiMode == BindUIMode.IGNORE_AND_BIND) {
            bindViewContent.setText(getResources().getString(R.string.meltaza_bind_phone_second_tilte));
            topBar.backView.setImageResource(R.drawable.meltaza_close);
        } else if (bindUiMode == BindUIMode.CANCEL_AND_CHANGE) {
            title.setText(R.string.account_sdk_setting_bind_phone);
            bindViewContent.setText(R.string.account_sdk_setting_no_registered_phone);
        }
        if (viewModel.isBindMode()) {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "12", "1", "C12A1L1");
        }
        topBar.setOnBackClickListener(new BindClickListener(this));
        // Starts on phone entry. Passing false adds no back-stack entry, so the back key here is
        // handled by onKeyDown rather than by popping a fragment.
        showFragment(false);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, pruning ActivityStack and unregistering the inherited
        // receiver. Only then is the keyboard hidden and this class's own receiver unregistered.
        super.onDestroy();
        SdkHelper.hideKeyboard(this);
        EventBus.getDefault().unregister(eventReceiver3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 20 is handled here; anything else is left to
        // super.
        if (20 == requestCode
                && RESULT_OK == resultCode) {
            // A null intent, or one with is_under_review false and an empty account_notice_code,
            // starts an unbind request. For example, is_under_review true or a notice code of "x"
            // instead finishes with the result.
            if (data == null || (!data.getBooleanExtra("is_under_review", false)
                    && TextUtils.isEmpty(data.getStringExtra("account_notice_code")))) {
                BindPhoneHelper.requestUnbindPhone(this, new ResultFinisher(this));
            } else {
                // data is non-null here, because the null case took the first branch. The launch
                // URI is copied onto it before it is returned to the caller.
                data.setData(getIntent().getData());
                setResult(resultCode, data);
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public final void handleBackPressed() {
        // Acts only when ActivityStack.countPage(11), 11 being this class's activity code, returns
        // 1; otherwise the back key posts nothing.
        if (ActivityStack.countPage(11) == 1) {
            switch (bindUiMode) {
                case CANCEL_AND_BIND:
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.warn("bind page send exit event onBack");
                    }
                    // Code 3 with an ActivityOnlyParams is sent both as the live value and on
                    // EventBus, so observers on either path see the exit.
                    ActivityOnlyParams params = new ActivityOnlyParams(this);
                    MeltaZaManager.loginHelper.setValue(new AccountLiveEvent(3, params));
                    EventBus.getDefault().post(params);
                    break;
                case IGNORE_AND_BIND: {
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.warn("bind page send ignore event onBack");
                    }
                    // The second argument is true whichever branch below runs; the branches can
                    // only fill in subtext and text.
                    LoginFlagParams params1 = new LoginFlagParams(this, true);
                    // 只要是登录状态返回的时候都要发送这个登录成功事件
                    if (MeltaZaManager.isLoggedIn()) {
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            MeltaZaLog.warn("bind page loginOnFinish isLogin");
                        }
                    }
                    // 需要判断新流程是否接广播事件进行登录操作
                    else if (viewModel.loginOnFinish) {
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            MeltaZaLog.warn("bind page loginOnFinish");
                        }
                        MeltaZaBindDataBean bindDataBean = (MeltaZaBindDataBean)
                                getIntent().getSerializableExtra("bind_data");
                        // Login data and platform are attached only when bind_data exists and both
                        // strings are non-empty; otherwise the event carries neither.
                        if (bindUiMode == BindUIMode.IGNORE_AND_BIND && bindDataBean != null && !TextUtils.isEmpty(bindDataBean.getLoginData())
                                && !TextUtils.isEmpty(bindDataBean.getPlatform())) {
                            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                                MeltaZaLog.warn("bind page loginOnFinish platform " + bindDataBean.getPlatform());
                            }
                            params1.subtext = bindDataBean.getLoginData();
                            params1.text = bindDataBean.getPlatform();
                        }
                    } else if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.warn("bind page loginOnFinish but LoginOnFinish is false");
                    }
                    // Like code 3 above, code 4 is sent through both loginHelper.m and EventBus.getDefault().f.
                    MeltaZaManager.loginHelper.setValue(new AccountLiveEvent(4, params1));
                    EventBus.getDefault().post(params1);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A consumed key, from a fragment listener or from leaving the SMS step, returns true
            // at once and skips the exit events and statistics below.
            if (handleKeyBack(keyCode, event)) {
                return true;
            }

            // Events are posted before super.onKeyDown handles the back key as usual.
            handleBackPressed();

            if (viewModel.isBindMode()) {
                StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "12", "2", "C12A2L1S6");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This static entry passes null instead of the KeyEvent, so fragment KeyDownListeners must
     * accept a null event.
     */
    public static boolean performKeyBack(MeltaZaBindActivity activity, int keyCode, KeyEvent event) {
        return activity.handleKeyBack(keyCode, null);
    }

    public final boolean handleKeyBack(int keyCode, KeyEvent event) {
        // Finds whichever fragment showFragment last placed in the content container.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        if (fragment instanceof KeyDownListener) {
            if (((KeyDownListener) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        // Leaving the SMS step: in IGNORE_AND_BIND mode the close icon replaces the back arrow
        // that showFragment(true) set. onBackPressed then pops the back-stack entry and returns to
        // phone entry.
        if (fragment instanceof SmsVerifyFragment) {
            if (bindUiMode == BindUIMode.IGNORE_AND_BIND) {
                topBar.backView.setImageResource(R.drawable.meltaza_close);
            }
            onBackPressed();
            return true;
        }
        return false;
    }

    public static void toggleBindFragment(MeltaZaBindActivity activity, boolean verifyCode) {
        activity.showFragment(verifyCode);
    }

    public final void showFragment(boolean verifyCode) {
        Fragment fragment;
        // Phone entry reuses bindFragment, while each verification step gets a new
        // SmsVerifyFragment.
        if (!verifyCode) {
            if (bindFragment == null) {
                bindFragment = new PhoneLoginFragment();
            }
            fragment = bindFragment;
        }
        else {
            fragment = SmsVerifyFragment.newInstance(R.string.meltaza_login_submit);
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "4", "1", "C12A1L2");
            topBar.backView.setImageResource(R.drawable.meltaza_mtrl_back_sel);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_content, fragment, null);
        // Only the verification step goes on the back stack.
        if (verifyCode) {
            // 加入回退栈
            transaction.addToBackStack(null);
        }
        // Allows the commit after the activity state has been saved instead of throwing; the
        // change may then be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * phone and UiMode are added only when present, so a null mode gets onCreate's CANCEL_AND_BIND
     * default. No data URI is set.
     */
    public static void start(Activity activity, MeltaZaBindDataBean dataBean, String phone, BindUIMode uiMode) {
        Intent i = new Intent(activity, MeltaZaBindActivity.class);
        i.putExtra("bind_data", dataBean);
        if (!TextUtils.isEmpty(phone)) {
            i.putExtra("phone", phone);
        }
        if (uiMode != null) {
            i.putExtra("UiMode", uiMode);
        }
        activity.startActivity(i);
    }

    @Override
    public int getActivityCode() {
        // The base onCreate stores this with ActivityStack.push, and countPage(11) matches it here
        // and in the base onDestroy.
        return 11;
    }
}
