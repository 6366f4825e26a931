/*
 * Full-screen page that offers the last-used login platforms. On creation it logs an exposure
 * event carrying the reason and thirdCondition arguments. When its view is created it wires the
 * top bar, builds a PlatformListView over the avatar, name and other-platform container views,
 * loads it, and retitles the page when history was shown. It then places an AgreeRuleFragment in a
 * child container. The back key and the top-bar back button both log the same event. The top-bar
 * back button also finishes the host activity.
 */
package account.login.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renvozo.library.account.activity.help.MeltaZaHelpCenterActivity;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.widget.AccountCustomSubTitleTextView;
import com.renvozo.library.account.widget.MeltaZaNewTopBar;

import androidx.fragment.app.FragmentTransaction;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;
import account.sdk.login.callback.StatisticsUtil;
import account.web.ToastFragment;
import meltaza.ui.halfscreen.AgreeRuleFragment;
import meltaza.ui.halfscreen.KeyDownListener;
import app.account.core.MeltaZaManager;
import app.account.history.login.PlatformListView;
import app.common.util.CommonUtils;

/**
 * 历史登录页面
 */
public class PlatformLoginFragment extends ToastFragment implements KeyDownListener {

    /**
     * Created in onViewCreated, so it is null until the view exists.
     */
    public PlatformListView platformLoginHelper;
    public TextView titleView;
    public AgreeRuleFragment agreeRuleFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty defaults are used only when there are no arguments at all. If a Bundle exists
        // but lacks a key, getString returns null, and that null is passed to the event.
        String reason = "";
        String thirdCondition = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            reason = bundle.getString("reason");
            thirdCondition = bundle.getString("thirdCondition");
        }
        StatisticsUtil.sendEventWithType(SceneType.FULL_SCREEN, "2", "1", "C2A1L0", reason, thirdCondition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AccountLayoutRes.meltaza_platform_login_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tvUserName = view.findViewById(AccountIdRes.tv_nick_name);
        MeltaZaNewTopBar topBar = view.findViewById(AccountIdRes.meltaza_login_top_bar);
        titleView = view.findViewById(AccountIdRes.meltaza_login_top_title);
        // Back from the top bar logs the same event as the key path in onKeyDown, then closes the
        // whole activity rather than just this fragment.
        topBar.setOnBackClickListener(v -> {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "2", "2", "C2A2L8");
            getActivity().finish();
        });
        topBar.setOnRightTitleClickListener(v -> MeltaZaHelpCenterActivity.start(v.getContext(), 7));

        ImageView ivHead = view.findViewById(AccountIdRes.iv_last_login_platform);
        LinearLayout other = view.findViewById(AccountIdRes.other_platforms);
        FragmentActivity activity = requireActivity();
        SceneType type = SceneType.FULL_SCREEN;
        MeltaZaManager.isTestMode();
        // This fragment is passed in for two of the constructor's parameters, next to the views it
        // fills.
        platformLoginHelper = new PlatformListView(activity, this, this,
                type,
                other,
                ivHead, tvUserName,
                null, 132, true);
        // The title switch below reads historyShown straight after this call, so it depends on the
        // value set by the time loadPlatforms returns.
        platformLoginHelper.loadPlatforms();

        if (platformLoginHelper.historyShown) {
            titleView.setText(getString(StringIds.meltaza_last_login_account_tip));
            // COMPLEX_UNIT_PX expects raw pixels, so 24dp is first converted for the screen
            // density.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dpToPixelInt(24F));
            AccountCustomSubTitleTextView subTitle = view.findViewById(AccountIdRes.meltaza_login_top_content);
            subTitle.setText(getString(StringIds.meltaza_login_history_subtitle));
        }

        // A new rule fragment is built each time the view is created. replace swaps out any
        // fragment already in the container instead of stacking a second one.
        agreeRuleFragment = new AgreeRuleFragment();
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction beginTransaction = manager.beginTransaction();
        beginTransaction.replace(AccountIdRes.fragment_agree_rule_content, agreeRuleFragment);
        // commitAllowingStateLoss lets the transaction go through even after state is saved, at
        // the cost of losing it if the state is later restored.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "2", "2", "C2A2L8");
        // Returning false leaves the key unconsumed, so the default back handling still runs after
        // the event is logged.
        return false;
    }

    @Override
    public int getDefaultType() {
        return 2;
    }
}
