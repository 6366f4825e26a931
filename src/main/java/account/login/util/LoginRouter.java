/*
 * Picks a login page for the account SDK and opens it, either as a fragment swapped into a
 * LoginHost or as a started activity. login turns a LoginBuilder into a LoginSession and sends it
 * to routeLogin, routeWithHistory or smsLogin. routeLogin weighs the last stored history user, the
 * cached SSO token and account list, the device password and the policy flags, then settles on the
 * recent, SSO, quick, SMS, email or third-party page. Every route ends in startLoginScreen, which
 * reports a page statistic when asked and dispatches on the integer method code and the half- or
 * full-screen UI. The routing methods write the phone, email and quick-login phone into the shared
 * LoginSession before the page opens, so those setters must run before startLoginScreen is
 * reached.
 */
package account.login.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.renvozo.library.account.activity.login.MeltaZaLoginActivity;
import com.renvozo.library.account.activity.login.MeltaZaLoginEmailActivity;
import com.renvozo.library.account.activity.login.MeltaZaLoginHistoryActivity;
import com.renvozo.library.account.activity.login.MeltaZaLoginRecentActivity;
import com.renvozo.library.account.activity.login.MeltaZaLoginSmsActivity;
import com.renvozo.library.account.activity.login.MeltaZaLoginSsoActivity;
import com.renvozo.library.account.activity.login.MeltaZaPlatformLoginActivity;
import com.renvozo.library.account.activity.screen.MeltaZaAdLoginScreenActivity;
import com.renvozo.library.account.activity.screen.MeltaZaLoginScreenActivity;
import com.renvozo.library.account.activity.screen.MeltaZaLoginScreenHistoryActivity;
import com.renvozo.library.account.activity.screen.MeltaZaLoginScreenSmsActivity;
import com.renvozo.library.account.activity.screen.MeltaZaLoginScreenSsoActivity;
import com.renvozo.library.account.activity.screen.MeltaZaPlatformLoginScreenActivity;
import com.renvozo.library.account.activity.screen.MeltaZaRecentScreenActivity;
import com.renvozo.library.account.activity.screen.fragment.RecentLoginFragment;
import com.renvozo.library.account.bean.MeltaZaClientConfigs;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.account.bean.MeltaZaUserHistoryBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.AdLoginSession;
import com.renvozo.library.account.open.DefaultLoginScene;
import com.renvozo.library.account.open.LoginArguments;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.open.UI;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.util.login.LoginSession;

import meltaza.ui.halfscreen.LoginHistoryFragment;
import meltaza.ui.halfscreen.LoginHost;
import meltaza.ui.halfscreen.LoginMainFragment;
import meltaza.ui.halfscreen.PlatformLoginDialogFragment;
import meltaza.ui.halfscreen.QuickLoginFragment;
import meltaza.ui.halfscreen.SsoLoginFragment;
import account.sdk.login.callback.StatisticsUtil;
import account.huawei.HuaweiUtils;
import app.account.core.MeltaZaManager;
import app.account.policy.AccountPolicyConfig;
import app.account.ui.AccountStore;
import app.account.ui.DeviceInfoUtils;
import app.account.ui.JsonUtils;
import common.collection.MapUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * 帐号 SDK “登录小工具”
 * <br/>
 * 负责登录方式判断，以合适的方式打开合适的登录页面<br/>
 */
public final class LoginRouter {

    /**
     * Prefix for the debug lines this router writes through logDebug.
     */
    private static final String TAG = "MeltaZaLoginRouter";

    /**
     * Method codes used by both switches in startLoginScreen and also sent as the method value of
     * the page statistic, so changing a value changes both the page opened and the reported id; a
     * code outside this set reports the statistic but opens nothing.
     */
    private static final int SsoLogin = 0;
    private static final int HistoryLogin = 1;
    private static final int ThirdParty = 2;
    private static final int QuickLogin = 3;
    private static final int SmsLogin = 4;
    private static final int RecentLogin = 14;

