/*
 * Shows the half-screen platform login panel: a title bar, a PlatformListView that can show the
 * last-login account next to other platforms, and an embedded AgreeRuleFragment. onCreate and
 * onDestroy bracket the panel's life with open and close statistics events, and the open event
 * carries the reason and thirdCondition arguments. onViewCreated builds the list first and then
 * picks the title from whether history was shown, so the title step must stay after loadPlatforms.
 */
package meltaza.ui.halfscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.renvozo.library.account.activity.help.MeltaZaHelpCenterActivity;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.widget.AccountHalfScreenTitleView;

import app.account.history.login.PlatformListView;
import app.account.login.viewmodel.LoginViewModel;
import app.account.ui.AccountUiConfig;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.DrawableIds;
import account.sdk.res.StringIds;
import account.web.ToastFragment;
import app.account.core.MeltaZaManager;
import account.sdk.login.callback.StatisticsUtil;

public class PlatformLoginDialogFragment extends ToastFragment {
    /**
     * Kept as a field; its historyShown flag, set during loadPlatforms, decides the title text.
     */
    public PlatformListView platformHelper;
    public AccountHalfScreenTitleView titleView;
    public AgreeRuleFragment agreeRuleFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both stay empty strings when there are no arguments; with arguments, a missing key gives
        // null from Bundle.getString.
        String reasonPlatform = "";
        String num = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            reasonPlatform = bundle.getString("reason");
            num = bundle.getString("thirdCondition");
        }

        StatisticsUtil.sendEventWithType(SceneType.HALF_SCREEN, "2", "1", "C2A1L0", reasonPlatform, num);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AccountLayoutRes.meltaza_platform_login_dialog_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "2", "2", "C2A2L8");
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LoginViewModel loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        loginViewModel.getLoginSession();

        TextView tvNickName = view.findViewById(AccountIdRes.tv_nick_name);

        titleView = view.findViewById(AccountIdRes.title_view);
        // Closing ends the whole flow only when this fragment is the host's top fragment;
        // otherwise the activity is finished.
        titleView.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginHost loginHost = getSdkActivity();
                if (loginHost != null && loginHost.isTopFragment(PlatformLoginDialogFragment.this)) {
                    loginHost.finishFlow();
                } else {
                    getActivity().finish();
                }
            }
        });
        titleView.setRightButton(getString(StringIds.meltaza_help), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeltaZaHelpCenterActivity.start(v.getContext(), 7);
            }
        });

        ImageView ivLastLoginPlatform = view.findViewById(AccountIdRes.iv_last_login_platform);

        LinearLayout otherPlatformsGroup = view.findViewById(AccountIdRes.other_platforms);

        View divider = view.findViewById(AccountIdRes.divider_line);
        // The divider is forced visible whatever the layout's default is.
        divider.setVisibility(View.VISIBLE);
        FragmentActivity activity = requireActivity();
        SceneType sceneType = SceneType.HALF_SCREEN;
        MeltaZaManager.isTestMode();
        // Passes this fragment in both host slots and supplies the image and nickname views so the
        // helper can render a last-login entry, with history enabled.
        platformHelper = new PlatformListView(activity,
                this, this, sceneType, otherPlatformsGroup, ivLastLoginPlatform, tvNickName, null, 0x84, true);
        platformHelper.loadPlatforms();

        // A shown history gets its own title and subtitle; otherwise only the configured subtitle
        // is set, and it is skipped when the config is absent or its resource id is 0.
        if (platformHelper.historyShown) {
            titleView.setTitle(getString(StringIds.meltaza_last_login_account_tip));
            titleView.setSubTitle(getString(StringIds.meltaza_login_history_subtitle));
        } else {
            AccountUiConfig config = MeltaZaManager.getWebConfig();
            if (config != null && config.subTitleResId != 0) {
                titleView.setSubTitle(getString(config.subTitleResId));
            }
        }
        LoginHost loginHost = getSdkActivity();
        // The back icon appears under the same top-fragment condition that makes close end the
        // whole flow.
        if (loginHost != null && loginHost.isTopFragment(this)) {
            titleView.setBackImageResource(DrawableIds.meltaza_mtrl_back_sel);
        }

        agreeRuleFragment = new AgreeRuleFragment();
        FragmentManager manager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(AccountIdRes.fragment_agree_rule_content, agreeRuleFragment);
        // commitAllowingStateLoss lets the transaction proceed even after the activity state was
        // saved, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int getDefaultType() {
        return 2;
    }
}
