/*
 * Half-screen phone login page with two child slots: a content slot holding either phone entry or
 * SMS verification, and a slot for other login platforms. onViewCreated gets a
 * PhoneLoginSmsStrategy view model through the factory overridden here, builds the title bar,
 * inserts the platform list and observes verifyPhoneData, so that a verification result moves the
 * content slot to SMS entry. Back presses go to the child content first; the SMS page falls back
 * to phone entry, and anything else ends the flow or finishes the activity.
 */
package meltaza.ui.halfscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvozo.library.account.activity.help.MeltaZaHelpCenterActivity;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.widget.AccountHalfScreenTitleView;

import androidx.lifecycle.ViewModelProvider;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;
import account.sdk.login.callback.StatisticsUtil;
import account.web.ToastFragment;
import app.account.core.MeltaZaManager;
import app.sdk.helper.SdkHelper;
import account.login.ui.PhoneLoginFragment;
import account.login.ui.SmsVerifyFragment;
import app.account.login.viewmodel.BaseAccountViewModel;
import app.account.login.viewmodel.LoginViewModel;
import app.account.login.viewmodel.PhoneLoginSmsStrategy;
import app.account.ui.AccountUiConfig;
import app.common.util.CommonUtils;

/**
 * 半屏模式，登录首页
 */
public class LoginMainFragment extends ToastFragment implements androidx.lifecycle.LifecycleObserver, KeyDownListener {

    /**
     * The cast holds because the factory below returns a PhoneLoginSmsStrategy whenever
     * BaseAccountViewModel is requested.
     */
    public PhoneLoginSmsStrategy viewModel;
    /**
     * Hidden while SMS verification is shown. switchContent dereferences it, so it must be
     * assigned before the first switchContent call.
     */
    public View otherLoginContainer;

    public static void switchContentOf(LoginMainFragment fragment, boolean isVerifySuccess) {
        fragment.switchContent(isVerifySuccess);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AccountLayoutRes.meltaza_login_sms_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // ViewModelProvider(this) uses getDefaultViewModelProviderFactory, which maps
        // BaseAccountViewModel to PhoneLoginSmsStrategy; later requests from this fragment return
        // the same stored instance.
        viewModel = (PhoneLoginSmsStrategy) new ViewModelProvider(this).get(BaseAccountViewModel.class);
        viewModel.setSceneType(SceneType.HALF_SCREEN);
        viewModel.initPhoneExtra(getActivity());

        AccountHalfScreenTitleView titleView = view.findViewById(AccountIdRes.title_view);
        titleView.setTitle(getString(StringIds.meltaza_login_quick_dialog_sure));
        // Close goes through onKeyDown with the back key code and a null event, so it follows the
        // same child-first rules as the hardware back key.
        titleView.setOnCloseListener((View v) -> onKeyDown(KeyEvent.KEYCODE_BACK, null));
        titleView.setActionButton(getString(StringIds.meltaza_help), v -> MeltaZaHelpCenterActivity.start(v.getContext(), 2));
        StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "4", "1", "C4A1L1");
        // Obtains the activity-scoped LoginViewModel, which all fragments of the same activity
        // share.
        new ViewModelProvider(requireActivity()).get(LoginViewModel.class).getLoginSession();
        // 第三方登录方式
        PlatformExpandableFragment platformExpandableFragment = PlatformExpandableFragment.newInstance(4, SceneType.HALF_SCREEN, CommonUtils.dpToPixelInt(49.0F));
        otherLoginContainer = view.findViewById(AccountIdRes.other_login_way_content);
        FragmentManager manager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(AccountIdRes.other_login_way_content, platformExpandableFragment, null);
        // commitAllowingStateLoss lets the transaction proceed even after state is saved, at the
        // cost that the change may not survive a restore; switchContent uses the same commit
        // style.
        transaction.commitAllowingStateLoss();
        // 自定义标题栏的副标题
        AccountUiConfig accountConfig = MeltaZaManager.getWebConfig();
        if (accountConfig != null) {
            // 0 is never a valid resource id, so it stands for no configured subtitle.
            if (accountConfig.subTitleResId != 0) {
                titleView.setSubTitle(getString(accountConfig.subTitleResId));
            }
        }
        // 观察校验手机号结果，成功则跳转到短信登录
        viewModel.verifyPhoneData.observe(this, new LoginMainObserver(this));
        // The page starts with phone entry and a visible platform list.
        switchContent(false);
    }

    /**
     * With false, phone entry goes into the content slot and the platform list is shown. With
     * true, the list is hidden, a statistics event is sent and SMS verification is shown. Each
     * call creates a new child fragment that replaces whatever the slot held.
     */
    public final void switchContent(boolean isVerifySuccess) {
        final int id = AccountIdRes.fragment_content;
        if (!isVerifySuccess) {
            PhoneLoginFragment contentFragment = new PhoneLoginFragment();
            FragmentManager manager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(id, contentFragment, null);
            transaction.commitAllowingStateLoss();
            otherLoginContainer.setVisibility(View.VISIBLE);
        } else {
            otherLoginContainer.setVisibility(View.GONE);
            SmsVerifyFragment contentFragment = new SmsVerifyFragment();
            StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "4", "1","C4A1L2");
            FragmentManager manager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(id, contentFragment, null);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean consume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 优先判断子 Fragment 是否要自己拦截
            Fragment fragment = getChildFragmentManager().findFragmentById(AccountIdRes.fragment_content);
            if (fragment instanceof KeyDownListener && ((KeyDownListener) fragment).onKeyDown(keyCode, event)) {
                consume = true;
            } else if (fragment instanceof SmsVerifyFragment) { // 短信验证，fragment 页面 back 切换到登录页面
                switchContent(false);
                consume = true;
            }
            if (consume) {
                return true;
            }
        }
        // Also reached for non-back keys. Any key not consumed above hides the keyboard and closes
        // the page, and from here the method always returns true.
        SdkHelper.hideKeyboard(requireActivity());
        consume = true;
        LoginHost host = getSdkActivity();
        // When this page is the top fragment of a LoginHost the whole flow ends. Otherwise a
        // statistics event is sent and the activity finishes if attached.
        if (host != null && host.isTopFragment(this)) {
            host.finishFlow();
        } else {
            StatisticsUtil.sendEvent(SceneType.HALF_SCREEN,"4", "2","C4A2L1S3");
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        return consume;
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Used by the ViewModelProvider(this) call in onViewCreated. BaseAccountViewModel maps to
        // PhoneLoginSmsStrategy, and other classes use their no-argument constructor. A
        // constructor failure prints the stack trace and yields null.
        return new androidx.lifecycle.ViewModelProvider.Factory() {
            @Override
            public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
                if (modelClass == BaseAccountViewModel.class) {
                    return (T) new PhoneLoginSmsStrategy();
                } else {
                    try {
                        return modelClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        };
    }

    @Override
    public int getDefaultType() {
        // Fixed type code for this page.
        return 4;
    }
}
