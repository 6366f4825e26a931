/*
 * Half-screen single sign-on page. onViewCreated takes the LoginSession from the activity-scoped
 * LoginViewModel and reads the icon, screen name and app name from the JSON in
 * LoginSsoUtil.accessToken. It then starts an async avatar load and builds an HTML title with the
 * app name colored. Clicks close the activity, route to the non-SSO login with SSO turned off on
 * the session, or log in with the token when MeltaZaLoginUtil allows it. A parsing failure leaves
 * the remaining views as the layout defines them.
 */
package meltaza.ui.halfscreen;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.util.login.LoginSession;
import com.renvozo.library.application.BaseApplication;

import androidx.lifecycle.ViewModelProvider;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;
import account.sdk.login.callback.StatisticsUtil;
import account.web.ToastFragment;
import app.account.core.MeltaZaManager;
import app.account.login.viewmodel.LoginViewModel;
import app.account.ui.AccountUiConfig;
import app.account.ui.BitmapUtils;
import account.login.util.MeltaZaLoginUtil;
import account.login.util.LoginRouter;
import account.login.util.LoginSsoUtil;

import java.net.URL;

import org.json.JSONObject;

/**
 * 半屏模式，sso登录首页
 */
public class SsoLoginFragment extends ToastFragment implements View.OnClickListener, KeyDownListener {

    /**
     * Assigned in onViewCreated before the avatar load is started.
     */
    public ImageView avatarView;
    /**
     * Taken from the activity-scoped LoginViewModel; the switch click turns SSO off on it before
     * routing.
     */
    public LoginSession loginSession;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AccountLayoutRes.meltaza_login_screen_sso_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LoginViewModel viewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        loginSession = viewModel.getLoginSession();
        final ImageView closeView = view.findViewById(AccountIdRes.iv_login_close);
        TextView titleView = view.findViewById(AccountIdRes.tv_sso_title);
        avatarView = view.findViewById(AccountIdRes.iv_login_pic);
        final TextView nameView = view.findViewById(AccountIdRes.tv_login_name);

        TextView switchView = view.findViewById(AccountIdRes.tv_login_switch);
        Button loginButton = view.findViewById(AccountIdRes.btn_login_sso);

        // Listeners are attached before parsing, so the controls work even when the token JSON
        // cannot be read.
        closeView.setOnClickListener(this);
        switchView.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // One try block covers every field. A failure such as an unparsable token or a malformed
        // icon URL skips all later steps, including the name and the title.
        try {
            JSONObject jsonObject = new JSONObject(LoginSsoUtil.accessToken);
            String avatar = jsonObject.optString("icon");
            if (!TextUtils.isEmpty(avatar)) {
                URL iconUrl = new URL(avatar);
                BitmapUtils.loadBitmapAsync(iconUrl, new AvatarLoadCallback(this));
            }

            String screenName = jsonObject.optString("screen_name");
            if (!TextUtils.isEmpty(screenName)) {
                nameView.setText(screenName);
            }

            String appName = jsonObject.optString("app_name");

            if (!TextUtils.isEmpty(appName)) {//字体颜色可由配置定制
                String colorAppName = "<font color=\"#4085FA\">" + appName + "</font>";
                AccountUiConfig accountConfig = MeltaZaManager.getWebConfig();
                if (accountConfig != null && accountConfig.themeColorId != 0) {
                    // Keeps only the low 24 bits of the resolved color, dropping alpha, and prints
                    // six uppercase hex digits; for example, 0xFF3366CC becomes #3366CC.
                    String color = String.format(
                            "#%06X",
                            (BaseApplication.getApplication().getResources().getColor(
                                    accountConfig.themeColorId)) & 0xffffff
                    );
                    colorAppName = "<font color=\"" + color + "\">" + appName + "</font>";
                }

                String msgTip = requireContext().getString(StringIds.meltaza_login_sso_msg_tip);
                // The string resource is used as a format pattern with the colored name as its
                // argument, and Html.fromHtml then renders the font tag.
                titleView.setText(Html.fromHtml(String.format(msgTip, colorAppName)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        StatisticsUtil.sendEvent(SceneType.HALF_SCREEN,"5", "1", "C5A1L1");

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close finishes the activity directly rather than going through a LoginHost.
        if (id == AccountIdRes.iv_login_close) {
            StatisticsUtil.sendEvent(SceneType.HALF_SCREEN,"5", "2", "C5A2L1S3");
            getActivity().finish();
        } else if (id == AccountIdRes.tv_login_switch) {
            StatisticsUtil.sendEvent(SceneType.HALF_SCREEN,"5", "2", "C5A2L1S2");
            if (getActivity() != null) {
                FragmentActivity activity = getActivity();
                // SSO is turned off on the session before the session is handed to the router.
                loginSession.setEnableSso(false);
                LoginRouter.routeLogin(activity, loginSession, this, false);
            }
        } else if (id == AccountIdRes.btn_login_sso) {
            StatisticsUtil.sendEvent(SceneType.HALF_SCREEN,"5", "2", "C5A2L1S1");
            // Token login runs only when isLoginAllowed passes; the casts assume a
            // BaseMeltaZaActivity host.
            if (MeltaZaLoginUtil.isLoginAllowed((BaseMeltaZaActivity) getActivity(), false)) {
                BaseMeltaZaActivity activity = (BaseMeltaZaActivity) getActivity();
                LoginSsoUtil.loginWithToken(SceneType.HALF_SCREEN, activity, false, null, null);
            }
        }
    }

    @Override
    public int getDefaultType() {
        // Fixed type code for this page.
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the close event for any key and returns false, leaving the key, back included, to
        // the caller.
        StatisticsUtil.sendEvent(SceneType.HALF_SCREEN,"5", "2", "C5A2L1S3");
        return false;
    }
}
