/*
 * Half-screen one-tap login screen for the mobile operator reported by MobileOperatorHelper.
 * onViewCreated reads the LoginSession from the activity-scoped LoginViewModel, shows the number
 * from the operator's QuickLoginFactory provider, and adds two child fragments: the expandable
 * platform list and AgreeRuleFragment, which shares this fragment's BindToggleViewModel. A login
 * tap checks the network, then the shared agreement flag in LoginStateManager; without agreement
 * it asks AgreeRuleFragment to show its tip, otherwise QuickLoginUtil.quickLogin starts the flow.
 * Close, SMS and key-press handlers each send a statistics event tagged with operatorName.
 */
package meltaza.ui.halfscreen;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.activity.help.MeltaZaHelpCenterActivity;
import com.renvozo.library.account.activity.screen.MeltaZaLoginScreenSmsActivity;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.account.bean.MeltaZaUserHistoryBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.MobileOperator;
import com.renvozo.library.account.util.login.LoginSession;
import com.renvozo.library.account.widget.AccountHalfScreenTitleView;

import androidx.fragment.app.FragmentTransaction;

import account.login.util.QuickLoginUtil;
import account.sdk.login.callback.StatisticsUtil;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;
import account.web.ToastFragment;
import app.account.core.MeltaZaManager;
import app.account.login.viewmodel.BindToggleViewModel;
import app.account.login.viewmodel.LoginViewModel;
import app.account.quicklogin.AccountNetworkStateReceiver;
import app.account.quicklogin.QuickLoginFactory;
import app.account.ui.AccountUiConfig;
import app.account.ui.AccountStore;
import app.account.ui.DialogHost;
import app.account.ui.MobileOperatorHelper;
import app.common.util.CommonUtils;
import app.login.state.LoginStateManager;
import app.net.SnsUtils;
import app.sdk.helper.SdkHelper;

/**
 * 半屏运营商一键登录页
 */
public class QuickLoginFragment extends ToastFragment implements View.OnClickListener, KeyDownListener {

    /**
     * 本次app进程内只提示一次上次登录过的手机号
     */
    public static boolean lastLoginTipShown = false;

    /**
     * Null until onViewCreated finds an operator; it is sent with every statistics event and
     * passed to AgreeRuleFragment, where null selects the plain policy text.
     */
    public String operatorName;
    public LoginSession loginSession;
    /**
     * Taken from the session in onViewCreated and passed on to quick login and to the SMS screen.
     */
    public MeltaZaPhoneExtra phoneExtra;
    /**
     * Scoped to this fragment, so it is the same instance AgreeRuleFragment resolves through its
     * parent fragment.
     */
    public BindToggleViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays true from view creation until onDestroyView clears it below.
        AccountNetworkStateReceiver.INSTANCE.setInProgress(true);
        return inflater.inflate(AccountLayoutRes.account_sdk_quick_login_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AccountNetworkStateReceiver.INSTANCE.setInProgress(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Activity-scoped, so the session is the one other fragments of this activity see;
        // phoneExtra is read from it once here.
        LoginViewModel loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        loginSession = loginViewModel.getLoginSession();
        phoneExtra = loginSession.getPhoneExtra();

        AccountHalfScreenTitleView titleView = view.findViewById(AccountIdRes.title_view);
        TextView tvMobileNumber = view.findViewById(AccountIdRes.tv_login_quick_number);
        Button btnQuickLogin = view.findViewById(AccountIdRes.btn_login_quick);
        TextView tvServiceText = view.findViewById(AccountIdRes.tv_login_operator);
        TextView tvLastLoginTip = view.findViewById(AccountIdRes.tv_last_login_tip);
        tvLastLoginTip.setText(requireContext().getString(StringIds.meltaza_last_login_phone_zh));

        titleView.setTitle(requireContext().getString(StringIds.meltaza_title_operator_login));
        titleView.setOnCloseListener(v -> closeDialog());
        titleView.setRightButton(getString(StringIds.meltaza_help_zh), v -> { //打开帮助
            MeltaZaHelpCenterActivity.start(v.getContext(), 1);
        });

        View smsLoginDirectView = view.findViewById(AccountIdRes.btn_login_with_sms);
        smsLoginDirectView.setVisibility(View.VISIBLE);
        smsLoginDirectView.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            // The click can arrive after the fragment has detached or while the activity is
            // finishing; both cases are ignored.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            StatisticsUtil.sendEventWithValue(SceneType.HALF_SCREEN, "10", "2", "C10A2L1S3", operatorName);
            // showSmsLogin runs as a callback from SdkHelper.startPlatformLogin, using the
            // activity captured before the call.
            SdkHelper.startPlatformLogin(activity, MeltaZaPlatform.SMS, () -> showSmsLogin(activity));
        });

