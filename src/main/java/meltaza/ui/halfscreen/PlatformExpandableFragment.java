/*
 * Shows a collapsed entry that leads either to SMS or phone login or to a list of other login
 * platforms. newInstance stores page, margin and sceneType in the arguments. onCreateView reads
 * sceneType to pick the full-screen or half-screen layout, and onViewCreated reads page and binds
 * the views; when the mainland plan pref or policy is on, it builds the list at once through
 * setupPlatforms. Otherwise a click on the button or expand area sends a page-specific statistics
 * event, then opens a login screen or builds the list in place. setupPlatforms uses views bound in
 * onViewCreated, so it must not run before that.
 */
package meltaza.ui.halfscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.renvozo.library.account.activity.login.MeltaZaLoginPhoneActivity;
import com.renvozo.library.account.activity.screen.MeltaZaLoginScreenSmsActivity;
import com.renvozo.library.account.bean.MeltaZaClientConfigs;
import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.util.login.LoginSession;

import app.account.history.login.PlatformListView;
import app.account.login.viewmodel.BindToggleViewModel;
import app.account.login.viewmodel.LoginViewModel;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;
import account.web.ToastFragment;
import app.account.core.MeltaZaManager;
import app.account.policy.AccountPolicyConfig;
import account.sdk.login.callback.StatisticsUtil;
import app.common.util.CommonUtils;
import app.sdk.helper.SdkHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 首屏展示 获取验证码 和 其他平台登录
 */
public final class PlatformExpandableFragment extends ToastFragment implements View.OnClickListener {
    /**
     * Taken from the activity-scoped LoginViewModel in onViewCreated; its phone extra and login
     * builder are handed to the SMS and phone login activities on click.
     */
    public LoginSession loginSession;
    public LinearLayout expandLayout;
    public LinearLayout otherPlatformsGroup;
    public TextView btnExpand;
    /**
     * Holds 3 only until onViewCreated replaces it with the page argument; a non-null bundle
     * without that key yields 0, which takes the default branches below.
     */
    public int page = 3;
    /**
     * Overwritten in onCreateView from the arguments, falling back to HALF_SCREEN when none was
     * passed.
     */
    public SceneType sceneType = SceneType.HALF_SCREEN;


