/*
 * A full-screen single-sign-on confirmation screen. onCreate parses the JSON held in
 * LoginSsoUtil.accessToken for an icon URL, a screen name and an app name. It loads the icon
 * asynchronously and shows the name plus a message with the app name in color. The SSO button logs
 * in with that token once the agreement check passes. The switch link instead routes to the normal
 * login flow with SSO turned off, passing on the phone extra read from this screen's intent.
 */
package com.renvozo.library.account.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.library.account.activity.base.BaseAccountLoginRegisterActivity;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.util.login.LoginSession;
import com.renvozo.library.account.widget.MeltaZaNewTopBar;
import com.renvozo.library.application.BaseApplication;

import app.account.login.callbacks.SsoBackClickListener;
import app.account.login.callbacks.SsoBitmapCallback;
import app.account.ui.AccountUiConfig;
import app.account.ui.BitmapUtils;
import account.login.util.MeltaZaLoginUtil;
import account.login.util.LoginRouter;
import account.login.util.LoginSsoUtil;
import account.sdk.login.callback.StatisticsUtil;
import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;
import app.account.core.MeltaZaManager;

import java.net.URL;

import org.json.JSONObject;

/**
 * Sso登录页面
 */
public class MeltaZaLoginSsoActivity extends BaseAccountLoginRegisterActivity implements View.OnClickListener {

    /**
     * Kept as a field so it is still reachable after onCreate; the icon arrives later through a
     * bitmap callback that is handed this activity.
     */
    public ImageView iconView;

    @Override
    public int getActivityCode() {
        return 0;
    }

    @Override
    public int getStackId() {
        return 0;
    }

    /**
     * Unlike the other screens, the extra is put straight under the "PhoneExtra" key instead of
     * through MeltaZaPhoneExtra.setExtra.
     */
    public static void start(Context context, MeltaZaPhoneExtra phoneExtra) {
        Intent intent = new Intent(context, MeltaZaLoginSsoActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (phoneExtra != null) {
            intent.putExtra("PhoneExtra", phoneExtra);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AccountLayoutRes.meltaza_login_sso_activity);
        MeltaZaNewTopBar topBar = (MeltaZaNewTopBar) findViewById(AccountIdRes.meltaza_login_top_bar);
        iconView = (ImageView) findViewById(AccountIdRes.iv_login_pic);
        TextView nameTV = (TextView) findViewById(AccountIdRes.tv_login_name);
        TextView msgTV = (TextView) findViewById(AccountIdRes.tv_login_msg);
        Button loginButton = (Button) findViewById(AccountIdRes.btn_login_sso);
        TextView switchTV = (TextView) findViewById(AccountIdRes.tv_login_switch);

        try {
            // accessToken is read as JSON. A parse error skips the rest of this block, so the
            // layout defaults stay on screen; a bad icon URL skips only the icon.
            JSONObject json = new JSONObject(LoginSsoUtil.accessToken);
            // optString returns an empty string for a missing key, so each absent field drops into
            // its isEmpty skip.
            String headPic = json.optString("icon");
            if (!TextUtils.isEmpty(headPic)) {
                try {
                    BitmapUtils.loadBitmapAsync(new URL(headPic), new SsoBitmapCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String screenName = json.optString("screen_name");
            if (!TextUtils.isEmpty(screenName)) {
                nameTV.setText(screenName);
            }
            String appName = json.optString("app_name");
            if (!TextUtils.isEmpty(appName)) {
                AccountUiConfig config = MeltaZaManager.getWebConfig();
                // The app name defaults to #4085FA. A configured appNameColor resource replaces
                // that color, with alpha masked off and six hex digits written, so a resolved
                // 0xFF112233 becomes "#112233".
                String colorAppName = String.format("<font color=\"#4085FA\">%s</font>", appName);
                if (config != null && config.appNameColor != 0) {
                    colorAppName = String.format("<font color=\"%s\">%s</font>", String.format("#%06X", (0xFFFFFF & BaseApplication.getApplication().getResources().getColor(config.appNameColor))), appName);
                }
                // The colored fragment is placed into the localized tip string, and Html.fromHtml
                // turns the font tag into styled text.
                msgTV.setText(Html.fromHtml(String.format(getResources().getString(StringIds.meltaza_login_sso_msg_tip), colorAppName)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        topBar.setOnBackClickListener(new SsoBackClickListener(this));
        loginButton.setOnClickListener(this);
        switchTV.setOnClickListener(this);
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "5", "1", "C5A1L1");
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "5", "2", "C5A2L1S3");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == AccountIdRes.btn_login_sso) {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "5", "2", "C5A2L1S1");
            if (MeltaZaLoginUtil.checkAgreement(this, true)) {
                // Runs only when checkAgreement returns true for this activity.
                LoginSsoUtil.loginWithToken(SceneType.FULL_SCREEN, this, true, null, null);
            }
        } else if (viewId == AccountIdRes.tv_login_switch) {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "5", "2", "C5A2L1S2");
            MeltaZaPhoneExtra phoneExtra = MeltaZaPhoneExtra.getPhoneExtra(getIntent());
            LoginBuilder builder = new LoginBuilder();
            LoginSession session = new LoginSession(builder);
            session.setPhoneExtra(phoneExtra);
            // The routed session gets the same phone extra but has SSO turned off.
            session.setEnableSso(false);
            LoginRouter.routeLogin(this, session, null, false);
        }
    }
}
