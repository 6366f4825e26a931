/*
 * Renders the policy text with tappable links, mirrors the shared agreement flag in
 * LoginStateManager on a checkbox, and shows or hides an unchecked-agreement tip. The checkbox
 * writes through AgreeRuleClickListener mode 0 and reads back through loginStateLiveData, so every
 * instance follows the same flag. The tip is shown when enabledData of a BindToggleViewModel from
 * the enclosing screen emits true, and is hidden on agreement or when tapped.
 */
package meltaza.ui.halfscreen;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.renvozo.library.account.bean.AccountPolicyBean;
import com.renvozo.library.account.util.MeltaZaLog;

import account.login.ui.PhoneLoginFragment;
import account.web.ToastFragment;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;
import app.account.login.viewmodel.BindToggleViewModel;
import app.account.policy.AccountPolicyConfig;
import app.account.ui.AgreementSpanHelper;
import app.login.state.LoginStateManager;
import app.net.SnsUtils;

/**
 * 协议fragment，用于半屏界面
 * <p>
 * 内部逻辑：勾选同意协议、展示未勾选协议时的提示
 */
public final class AgreeRuleFragment extends ToastFragment {

    public BindToggleViewModel viewModel;
    /**
     * Null when the layout has no lly_agree_tip view; every use below checks for null.
     */
    public LinearLayout agreeTipLayout;

    /**
     * zh_mode is always true here; a null operatorName makes onViewCreated fall back to the plain
     * policy list.
     */
    public static AgreeRuleFragment newInstance(String operatorName) {
        Bundle args = new Bundle();
        args.putString("operatorName", operatorName);
        args.putBoolean("zh_mode", true);
        AgreeRuleFragment fragment = new AgreeRuleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AccountLayoutRes.meltaza_login_agree_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 嵌套在PhoneLoginFragment内时，使用其父fragment作为ViewModel的owner
        ViewModelStoreOwner ownerHost = getParentFragment();
        if (ownerHost instanceof PhoneLoginFragment) {
            ownerHost = ((PhoneLoginFragment) ownerHost).getParentFragment();
        }

        // The level check avoids building the log string when logging is off.
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("AccountAgreeRuleFragment init with " + (ownerHost != null ? ownerHost : requireActivity()));
        }

        // Without a parent fragment the activity is the owner. When added by QuickLoginFragment
        // the parent is that fragment, so this resolves the same BindToggleViewModel it calls
        // enable() on.
        BindToggleViewModel agreeRuleViewModel = new ViewModelProvider(ownerHost != null ? ownerHost : requireActivity()).get(BindToggleViewModel.class);
        this.viewModel = agreeRuleViewModel;
        TextView textView = view.findViewById(AccountIdRes.tv_login_agreement);
        boolean zhMode = false;
        String operatorName = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            zhMode = arguments.getBoolean("zh_mode");
        }
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            operatorName = arguments2.getString("operatorName");
        }
        TextView agreeTip = view.findViewById(AccountIdRes.tv_agree_tip);
        this.agreeTipLayout = (LinearLayout) view.findViewById(AccountIdRes.lly_agree_tip);
        // Without arguments zh_mode stays false, keeping the layout's default tip and the plain
        // policy text.
        if (zhMode) {
            agreeTip.setText(StringIds.meltaza_login_argee_tip_zh);
        }
        if (zhMode && operatorName != null) {
            Activity activity = requireActivity();
            AccountPolicyBean[] policyBeans = AccountPolicyConfig.getPolicyBeans();
            // The copy is one slot longer for the operator entry: 2 configured policies give
            // length 3 with the operator at index 2, and null policies give length 1 holding only
            // the operator.
            AccountPolicyBean[] extendPolicyBeans = new AccountPolicyBean[(policyBeans == null ? 0 : policyBeans.length) + 1];
            if (policyBeans != null) {
                System.arraycopy(policyBeans, 0, extendPolicyBeans, 0, policyBeans.length);
            }
            String mobileOperator = SnsUtils.getOperatorAgreementName(activity, operatorName);
            extendPolicyBeans[extendPolicyBeans.length - 1] = new AccountPolicyBean(mobileOperator, null, mobileOperator);
            SpannableString builder = AgreementSpanHelper.buildAgreementText(activity, extendPolicyBeans, operatorName);
            // A null result leaves the layout's text and adds no link handling.
            if (builder != null) {
                textView.setText(builder);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight stops tapped links from showing a selection color.
                textView.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
            }
        } else {
            Activity activity = requireActivity();
            SpannableString builder = AgreementSpanHelper.buildAgreementText(activity, AccountPolicyConfig.getPolicyBeans(), null);
            if (builder != null) {
                textView.setText(builder);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
            }
        }

        final View agreeCheckBox = view.findViewById(AccountIdRes.chb_agree_rule);
        // The initial state comes from the shared flag, so a recreated view shows the current
        // agreement.
        agreeCheckBox.setSelected(LoginStateManager.lastLoginState);
        agreeCheckBox.setOnClickListener(new AgreeRuleClickListener(0, agreeCheckBox));
        // Fires for values posted from any instance's checkbox, including this one; agreeing also
        // hides the tip.
        LoginStateManager.loginStateLiveData.observe(this, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean isAgree) {
                if (isAgree) {
                    LinearLayout linearLayout = AgreeRuleFragment.this.agreeTipLayout;
                    if (linearLayout != null) {
                        linearLayout.setVisibility(View.INVISIBLE);
                    }
                }
                agreeCheckBox.setSelected(isAgree);
            }
        });

        LinearLayout linearLayout = this.agreeTipLayout;
        if (linearLayout != null) {
            // Tapping the tip hides it through mode 1.
            linearLayout.setOnClickListener(new AgreeRuleClickListener(1, this));
        }

        BindToggleViewModel viewModel = this.viewModel;
        viewModel.enabledData.observe(this, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean isShow) {
                // Only true shows the tip; false leaves its visibility as is.
                if (isShow) {
                    LinearLayout linearLayout = AgreeRuleFragment.this.agreeTipLayout;
                    if (linearLayout != null) {
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