    /**
     * Packs the values read later: sceneType in onCreateView, page in onViewCreated, and margin as
     * the list container width in setupPlatforms.
     */
    public static PlatformExpandableFragment newInstance(int page, SceneType sceneType, int margin) {

        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putInt("margin", margin);
        args.putSerializable("sceneType", sceneType);
        PlatformExpandableFragment fragment = new PlatformExpandableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the collapsed entry with the platform list: hides the expand controls and lets
     * PlatformListView fill otherPlatformsGroup, configured from page and the client config.
     */
    public final void setupPlatforms() {
        btnExpand.setVisibility(View.GONE);
        if (expandLayout != null) {
            expandLayout.setVisibility(View.GONE);
        }

        // A ToastFragment parent, when present, hosts the list in place of this fragment and is
        // also passed on separately; otherwise null goes in that slot.
        ToastFragment parentToastFragment = null;
        if (getParentFragment() != null && getParentFragment() instanceof ToastFragment) {
            parentToastFragment = (ToastFragment) getParentFragment();
        }
        // Page type passed on for statistics
        int loginPageType;
        // For example page 6 maps to 130, while page 3 and any unlisted page fall to 128.
        switch (page) {
            case 4:
                loginPageType = 129;
                break;
            case 5:
            case 6:
                loginPageType = 130;
                break;
            case 7:
                loginPageType = 131;
                break;
            case 8:
                loginPageType = 260;
                break;
            default:
                loginPageType = 128;
                break;
        }
        boolean showHistory;
        // History is off only for pages 7 and 8; page 3 and every other page keep it on.
        switch (page) {
            case 3:
                showHistory = true;
                break;
            case 7:
            case 8:
                showHistory = false;
                break;
            default:
                MeltaZaManager.isTestMode();
                showHistory = true;
                break;
        }
        PlatformListView platformHelper = new PlatformListView(requireActivity(), parentToastFragment != null ? parentToastFragment : this,
                parentToastFragment, sceneType, otherPlatformsGroup, null, null, null,
                loginPageType, showHistory);
        // Bundle.getInt yields 0 when the key is absent from a present bundle, so only a missing
        // bundle gets the 40dp fallback.
        platformHelper.containerWidth = getArguments() != null ? getArguments().getInt("margin") : CommonUtils.dpToPixelInt(40f);

        MeltaZaClientConfigs h5AccountConfigs = MeltaZaManager.getClientConfigs();
        List<MeltaZaPlatform> excludePlatform;
        // Page 4 also hides SMS, so with YY disabled it excludes both SMS and YY_LIVE; every other
        // page excludes at most YY_LIVE.
        if (page == 4) {
            excludePlatform = new ArrayList<>();
            excludePlatform.add(MeltaZaPlatform.SMS);
            if (!h5AccountConfigs.getEnable_yy()) {
                excludePlatform.add(MeltaZaPlatform.YY_LIVE);
            }
        } else {
            // YY is hidden unless the client config enables it
            if (h5AccountConfigs.getEnable_yy()) {
                excludePlatform = Collections.emptyList();
            } else {
                excludePlatform = Collections.singletonList(MeltaZaPlatform.YY_LIVE);
            }
        }
        platformHelper.excludedPlatforms = excludePlatform;
        // Exclusions and width are assigned before loadPlatforms so that this load uses them.
        platformHelper.loadPlatforms();

        // Pages 5 and 7 turn the flag off
        BindToggleViewModel viewModel = platformHelper.viewModel;
        // The view model can be null, so the flag is only set when PlatformListView created one.
        if (viewModel != null) {
            viewModel.enabled = !(page == 5 || page == 7);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        SceneType args = null;
        if (getArguments() != null) {
            args = (SceneType) getArguments().getSerializable("sceneType");
        }
        // Resolved here rather than in onViewCreated because the layout choice below depends on
        // it.
        sceneType = args != null ? args : SceneType.HALF_SCREEN;

        int viewId;
        if (sceneType == SceneType.FULL_SCREEN) {
            viewId = AccountLayoutRes.meltaza_platform_expandable_fullscreen_fragment;
        } else {
            viewId = AccountLayoutRes.meltaza_platform_expandable_fragment;
        }

        return inflater.inflate(viewId, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LoginViewModel loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        loginSession = loginViewModel.getLoginSession();

        page = getArguments() != null ? getArguments().getInt("page") : 3;

        otherPlatformsGroup = view.findViewById(AccountIdRes.other_platforms);
        btnExpand = view.findViewById(AccountIdRes.btn_expand);
        expandLayout = view.findViewById(AccountIdRes.lly_expand);

        btnExpand.setOnClickListener(this);
        if (expandLayout != null) {
            expandLayout.setOnClickListener(this);
        }

        // Only page 3 relabels the button; other pages keep the layout's text.
        if (page == 3) {
            btnExpand.setText(getString(StringIds.meltaza_other_login_way_zh));
        }
        // Either a stored mainland_login_plan value of 3 or the policy flag expands the list
        // immediately instead of waiting for a click.
        if (CommonUtils.getIntPref("initConfig", "mainland_login_plan") == 3
                || AccountPolicyConfig.isMainlandLoginPlan()) {
            setupPlatforms();
        }

    }


    @Override
    public void onClick(View v) {
        // Only pages 3 and 4 report a click event.
        switch (page) {
            case 3:
                StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "10", "2", "C10A2L1S2");
                break;
            case 4:
                StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "4", "2", "C4A2L1S2");
                break;
            default:
        }
        // Under the mainland plan a click leaves this fragment for a dedicated login screen
        // instead of expanding the list.
        if (AccountPolicyConfig.isMainlandLoginPlan()) {
            if (page == 3) {
                Activity activity = getActivity();
                // Navigation is skipped when there is no activity or it is finishing.
                if (activity != null && !activity.isFinishing()) {
                    MeltaZaManager.getExtraProvider();
                    MeltaZaPlatform platform = MeltaZaPlatform.SMS;
                    LoginHost loginHost = getSdkActivity();
                    // Inside a LoginHost with a parent fragment, the parent is replaced by
                    // LoginMainFragment; otherwise the SMS login activity starts with the
                    // session's phone extra and login builder.
                    if (loginHost != null && getParentFragment() != null) {
                        LoginMainFragment loginMainFragment = new LoginMainFragment();
                        loginHost.replaceFragment(getParentFragment(), loginMainFragment);
                    } else {
                        MeltaZaLoginScreenSmsActivity.start(activity, loginSession.getPhoneExtra(), loginSession.getLoginBuilder());
                    }
                }
            } else {
                MeltaZaLoginPhoneActivity.start(getActivity(), loginSession.getPhoneExtra());
            }
        } else {
            // In full screen the keyboard is hidden before the list takes over the area.
            if (sceneType == SceneType.FULL_SCREEN) {
                SdkHelper.hideKeyboard(getActivity());
            }
            setupPlatforms();
        }
    }
}