    /**
     * 根据历史登录用户、sso 数据和登录策略，选择登录分支进行登录
     *
     * @param context      上下文
     * @param loginSession 登录会话
     * @param fragment     当前显示的 fragment
     * @param reportEvent  是否上报统计事件
     */
    public static final void routeLogin(Context context, LoginSession loginSession,
        Fragment fragment, boolean reportEvent) {
        // Silent auto-login needs all three: a stored history user, the silent-login policy and a
        // non-empty device password. When historyUser is null the flag is false, which lets the
        // SSO check below skip the uid comparison.
        MeltaZaUserHistoryBean historyUser = AccountStore.getLastUserHistory();
        String devicePassword = AccountStore.getDevicePassword();
        boolean hasDevicePassword = !TextUtils.isEmpty(devicePassword);
        boolean canAutoLoginBySilent =
            historyUser != null && AccountPolicyConfig.isSilentLoginEnabled()
                && hasDevicePassword;

        boolean mainlandLoginPolicy = AccountPolicyConfig.isMainlandLoginPlan();
        // Outside the mainland plan, with both SSO and history allowed, the recent-accounts page
        // wins whenever silent login is possible or the cached SSO account list is non-empty;
        // otherwise routing continues with the checks below.
        if (!mainlandLoginPolicy && loginSession.isEnableSso() && loginSession.isEnableHistory()) {
            if (canAutoLoginBySilent) {
                startLogin(context, loginSession.getUi(), RecentLogin, fragment, loginSession,
                    reportEvent, null, null, 192);
                return;
            } else {
                Collection ssoLoginLists = LoginSsoUtil.ssoAccounts;
                if (!ssoLoginLists.isEmpty()) {
                    startLogin(context, loginSession.getUi(), RecentLogin, fragment,
                        loginSession,
                        reportEvent, null, null, 192);
                    return;
                }
            }
        }

        // 本地 Sso 数据非空，且不能静默登录或历史登录用户不是 sso 的帐号 -- sso 登录
        if (loginSession.isEnableSso() && !TextUtils.isEmpty(LoginSsoUtil.accessToken)
            && (!canAutoLoginBySilent || !TextUtils
            .equals(LoginSsoUtil.uid, historyUser == null ? null : historyUser.getUid()))) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                logDebug(TAG, "ssoLogin " + loginSession.getUi());
            }
            // SSO uses the token and uid cached in LoginSsoUtil and is skipped only when silent
            // login is possible and the SSO uid equals the history uid. The fragment argument is
            // not passed here, so a LoginHost is asked to replace a null fragment.
            startLogin(context, loginSession.getUi(), SsoLogin, null, loginSession, reportEvent,
                null, null, 192);
            return;
        }

        // Passed to buildLoginStrategy as isLockHistory; on this no-history path it is always
        // false.
        boolean hasHistoryUser = historyUser != null;
        // 没有历史登录用户
        if (historyUser == null) {
            // Example: mainland plan with no history user calls buildLoginStrategy(true, false,
            // ...), which returns reason "3" when history login is closed and "1" otherwise, both
            // with a null condition.
            if (mainlandLoginPolicy) {
                routeLoginScreen(context, loginSession, fragment, reportEvent,
                    buildLoginStrategy(mainlandLoginPolicy, hasHistoryUser, hasDevicePassword,
                        false));
            } else {
                routeWithHistory(context, loginSession, fragment, reportEvent);
            }
            return;
        }

        // 1）本地历史登录用户手机非空，且本机号码匹配闪验 -- 闪验登录
        // 2）本地历史登录用户手机非空，但本机号码不匹配闪验 -- 短信登录
        String phone = historyUser.getPhone();
        String email = historyUser.getEmail();
        String oauth_type = historyUser.getPlatform();

        // The history phone reaches the session only when the caller supplied no phone extra, so
        // an explicit phone wins. The email is set unconditionally, so a history user without an
        // email clears any email set earlier on the session.
        MeltaZaPhoneExtra extra = TextUtils.isEmpty(phone) ? null
            : new MeltaZaPhoneExtra(
                historyUser.getPhone_cc(),
                phone);

        //仅当传入phone为空且历史账号的phone不为空时，使用历史账号的phone
        if (loginSession.getPhoneExtra() == null && !TextUtils.isEmpty(phone)) {
            loginSession.setPhoneExtra(extra);
        }
        loginSession.setEmail(email);

        MeltaZaClientConfigs configs = MeltaZaClientConfigs.getInstance();

        boolean needToSelectLoginPlatform;
        // Only third-party history accounts can need a platform choice. The set compared below is
        // the manager's platform list plus YY_LIVE when the client config does not enable it and
        // HUAWEI when HuaweiUtils reports no support, each appended only if absent. A choice is
        // needed when the account's platform value is missing from that set, or when the list is
        // still null or empty.
        if (MeltaZaPlatform.isThirdPartAccount(oauth_type)) {
            List<MeltaZaPlatform> platforms = MeltaZaManager.getPlatforms();
            boolean enableYy = configs.getEnable_yy();
            if (platforms != null && !platforms.isEmpty()) {
                if (!enableYy && !platforms.contains(MeltaZaPlatform.YY_LIVE)) {
                    platforms.add(MeltaZaPlatform.YY_LIVE);
                }
                if (!HuaweiUtils.isHuaweiSupported() && !platforms.contains(MeltaZaPlatform.HUAWEI)) {
                    platforms.add(MeltaZaPlatform.HUAWEI);
                }
            } else {
                // With a null or empty manager list, YY enabled and Huawei supported, nothing is
                // added and platforms stays null or empty, so the check below sets
                // needToSelectLoginPlatform to true.
                if (!enableYy) {
                    platforms = new ArrayList<>();
                    platforms.add(MeltaZaPlatform.YY_LIVE);
                }
                if (!HuaweiUtils.isHuaweiSupported()) {
                    if (platforms == null) {
                        platforms = new ArrayList<>();
                    }
                    platforms.add(MeltaZaPlatform.HUAWEI);
                }
            }
            if (platforms != null && !platforms.isEmpty()) {
                HashSet<String> platformValues = new HashSet<>();
                for (MeltaZaPlatform platform : platforms) {
                    platformValues.add(platform.getValue());
                }
                // Example: a history account whose platform value equals HUAWEI's value, on a
                // device without Huawei support, finds it in the set, so no selection is needed
                // and routing moves on to the phone and email checks.
                needToSelectLoginPlatform = !platformValues.contains(oauth_type);
            } else {
                needToSelectLoginPlatform = true;
            }
        } else {
            needToSelectLoginPlatform = false;
        }
        if (needToSelectLoginPlatform) {
            // On the mainland plan the third-party page opens with reason "2" or "3", since a
            // history user exists. Otherwise it needs the silentLogin field and a device password,
            // and buildLoginStrategy then returns reason "0" with the JSON condition in every
            // sub-case. If neither SSO nor history is enabled, or those conditions fail, routing
            // falls back to routeWithHistory.
            if (mainlandLoginPolicy || (AccountPolicyConfig.silentLogin && hasDevicePassword)) {
                if (loginSession.isEnableSso() || loginSession.isEnableHistory()) {
                    // 打开三方登录页面
                    routeLoginScreen(context, loginSession, fragment, reportEvent,
                        buildLoginStrategy(mainlandLoginPolicy, hasHistoryUser, hasDevicePassword,
                            true));
                    return;
                }
            }
            routeWithHistory(context, loginSession, fragment, reportEvent);
            return;
        }
        // 历史帐号非第三方帐号或者其平台不需要重新选择
        if (!TextUtils.isEmpty(phone)) {
            if (QuickLoginUtil.isPhoneMatchQuickLogin(context, phone)) {
                loginSession.setQuickPhone(QuickLoginUtil.getQuickLoginPhone(context));
                quickLogin(context, loginSession, fragment, reportEvent);
            } else {
                smsLogin(context, loginSession, fragment, reportEvent);
            }
        } else {
            // No phone and no email: the mainland plan opens the third-party page with logined
            // false, other plans go through routeWithHistory. An email alone opens email login,
            // which receives the session phone extra rather than the email.
            if (TextUtils.isEmpty(email)) {
                if (mainlandLoginPolicy) {
                    // 手机号和邮箱都为空，打开三方登录页面
                    routeLoginScreen(context, loginSession, fragment, reportEvent,
                        buildLoginStrategy(mainlandLoginPolicy, hasHistoryUser, hasDevicePassword,
                            false));
                } else {
                    routeWithHistory(context, loginSession, fragment, reportEvent);
                }
            } else {
                MeltaZaLoginEmailActivity.launchEmailLogin(context,
                    loginSession.getPhoneExtra());
            }
        }
    }

    /**
     * 登录入口
     *
     * @param context      上下文
     * @param loginBuilder 登陆配置
     * @param reportEvent  是否上报统计事件
     */
    public static final void login(Context context, LoginBuilder loginBuilder,
        boolean reportEvent) {
        // A null builder is replaced with a default one so that a LoginSession can always be built
        // from it.
        if (loginBuilder == null) {
            loginBuilder = new LoginBuilder();
        }
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            logDebug(TAG, "login " + loginBuilder);
        }
        final DefaultLoginScene loginScene = loginBuilder.getLoginScene();
        if (loginScene != null) {
            // Routing depends on the enum ordinal: ordinal 1 goes straight to routeWithHistory and
            // ordinal 2 to smsLogin, so reordering the DefaultLoginScene constants changes the
            // route. Any other scene, or none, goes through routeLogin.
            switch (loginScene.ordinal()) {
                case 1:
                    routeWithHistory(context, new LoginSession(loginBuilder), null, reportEvent);
                    return;
                case 2:
                    smsLogin(context, new LoginSession(loginBuilder), null, reportEvent);
                    return;
            }
        }
        routeLogin(context, new LoginSession(loginBuilder), null, reportEvent);
    }

    public static final void routeQuickLogin(Context context, Fragment loginFragment,
        LoginSession loginSession, boolean reportEvent) {
        // Opens quick login whenever the device exposes a quick-login phone, storing that number
        // on the session, and SMS login otherwise; unlike routeWithHistory it compares no session
        // or history phone against it.
        if (!TextUtils.isEmpty(QuickLoginUtil.getQuickLoginPhone(context))) {
            loginSession.setQuickPhone(QuickLoginUtil.getQuickLoginPhone(context));
            startLogin(context, loginSession.getUi(), QuickLogin, loginFragment, loginSession,
                reportEvent, null, null, 192);
        } else {
            startLogin(context, loginSession.getUi(), SmsLogin, loginFragment, loginSession,
                reportEvent, null, null, 192);
        }
    }

    /**
     * 本机号码与会话或历史登录用户的手机号匹配闪验时走闪验登录，否则走短信登录
     */
    public static final void routeWithHistory(Context context, LoginSession loginSession,
        Fragment loginFragment, boolean reportEvent) {

        // 1. Try to parse phone number from loginSession
        MeltaZaPhoneExtra phoneExtra = loginSession.getPhoneExtra();
        // The phone tested for quick login is taken in order from the session phone extra, then
        // the history phone, which is also wrapped into a local phone extra, then the quick-login
        // number itself. Quick login is skipped when there is no quick-login number or when
        // DeviceInfoUtils reports the device is in Europe.
        String quickLoginPhone = QuickLoginUtil.getQuickLoginPhone(context);

        // 2. Try to get latest history login user
        MeltaZaUserHistoryBean historyUser = AccountStore.getLastUserHistory();

        if (!TextUtils.isEmpty(quickLoginPhone)) {
            // Check if the 'loginSession', 'historyUser' or quick login phone can match quick login
            String phone = quickLoginPhone;
            if (phoneExtra != null && !TextUtils.isEmpty(phoneExtra.getPhoneNumber())) {
                phone = phoneExtra.getPhoneNumber();
            } else if (historyUser != null && !TextUtils.isEmpty(historyUser.getPhone())) {
                phone = historyUser.getPhone();
                phoneExtra = new MeltaZaPhoneExtra(historyUser.getPhone_cc(),
                    phone);
            }
            if (!DeviceInfoUtils.isInEurope() && QuickLoginUtil
                .isPhoneMatchQuickLogin(context, phone)) {
                loginSession.setQuickPhone(quickLoginPhone);
                quickLogin(context, loginSession, loginFragment, reportEvent);
                return;
            }
        }

        // Try to apply history login user phone to loginSession
        if (historyUser != null && (phoneExtra == null || TextUtils
            .isEmpty(phoneExtra.getPhoneNumber()))) {
            String phone = historyUser.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                loginSession.setPhoneExtra(new MeltaZaPhoneExtra(
                    historyUser.getPhone_cc(), phone));
            }
        }
        smsLogin(context, loginSession, loginFragment, reportEvent);
    }

    public static final void routeLoginScreen(Context context, LoginSession loginSession,
        Fragment loginFragment, boolean reportEvent, String[] strategyCondition) {
        // strategyCondition must hold at least two entries, the reason code and the condition JSON
        // as returned by buildLoginStrategy; the method code is always ThirdParty.
        startLoginScreen(context, loginSession.getUi(), ThirdParty, loginFragment, loginSession,
            reportEvent, strategyCondition[0], strategyCondition[1]);
    }

    /**
     * The quick phone must already be on the session, because the full-screen quick page reads it
     * through getQuickPhone.
     */
    public static final void quickLogin(Context context, LoginSession loginSession,
        Fragment loginFragment, boolean reportEvent) {
        // Debug logging is guarded by the level check so the message string is built only when
        // logging is on.
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            logDebug(TAG, "quickLogin " + loginSession.getUi());
        }
        startLogin(context, loginSession.getUi(), QuickLogin, loginFragment, loginSession,
            reportEvent, null, null, 192);
    }

    public static final void smsLogin(Context context, LoginSession loginSession,
        Fragment loginFragment, boolean reportEvent) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            logDebug(TAG, "smsLogin " + loginSession.getUi());
        }
        startLogin(context, loginSession.getUi(), SmsLogin, loginFragment, loginSession,
            reportEvent, null, null, 192);
    }

    public static final void logDebug(String module, String message) {
        MeltaZaLog.debug(module + ": " + message);
    }

    /**
     * auto and result are read only by the ThirdParty cases; loginFragment is read only by the
     * half-screen LoginHost swaps, where it names the fragment being replaced.
     */
    public static final void startLoginScreen(Context context, UI ui, int loginMethod,
        Fragment loginFragment, LoginSession loginSession,
        boolean reportEvent, String auto, String result) {
        // 统计上报
        if (reportEvent) {
            // The statistic is sent before dispatch, so it is reported even when the method code
            // matches no case and nothing opens.
            StatisticsUtil
                .requestStatisticPage("C0A0L1", loginMethod,
                    ui == UI.HALF_SCREEN ? SceneType.HALF_SCREEN : SceneType.FULL_SCREEN);
        }
        // Half screen: a context implementing LoginHost swaps fragments in place, and any other
        // context starts a half-screen activity with the session's builder and phone extra.
        if (ui == UI.HALF_SCREEN) {
            switch (loginMethod) {
                case SsoLogin:
                    if (context instanceof LoginHost) {
                        SsoLoginFragment ssoLoginFragment = new SsoLoginFragment();
                        ssoLoginFragment.setArguments(new Bundle());
                        ((LoginHost) context).replaceFragment(loginFragment, ssoLoginFragment);
                    } else {
                        MeltaZaLoginScreenSsoActivity.start(context,
                            loginSession.getLoginBuilder(), loginSession.getPhoneExtra());
                    }
                    break;
                case HistoryLogin:
                    if (context instanceof LoginHost) {
                        LoginHistoryFragment loginHistoryFragment = new LoginHistoryFragment();
                        loginHistoryFragment.setArguments(new Bundle());
                        ((LoginHost) context).replaceFragment(loginFragment, loginHistoryFragment);
                    } else {
                        MeltaZaLoginScreenHistoryActivity
                            .start(context, loginSession.getLoginBuilder(),
                                loginSession.getPhoneExtra());
                    }
                    break;
                case ThirdParty: {
                    if (context instanceof LoginHost) {
                        PlatformLoginDialogFragment platformLoginDialogfragment
                            = new PlatformLoginDialogFragment();
                        Bundle bundle = new Bundle();
                        // The reason code and the condition JSON reach the dialog under the keys
                        // "reason" and "thirdCondition".
                        bundle.putString("reason", auto);
                        bundle.putString("thirdCondition", result);
                        platformLoginDialogfragment.setArguments(bundle);
                        ((LoginHost) context)
                            .replaceFragment(loginFragment, platformLoginDialogfragment);
                    } else {
                        MeltaZaPlatformLoginScreenActivity
                            .start(context, loginSession.getPhoneExtra(),
                                loginSession.getLoginBuilder(), auto, result);
                    }
                    break;
                }
                case SmsLogin: {
                    if (context instanceof LoginHost) {
                        LoginMainFragment loginMainFragment = new LoginMainFragment();
                        ((LoginHost) context).replaceFragment(loginFragment, loginMainFragment);
                    } else {
                        MeltaZaLoginScreenSmsActivity
                            .start(context, loginSession.getPhoneExtra(),
                                loginSession.getLoginBuilder());
                    }
                    break;
                }
                case QuickLogin: {
                    if (context instanceof LoginHost) {
                        QuickLoginFragment quickLoginFragment = new QuickLoginFragment();
                        ((LoginHost) context).replaceFragment(loginFragment, quickLoginFragment);
                    } else {
                        MeltaZaLoginScreenActivity.start(context,
                            loginSession.getPhoneExtra(), loginSession.getLoginBuilder());
                    }
                    break;
                }
                case RecentLogin: {
                    if (context instanceof LoginHost) {
                        RecentLoginFragment recentLoginFragment = new RecentLoginFragment();
                        ((LoginHost) context).replaceFragment(loginFragment, recentLoginFragment);
                    } else {
                        // The recent page receives a new LoginSession built from the same builder
                        // plus the phone extra, serialized into the intent, rather than the live
                        // session object.
                        LoginBuilder loginBuilder = loginSession.getLoginBuilder();
                        MeltaZaPhoneExtra phoneExtra = loginSession.getPhoneExtra();
                        Intent intent = new Intent(context, MeltaZaRecentScreenActivity.class);
                        LoginSession recentSession = new LoginSession(loginBuilder);
                        recentSession.setPhoneExtra(phoneExtra);
                        recentSession.serialize(intent);
                        if (phoneExtra != null) {
                            MeltaZaPhoneExtra.setExtra(intent.getExtras(), phoneExtra);
                        }
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK, otherwise Android rejects the launch.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        } else {
            // Full screen ignores loginFragment and the builder; each page gets the phone extra,
            // plus the quick phone for quick login and auto and result for third party.
            switch (loginMethod) {
                case QuickLogin: {
                    MeltaZaLoginActivity.startQuickLogin(context,
                        loginSession.getQuickPhone(), loginSession.getPhoneExtra());
                    break;
                }
                case SmsLogin: {
                    MeltaZaLoginSmsActivity
                        .start(context, loginSession.getPhoneExtra());
                    break;
                }
                case SsoLogin: {
                    MeltaZaLoginSsoActivity.start(context, loginSession.getPhoneExtra());
                    break;
                }
                case HistoryLogin: {
                    MeltaZaLoginHistoryActivity
                        .launchHistoryLogin(context, loginSession.getPhoneExtra());
                    break;
                }
                case ThirdParty: {
                    MeltaZaPlatformLoginActivity.start(context, loginSession.getPhoneExtra(),
                        auto, result);
                    break;
                }
                case RecentLogin: {
                    MeltaZaPhoneExtra phoneExtra = loginSession.getPhoneExtra();
                    Intent intent = new Intent(context, MeltaZaLoginRecentActivity.class);
                    if (phoneExtra != null) {
                        Bundle bundle = new Bundle();
                        MeltaZaPhoneExtra.setExtra(bundle, phoneExtra);
                        intent.putExtras(bundle);
                    }
                    if (!(context instanceof Activity)) {
                        // setFlags replaces all flags, which on this freshly built intent has the
                        // same effect as addFlags.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * 生成三方登录页面的条件：第一项为原因码，第二项为条件参数的 JSON（可能为 null）
     */
    public static final String[] buildLoginStrategy(boolean historyOff, boolean isLockHistory,
        boolean devicePassword, boolean logined) {
        // The first argument receives the mainland-plan flag from routeLogin. In that branch only
        // a reason code is returned with a null condition: "3" when history login is closed,
        // otherwise "2" with a history user and "1" without.
        boolean loginHistoryEnable = AccountPolicyConfig.isHistoryLoginOpen();
        if (historyOff) {
            if (!loginHistoryEnable) {
                return new String[]{"3", null};
            } else if (isLockHistory) {
                return new String[]{"2", null};
            } else {
                return new String[]{"1", null};
            }
        } else {
            // Outside that branch the condition map records the inputs and policy flags;
            // preferredPhone is always true here because it is the negation of a historyOff that
            // is false.
            Map<String, Object> params = MapUtils.toMap(new Pair[]{
                new Pair<String, Object>("preferredPhone", !historyOff),
                new Pair<String, Object>("loginHistoryEnable",
                    AccountPolicyConfig.isHistoryLoginOpen()),
                new Pair<String, Object>("lockHaveHistory", isLockHistory),
                new Pair<String, Object>("isThirdLogined", logined),
                new Pair<String, Object>("devicePassword", devicePassword),
                new Pair<String, Object>("silentLoginStatus",
                    AccountPolicyConfig.silentLogin)});
            // Example: history open, a history user, a device password and silentLogin true give
            // {"0", json}; the same with silentLogin false gives {"4", null}; no device password
            // gives {"5", null}; no history user, or history login closed, gives {"0", json}.
            if (loginHistoryEnable) {
                if (isLockHistory) {
                    if (devicePassword) {
                        if (AccountPolicyConfig.silentLogin) {
                            return new String[]{"0", JsonUtils.toJson(params)};
                        } else {
                            return new String[]{"4", null};
                        }
                    } else {
                        return new String[]{"5", null};
                    }
                } else {
                    return new String[]{"0", JsonUtils.toJson(params)};
                }
            } else {
                return new String[]{"0", JsonUtils.toJson(params)};
            }

        }
    }

    public static void startLogin(Context context, UI ui, int logMethod, Fragment loginFragment,
        LoginSession loginSession, boolean reportEvent, String auto, String result,
        int defaultMask) {
        // 默认参数掩码；auto 与 result 总是按 null 传递
        int autoDefault = defaultMask & 0x40;
        int resultDefault = defaultMask & 0x80;
        // Every caller in this class passes 192 as the mask; the call is forwarded with a null
        // reason and condition whatever auto and result were given.
        startLoginScreen(context, ui, logMethod, loginFragment, loginSession, reportEvent, null,
            null);
    }

    public static void startAdLogin(Context context,
        AdLoginSession adLoginSession,
        LoginArguments loginArguments,
        boolean reportEvent,
        int defaultMask) {
        // Bit 8 of defaultMask turns statistics off regardless of reportEvent.
        if ((defaultMask & 8) != 0) {
            reportEvent = false;
        }

        String quickLoginPhone = QuickLoginUtil.getQuickLoginPhone(context);

        // page works as a threshold on the fallback chain: below 0 allows SSO when a token is
        // cached, below 1 allows history when silent login and a device password exist, below 3
        // allows quick login when the device has a quick phone, and anything else ends at SMS.
        // Example: page 2 with a quick phone gives QuickLogin; page 3 or more always gives
        // SmsLogin.
        int page = loginArguments.getPage();
        int methodToShow;
        if (page < 0 && !TextUtils.isEmpty(LoginSsoUtil.accessToken)) {
            methodToShow = SsoLogin;
        } else if (page < 1 && AccountPolicyConfig.isSilentLoginEnabled()
            && !TextUtils
            .isEmpty(AccountStore.getDevicePassword())) {
            methodToShow = HistoryLogin;
        } else if (page < 3 && !TextUtils.isEmpty(quickLoginPhone)) {
            methodToShow = QuickLogin;
        } else {
            methodToShow = SmsLogin;
        }

        // 能静默登录且历史登录用户就是 sso 帐号时，改走历史登录
        if (methodToShow == SsoLogin) {
            // SSO switches to history when silent login is possible and the SSO uid equals the
            // last history uid; TextUtils.equals also counts two nulls as equal, so a missing uid
            // with no history user switches too.
            boolean canAutoLoginBySilent = AccountPolicyConfig.isSilentLoginEnabled()
                && !TextUtils.isEmpty(AccountStore.getDevicePassword());
            MeltaZaUserHistoryBean historyUser = AccountStore.getLastUserHistory();
            if (canAutoLoginBySilent && TextUtils
                .equals(LoginSsoUtil.uid, historyUser == null ? null : historyUser.getUid())) {
                methodToShow = HistoryLogin;
            }
        }

        if (reportEvent) {
            StatisticsUtil
                .requestStatisticPage("C0A0L1", methodToShow, SceneType.AD_HALF_SCREEN);
        }

        // A LoginHost gets the ad fragment built from the chosen method alone; adLoginSession
        // reaches the page only through the "ad_login_session" extra on the activity intent.
        if (context instanceof LoginHost) {
            ((LoginHost) context).replaceFragment(null, MeltaZaAdLoginScreenActivity.Companion
                .createFragment(new LoginArguments(methodToShow)));
        } else {
            LoginArguments arguments = new LoginArguments(methodToShow);
            Intent intent = new Intent(context, MeltaZaAdLoginScreenActivity.class);
            arguments.serialize(intent);
            intent.putExtra("ad_login_session", adLoginSession);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
