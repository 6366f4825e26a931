/*
 * Half-screen page that offers login as the most recently stored account. onViewCreated reads the
 * last user history from AccountStore, shows its name, starts an async avatar load into avatarView
 * and wires the title bar and three clickable views. If no history is stored, the page closes at
 * once. The avatar and login button start a silent login through the HistoryLoginDelegate, and the
 * switch link opens the regular login screen. A rejected login leads to switchOrClose, and a back
 * press leads to closeHistory, which ends the whole flow when this fragment is the host's top
 * fragment and otherwise finishes the activity.
 */
package meltaza.ui.halfscreen;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.activity.delegate.HistoryLoginDelegate;
import com.renvozo.library.account.bean.MeltaZaUserHistoryBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.widget.AccountHalfScreenTitleView;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;
import account.sdk.login.callback.StatisticsUtil;
import account.web.ToastFragment;
import app.account.ui.AccountStore;
import app.account.ui.BitmapUtils;
import app.account.ui.JsonUtils;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class LoginHistoryFragment extends ToastFragment implements View.OnClickListener, HistoryLoginDelegate.LoginCallback, KeyDownListener {

    /**
     * Assigned in onViewCreated before the avatar load starts, because HistoryAvatarCallback later
     * draws into this field.
     */
    public ImageView avatarView;
    /**
     * Created in onViewCreated; onClick and onLoginRejected both rely on it being set.
     */
    public HistoryLoginDelegate historyDelegate;

    /**
     * Static bridge that HistoryCloseListener uses to reach closeHistory.
     */
    public static void closeHistoryPage(LoginHistoryFragment fragment) {
        fragment.closeHistory();
    }

    /**
     * Static bridge that HistoryLoginClickListener uses to reach switchOrClose.
     */
    public static void switchOrCloseOf(LoginHistoryFragment fragment) {
        fragment.switchOrClose();
    }

    /**
     * Ends the flow through the LoginHost only when this fragment is its top fragment. Otherwise,
     * or when there is no host, it finishes the activity if still attached, so with neither it
     * only sends the event.
     */
    public final void closeHistory() {
        StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "6", "2", "C6A2L1S6");
        Activity activity = getActivity();
        LoginHost host = getSdkActivity();
        if (host != null && host.isTopFragment(this)) {
            host.finishFlow();
        } else if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Does nothing when detached. A LoginHost that reports this fragment switchable is asked to
     * show it; any other activity closes the page.
     */
    public final void switchOrClose() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        boolean canSwitch = activity instanceof LoginHost && ((LoginHost) activity).isSwitchable(this);
        if (canSwitch) {
            ((LoginHost) activity).showFragment(this);
        } else {
            closeHistory();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AccountLayoutRes.meltaza_screen_login_history_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "6", "1", "C6A1L1");
        // The cast requires the hosting activity to be a BaseMeltaZaActivity.
        this.historyDelegate = new HistoryLoginDelegate((BaseMeltaZaActivity) getActivity(), SceneType.HALF_SCREEN, "6", "C6A3L1", this);
        AccountHalfScreenTitleView titleView = view.findViewById(AccountIdRes.title_view);
        titleView.setTitle(getString(StringIds.meltaza_last_login_account_tip));
        titleView.setSubTitle(getString(StringIds.meltaza_login_history_subtitle));
        titleView.setOnCloseListener(new HistoryCloseListener(this));
        titleView.setActionButton(getString(StringIds.meltaza_delete), new HistoryLoginClickListener(this));

        this.avatarView = view.findViewById(AccountIdRes.iv_login_history_pic);
        TextView nameView = view.findViewById(AccountIdRes.tv_login_history_name);
        Button loginButton = view.findViewById(AccountIdRes.btn_login_history);
        TextView switchView = view.findViewById(AccountIdRes.tv_login_history_switch);

        // Without a stored history there is nothing to offer, so the page closes and the views
        // never get click listeners.
        MeltaZaUserHistoryBean lastUserHistory = AccountStore.getLastUserHistory();
        if (lastUserHistory == null) {
            closeHistory();
            return;
        }
        // The bean is serialized and reparsed so fields can be read by key. isNull is checked
        // first so a JSON null becomes a Java null, which the isEmpty test then skips.
        String data = JsonUtils.toJson(lastUserHistory);
        try {
            JSONObject jsonObject = new JSONObject(data);
            String avatar = jsonObject.isNull("avatar") ? null : jsonObject.optString("avatar");
            if (!TextUtils.isEmpty(avatar)) {
                // A malformed avatar URL only skips the avatar; the name step below still runs and
                // the listeners are still attached afterwards.
                try {
                    URL iconUrl = new URL(avatar);
                    BitmapUtils.loadBitmapAsync(iconUrl, new HistoryAvatarCallback(this));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
            String screenName = jsonObject.isNull("screen_name") ? null : jsonObject.optString("screen_name");
            if (!TextUtils.isEmpty(screenName)) {
                nameView.setText(screenName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        avatarView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        switchView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cast assumes a BaseMeltaZaActivity host, as onViewCreated does; a detached fragment
        // ignores the click.
        BaseMeltaZaActivity activity = (BaseMeltaZaActivity) getActivity();
        if (activity == null) {
            return;
        }
        int id = v.getId();
        // The avatar and the login button trigger the same silent login.
        if (id == AccountIdRes.btn_login_history || id == AccountIdRes.iv_login_history_pic) {
            StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "6", "2", "C6A2L1S1");
            this.historyDelegate.startSilentLogin();
        } else if (id == AccountIdRes.tv_login_history_switch) {
            StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "6", "2", "C6A2L1S2");
            this.historyDelegate.showLoginScreen(this);
        }
    }

    @Override
    public void onLoginRejected() {
        // After a rejected silent login the page is switched or closed first. The login screen
        // then opens over the host's current fragment, or with null when the activity is not a
        // LoginHost.
        switchOrClose();
        Fragment host = getActivity() instanceof LoginHost ? ((LoginHost) getActivity()).getCurrentFragment() : null;
        this.historyDelegate.showLoginScreen(host);
    }

    @Override
    public int getDefaultType() {
        // Fixed type code for this page, distinct from the 4 of LoginMainFragment and the 0 of
        // SsoLoginFragment.
        return 1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page the same way the close button does and consumes the event; other
        // keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeHistory();
            return true;
        }
        return false;
    }
}
