/*
 * Runs the full-screen "continue as last user" screen, built from the most recent stored login
 * history. onCreate finishes at once when there is no history. Otherwise it serializes the history
 * bean to JSON to read the avatar URL and screen name, loads the avatar asynchronously and
 * attaches the click listeners. The history login delegate, created in the constructor, handles
 * the silent login and the switch to another login method. A rejection from the delegate opens the
 * normal login screen and closes this one.
 */
package com.renvozo.library.account.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.login.callback.StatisticsUtil;
import app.account.login.callbacks.HistoryBackClickListener;
import app.account.login.callbacks.HistoryBitmapCallback;
import app.account.login.callbacks.HistoryClearClickListener;
import app.account.ui.AccountStore;
import app.account.ui.BitmapUtils;
import app.account.ui.JsonUtils;

import com.renvozo.library.account.activity.delegate.HistoryLoginDelegate;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.bean.MeltaZaUserHistoryBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.widget.MeltaZaNewTopBar;

import java.net.URL;

import org.json.JSONObject;

public class MeltaZaLoginHistoryActivity extends MeltaZaLoginBaseActivity implements View.OnClickListener, HistoryLoginDelegate.LoginCallback {

    public HistoryLoginDelegate historyDelegate;
    public ImageView avatarView;

    public static void launchHistoryLogin(Context context, MeltaZaPhoneExtra extra) {
        Intent intent = new Intent(context, MeltaZaLoginHistoryActivity.class);
        if (extra != null) {
            Bundle bundle = new Bundle();
            MeltaZaPhoneExtra.setExtra(bundle, extra);
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The delegate is built at construction, before onCreate, and receives this activity both as
     * its host and as its rejection callback.
     */
    public MeltaZaLoginHistoryActivity() {
        historyDelegate = new HistoryLoginDelegate(this,
                SceneType.FULL_SCREEN,
                "6",
                "C6A3L1",
                this);
    }

    @Override
    public int getActivityCode() {
        // The value this screen reports as its activity code.
        return 1;
    }

    @Override
    public int getStackId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The avatar and the login button both start the same silent login. Only their click
        // handling is shared, since both send the same statistics event.
        if (id == AccountIdRes.btn_login_history || id == AccountIdRes.iv_login_history_pic) {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "6", "2", "C6A2L1S1");
            historyDelegate.startSilentLogin();
        } else if (id == AccountIdRes.tv_login_history_switch) {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "6", "2", "C6A2L1S2");
            historyDelegate.showLoginScreen(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "6","1","C6A1L1");

        setContentView(AccountLayoutRes.meltaza_login_history_activity);

        MeltaZaNewTopBar topBar = findViewById(AccountIdRes.meltaza_login_top_bar);
        avatarView = findViewById(AccountIdRes.iv_login_history_pic);

        TextView usernameView = findViewById(AccountIdRes.tv_login_history_name);
        Button silentLoginButton = findViewById(AccountIdRes.btn_login_history);
        TextView switchButton = findViewById(AccountIdRes.tv_login_history_switch);
        MeltaZaUserHistoryBean userHistoryBean = AccountStore.getLastUserHistory();
        if (userHistoryBean == null) {
            // Returns before any listener is attached, so a screen without history only closes.
            finish();
            return;
        }
        final MeltaZaPhoneExtra extra;
        if (!TextUtils.isEmpty(userHistoryBean.getPhone()) && !TextUtils.isEmpty(userHistoryBean.getPhone_cc())) {
            extra = new MeltaZaPhoneExtra(userHistoryBean.getPhone_cc(), userHistoryBean.getPhone());
        }

        String historyJson = JsonUtils.toJson(userHistoryBean);
        String avatarUrl = null;
        String username = null;
        try {
            JSONObject jsonObject = new JSONObject(historyJson);
            // isNull is checked first so that a JSON null is not read as the text "null" and
            // treated as a URL or name.
            if (!jsonObject.isNull("avatar")) {
                avatarUrl = jsonObject.optString("avatar");
            }
            if (!TextUtils.isEmpty(avatarUrl)) {
                // A malformed avatar URL throws here and is caught, so the username is still set.
                try {
                    BitmapUtils.loadBitmapAsync(new URL(avatarUrl), new HistoryBitmapCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!jsonObject.isNull("screen_name")) {
                username = jsonObject.optString("screen_name");
            }
            if (!TextUtils.isEmpty(username)) {
                usernameView.setText(username);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        topBar.setOnBackClickListener(new HistoryBackClickListener(this));
        topBar.setOnRightTitleClickListener(new HistoryClearClickListener(this));
        avatarView.setOnClickListener(this);
        silentLoginButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here with its own statistics event and an immediate finish, so
        // the default back handling is not used.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "6","2","C6A2L1S6");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoginRejected() {
        // The login screen is requested before this activity finishes.
        historyDelegate.showLoginScreen(null);
        finish();
    }
}