        MobileOperator mobileOperator = MobileOperatorHelper.getMobileOperator(getActivity());
        if (mobileOperator != null) {
            operatorName = mobileOperator.getOperatorName();
            // The provider's getName() supplies the displayed number, which is also compared with
            // the last user's phone below.
            String number = QuickLoginFactory.getProvider(mobileOperator).getName();
            tvMobileNumber.setText(number);
            tvServiceText.setText(SnsUtils.getOperatorServiceName(getActivity(), mobileOperator.getOperatorName()));

            MeltaZaUserHistoryBean lastUser = AccountStore.getLastUserHistory();
            // 上次登录的手机号与当前号码相同时才显示提示
            if(!lastLoginTipShown && lastUser != null && QuickLoginUtil.isMaskedPhoneEqual(number, lastUser.getPhone())) {
                // Only a match sets the flag, so a non-matching number leaves the tip available
                // for a later visit with a matching one.
                lastLoginTipShown = true;
                tvLastLoginTip.setVisibility(View.VISIBLE);
            }
        }

        QuickLoginUtil.retryCount = 0;
        // The title view and the button both route to onClick, which acts only on the button id.
        titleView.setOnClickListener(this);
        btnQuickLogin.setOnClickListener(this);

        StatisticsUtil.sendEventWithValue(SceneType.HALF_SCREEN, "10", "1", "C10A1L1", operatorName);

        // 显示第三方登录
        PlatformExpandableFragment otherPlatformFragment = PlatformExpandableFragment.newInstance(3,
                SceneType.HALF_SCREEN, CommonUtils.dpToPixelInt(40.0F));
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(AccountIdRes.other_login_way_content, otherPlatformFragment, null);
        // commitAllowingStateLoss lets the commit go ahead even after state was saved, at the cost
        // of losing it if the activity is restored.
        transaction.commitAllowingStateLoss();

        // 配置副标题
        AccountUiConfig config = MeltaZaManager.getWebConfig();
        // The subtitle is set only when a config exists and subTitleResId is nonzero; 0 means no
        // subtitle.
        if (config != null) {
            int subTitle = config.subTitleResId;
            if (subTitle != 0) {
                titleView.setSubTitle(getString(subTitle));
            }
        }
        viewModel = new ViewModelProvider(this).get(BindToggleViewModel.class);
        // 添加协议fragment
        FragmentManager agreeRuleManager = getChildFragmentManager();
        int agreeRuleId = AccountIdRes.fragment_agree_rule_content;
        // Unlike the platform list, the agreement fragment is added only when the container is
        // empty, so a restored child is kept instead of duplicated.
        if (agreeRuleManager.findFragmentById(agreeRuleId) == null) {
            AgreeRuleFragment agreeRuleFragment = AgreeRuleFragment.newInstance(operatorName);
            FragmentTransaction agreeRuleTransaction = agreeRuleManager.beginTransaction();
            agreeRuleTransaction.add(agreeRuleId, agreeRuleFragment);
            agreeRuleTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        if (v.getId() == AccountIdRes.btn_login_quick) {
            StatisticsUtil.sendEventWithValue(SceneType.HALF_SCREEN, "10", "2", "C10A2L1S1", operatorName);
            if (SdkHelper.isNetworkAvailable(activity)) {
                // Without agreement the click stops after viewModel.enable(); AgreeRuleFragment
                // observes that view model's enabledData and shows its tip when it emits true.
                if (!LoginStateManager.lastLoginState) { //用户未同意协议
                    viewModel.enable();
                    return;
                }
                if (activity instanceof DialogHost) {
                    ((DialogHost) activity).clearState();
                }
                // The operator is looked up again at click time rather than reusing operatorName
                // from onViewCreated.
                MobileOperator mobileOperator = MobileOperatorHelper.getMobileOperator(activity);
                // Quick login starts only when an operator is known and the activity is a
                // BaseMeltaZaActivity; otherwise the click does nothing more.
                if (mobileOperator != null && activity instanceof BaseMeltaZaActivity) {
                    QuickLoginUtil.quickLogin((BaseMeltaZaActivity) activity,
                            mobileOperator.getOperatorName(), SceneType.HALF_SCREEN, phoneExtra);
                }
            } else {
                showToast(StringIds.meltaza_error_network);
            }
        }
    }


    public void showSmsLogin(FragmentActivity activity) {
        LoginHost loginHost = getSdkActivity();
        // Inside a LoginHost the SMS screen replaces this fragment in place; otherwise a
        // standalone SMS activity is started with the session's phone extra and login builder.
        if (loginHost != null) {
            loginHost.replaceFragment(this, new LoginMainFragment());
        } else {
            MeltaZaLoginScreenSmsActivity.start(activity, phoneExtra, loginSession.getLoginBuilder());
        }
    }


    /**
     * 关闭半屏登录
     */
    public void closeDialog() {
        StatisticsUtil.sendEventWithValue(SceneType.HALF_SCREEN, "10", "1", "C10A2L1S4", operatorName);
        LoginHost loginHost = getSdkActivity();
        // Closing ends the whole flow only when this is the host's top fragment; otherwise, or
        // without a host, just the activity is finished.
        if (loginHost != null && loginHost.isTopFragment(this)) {
            loginHost.finishFlow();
        } else {
            getActivity().finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        StatisticsUtil.sendEventWithValue(SceneType.HALF_SCREEN, "10", "1", "C10A2L1S5", operatorName);
        // Records the key press but returns false, leaving the event unhandled by this fragment.
        return false;
    }

    @Override
    public int getDefaultType() {
        // ActivityStack.topPage reports this value when a LoginHost shows this fragment.
        return 3;
    }

}
