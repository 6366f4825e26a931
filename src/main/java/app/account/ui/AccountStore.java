/*
 * Persists account data in one private SharedPreferences table under three keys: a device
 * password, a short list of history users for quick re-login, and a list of login-success records
 * kept newest first, which keepLoginSuccess caps at eight. Writers read the stored JSON, turn it
 * into a list with JsonUtils, change the list and write the whole list back with apply(), so each
 * change is a read-modify-write of one string. History-user reads and updates return early when
 * AccountPolicyConfig.isHistoryLoginOpen is false, but clearHistoryUsers does not check it. Each
 * write of the login-record list is followed by TokenStore.notifyUserListChanged. Switching to a
 * stored account also saves its tokens, updates the history list and posts EventBus events.
 */
package app.account.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.renvozo.library.account.bean.MeltaZaDevicePasswordBean;
import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;
import com.renvozo.library.account.bean.MeltaZaLoginSuccessBean;
import com.renvozo.library.account.bean.MeltaZaUserHistoryBean;
import com.renvozo.library.account.open.MobileOperator;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.application.BaseApplication;

import app.account.core.MeltaZaManager;
import app.account.helper.AccountManagerHelper;
import app.account.params.LoginConnectHolder;
import app.account.params.StringOnlyParams;
import app.account.policy.AccountPolicyConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountStore {
    /**
     * Removes only the device-password key; the login records and history users stay in the table.
     */
    public static void clearDevicePassword() {
        // Logging runs only when the debug level is not NONE, and the same guard recurs throughout
        // the class.
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("clearDevicePassword ");
        }

        // Every method opens the same table by name, and MODE_PRIVATE limits it to this app.
        SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_PERSISTENT_TABLE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("PREFERENCES_DEVICE_PASSWORD");
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later read in this process already sees the removal.
        editor.apply();
    }

    /**
     * Drops the whole history-user list whatever the history-login policy flag says.
     */
    public static void clearHistoryUsers() {
        SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_PERSISTENT_TABLE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("PREFERENCES_HISTORY_USER_IFNO");
        editor.apply();
    }

    /**
     * Stores the bean as JSON under the device-password key, replacing any earlier value;
     * getDevicePassword reads it back.
     */
    public static void keepDevicePassword(MeltaZaDevicePasswordBean bean) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("keepDevicePassword ");
        }
        SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_PERSISTENT_TABLE", Context.MODE_PRIVATE);
        String data = JsonUtils.toJson(bean);

        sp.edit().putString("PREFERENCES_DEVICE_PASSWORD", data).apply();
    }

    public static void keepUserHistory(MeltaZaUserHistoryBean bean) {
        // getUid is called on the bean without a null check, so the bean itself must not be null;
        // a bean without a uid can't be matched against stored entries and is ignored.
        if (TextUtils.isEmpty(bean.getUid())) {
            return;
        }

        if (!AccountPolicyConfig.isHistoryLoginOpen()) {
            return;
        }

        SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_PERSISTENT_TABLE", Context.MODE_PRIVATE);

        // The stored value is a JSON array of history beans, and the empty default means no list
        // has been saved yet.
        String historyUserInfo = sp.getString("PREFERENCES_HISTORY_USER_IFNO", "");
        // With no stored list yet, a one-entry list is started with this user.
        if (TextUtils.isEmpty(historyUserInfo)) {
            List<MeltaZaUserHistoryBean> newList = new ArrayList<>();
            newList.add(bean);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("PREFERENCES_HISTORY_USER_IFNO", JsonUtils.toJson(newList));
            editor.apply();
        } else {
            List<MeltaZaUserHistoryBean> oldList = JsonUtils.fromJsonList(historyUserInfo,
                    MeltaZaUserHistoryBean.class);
            // If JsonUtils can't turn the stored text into a list, the table is left untouched.
            if (oldList == null) {
                return;
            }

            // With two entries, a uid match on the first entry replaces it in place; otherwise the
            // second entry is dropped and the new one is prepended, which also removes a stale
            // copy when the user was second. For example, [A,B]+A gives [A',B], [A,B]+B gives
            // [B',A], and [A,B]+C gives [C,A].
            if (oldList.size() == 2) {
                MeltaZaUserHistoryBean userBean = oldList.get(0);
                if (bean.getUid().equals(userBean.getUid())) {
                    oldList.remove(0);
                    oldList.add(0, bean);
                } else {
                    oldList.remove(1);
                    oldList.add(0, bean);
                }
            } else if (oldList.size() == 1) {
                MeltaZaUserHistoryBean userBean = oldList.get(0);
                if (bean.getUid().equals(userBean.getUid())) {
                    oldList.clear();
                }
                oldList.add(0, bean);
            }

            SharedPreferences.Editor editor = sp.edit();
            editor.putString("PREFERENCES_HISTORY_USER_IFNO", JsonUtils.toJson(oldList));
            editor.apply();
        }
    }

    /**
     * 保存登录成功的信息
     */
    public synchronized static void keepLoginSuccess(MeltaZaLoginSuccessBean bean) {
        // Rejects a null bean or one without user data. The method is synchronized, so concurrent
        // calls to it don't interleave their read-modify-write of the record list.
        if (bean == null || bean.getUser() == null || TextUtils.isEmpty("" + bean.getUid())) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.error(">>>> keepLoginSuccessInfo failed !!! " + (bean == null ? "bean is null" : " uid is " + bean.getUid()));
            }
            return;
        }

        // A device password that comes with the login is stored under its own key before the
        // record list is touched.
        if (!TextUtils.isEmpty(bean.getDevice_login_pwd())) {
            MeltaZaDevicePasswordBean pwdBean = new MeltaZaDevicePasswordBean();
            pwdBean.setDevicePassword(bean.getDevice_login_pwd());
            keepDevicePassword(pwdBean);
        }

        MeltaZaLoginSuccessBean.UserBean userBean = bean.getUser();
        // The start time is taken for the elapsed-time log at the end; elapsedRealtime is
        // monotonic, so wall-clock changes don't skew it.
        long startTime = SystemClock.elapsedRealtime();

        SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_PERSISTENT_TABLE", Context.MODE_PRIVATE);

        //历史账号
        String accountInfo = sp.getString("PREFERENCES_USER_IFNO", "");
        // find is assigned only when a stored list was parsed, and it records whether the account
        // was already present.
        boolean find;
        if (TextUtils.isEmpty(accountInfo)) {
            //如果没有记录历史账号，则新建历史账号保存列表
            List<MeltaZaLoginSuccessBean> newList = new ArrayList<>();
            newList.add(bean);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("PREFERENCES_USER_IFNO", JsonUtils.toJson(newList));
            editor.apply();
            // Listeners are told after every write of the record list.
            TokenStore.notifyUserListChanged();
        } else {
            List<MeltaZaLoginSuccessBean> oldList = JsonUtils.fromJsonList(accountInfo, MeltaZaLoginSuccessBean.class);
            // If the stored text can't be parsed into a list, nothing is written and no listener
            // is notified.
            if (oldList != null) {
                //如果历史账号保存列表中有该账号
                find = false;
                // Entries are matched by user id rather than by the bean's uid field, and null
                // entries or entries without user data are skipped. A match is removed and the new
                // bean is put at the front in its place.
                for (int i = 0; i < oldList.size(); i++) {
                    MeltaZaLoginSuccessBean oldbean = oldList.get(i);
                    if (oldbean == null || oldbean.getUser() == null) {
                        continue;
                    }
                    MeltaZaLoginSuccessBean.UserBean oldUserBean = oldbean.getUser();
                    //如果历史账号保存列表中有该账号，则把该账号放到最前面
                    if (userBean.getId() == oldUserBean.getId()) {
                        find = true;
                        oldList.remove(i);
                        oldList.add(0, bean);
                    }
                }
                //历史账号保存列表中没有该账号，则添加
                if (!find) {
                    // Only a new account grows the list. At exactly eight entries the last, oldest
                    // one is dropped first, so eight stored records plus a new login stays at
                    // eight.
                    if (oldList.size() == 8) {
                        oldList.remove(7);
                    }

                    oldList.add(0, bean);
                }
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("PREFERENCES_USER_IFNO", JsonUtils.toJson(oldList));
                editor.apply();
                TokenStore.notifyUserListChanged();
            }
        }
        // The logged time covers the device-password write and the list update.
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            long endTime = SystemClock.elapsedRealtime();
            MeltaZaLog.info(">>>> keepLoginSuccessInfo done ! time cost " + (endTime - startTime));
        }
    }

    /**
     * Returns null both when nothing is stored and when the stored JSON doesn't parse into a bean.
     */
    public static String getDevicePassword() {
        SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_PERSISTENT_TABLE", Context.MODE_PRIVATE);
        String info = sp.getString("PREFERENCES_DEVICE_PASSWORD", "");
        String ret = null;
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        MeltaZaDevicePasswordBean passwordBean = JsonUtils.fromJson(info, MeltaZaDevicePasswordBean.class);
        if (passwordBean != null) {
            ret = passwordBean.getDevicePassword();
        }
        return ret;
    }

    /**
     * Returns the front entry of the history list, which is the most recently kept user, or null
     * when the policy is off or the list is missing, unparsable or empty.
     */
    public static MeltaZaUserHistoryBean getLastUserHistory() {

        if (!AccountPolicyConfig.isHistoryLoginOpen()) {
            return null;
        }

        SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_PERSISTENT_TABLE", Context.MODE_PRIVATE);
        String info = sp.getString("PREFERENCES_HISTORY_USER_IFNO", "");
        List<MeltaZaUserHistoryBean> list;
        if (!TextUtils.isEmpty(info)) {
            list = JsonUtils.fromJsonList(info, MeltaZaUserHistoryBean.class);
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * Returns the raw JSON of the login-record list without parsing it.
     */
    public static String getUserInfoRaw() {
        SharedPreferences sp;
        sp = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_PERSISTENT_TABLE", Context.MODE_PRIVATE);
        return sp.getString("PREFERENCES_USER_IFNO", "");
    }

    /**
     * 获取最后登录信息
     */
    public static String getLastLoginSuccessJson() {
        // Stays empty when no record is stored or the list can't be parsed.
        String lastLoginSuccess = "";
        SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_PERSISTENT_TABLE", Context.MODE_PRIVATE);
        String info = sp.getString("PREFERENCES_USER_IFNO", "");
        List<MeltaZaLoginSuccessBean> list;
        if (!TextUtils.isEmpty(info)) {
            list = JsonUtils.fromJsonList(info, MeltaZaLoginSuccessBean.class);
            if (list != null && list.size() > 0) {
                MeltaZaLoginSuccessBean meltaZaLoginSuccessBean = list.get(0);
                MeltaZaLoginSuccessBean.UserBean userBean = meltaZaLoginSuccessBean.getUser();
                if (userBean != null) {
                    // The user id is copied into the record's uid before serializing, so the
                    // returned JSON carries a uid equal to the user id whenever user data is
                    // present. Only the parsed copy changes; the stored text is not rewritten.
                    meltaZaLoginSuccessBean.setUid(userBean.getId());
                }
                lastLoginSuccess = JsonUtils.toJson(meltaZaLoginSuccessBean);
            }
        }
        return lastLoginSuccess;
    }

    /**
     * Returns the platform of the front history user, or an empty result when the policy is off or
     * no entry exists. The value itself may be empty after clearHistoryPlatform or a one-click
     * switch has run.
     */
    public static String getLastHistoryPlatform() {
        if (!AccountPolicyConfig.isHistoryLoginOpen()) {
            return "";
        }

        SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_PERSISTENT_TABLE", Context.MODE_PRIVATE);
        String info = sp.getString("PREFERENCES_HISTORY_USER_IFNO", "");
        // The raw history JSON goes to the log at error level whenever debug logging is on.
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.error("Read history login info : " + info);
        }
        String ret = "";
        List<MeltaZaUserHistoryBean> list;

        if (!TextUtils.isEmpty(info)) {
            list = JsonUtils.fromJsonList(info, MeltaZaUserHistoryBean.class);
            if (list != null && !list.isEmpty()) {
                ret = list.get(0).getPlatform();
            }
        }

        return ret;
    }

    /**
     * 更新历史登录账号的用户信息
     *
     * @param accountInfo 最新获取到的用户信息
     */
    public static void updateUserHistory(MeltaZaUserHistoryBean accountInfo, boolean isRefreshPhoneInfo) {
        try {
            // Only the first entry with the same uid is updated.
            if (accountInfo == null || TextUtils.isEmpty(accountInfo.getUid())) {
                return;
            }

            if (!AccountPolicyConfig.isHistoryLoginOpen()) {
                return;
            }

            SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_PERSISTENT_TABLE", Context.MODE_PRIVATE);
            String history = sp.getString("PREFERENCES_HISTORY_USER_IFNO", "");

            if (!TextUtils.isEmpty(history)) {
                List<MeltaZaUserHistoryBean> oldHistoryInfo = JsonUtils.fromJsonList(history, MeltaZaUserHistoryBean.class);
                if (oldHistoryInfo == null || oldHistoryInfo.isEmpty()) {
                    return;
                }
                for (MeltaZaUserHistoryBean bean : oldHistoryInfo) {
                    if (accountInfo.getUid().equals(bean.getUid())) {
                        // Avatar, email and screen name are overwritten only by non-empty values,
                        // so a partial update keeps the stored ones.
                        if (!TextUtils.isEmpty(accountInfo.getAvatar())) {
                            bean.setAvatar(accountInfo.getAvatar());
                        }
                        if (!TextUtils.isEmpty(accountInfo.getEmail())) {
                            bean.setEmail(accountInfo.getEmail());
                        }
                        if (!TextUtils.isEmpty(accountInfo.getScreen_name())) {
                            bean.setScreen_name(accountInfo.getScreen_name());
                        }
                        // Phone fields are overwritten by non-empty values, or always when
                        // isRefreshPhoneInfo is true; in that case an empty value replaces the
                        // stored one.
                        if (!TextUtils.isEmpty(accountInfo.getPhone()) || isRefreshPhoneInfo) {
                            bean.setPhone(accountInfo.getPhone());
                        }
                        if (!TextUtils.isEmpty(accountInfo.getPhone_cc()) || isRefreshPhoneInfo) {
                            bean.setPhone_cc(accountInfo.getPhone_cc());
                        }
                        break;
                    }
                }
                // The list is written back even when no entry matched.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("PREFERENCES_HISTORY_USER_IFNO", JsonUtils.toJson(oldHistoryInfo));
                editor.apply();
            }
        } catch (Exception e) {
            // Any exception, for example one from parsing, is swallowed after its stack trace is
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * Blanks the platform of history entries that match both uid and platform, while keeping the
     * entries themselves; the argument is dereferenced at once, so it must not be null.
     */
    public static void clearHistoryPlatform(MeltaZaUserHistoryBean meltazaUserhistorybean) {
        String uid = meltazaUserhistorybean.getUid();
        String platform = meltazaUserhistorybean.getPlatform();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(platform)) {
            return;
        }
        if (!AccountPolicyConfig.isHistoryLoginOpen()) {
            return;
        }
        SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_PERSISTENT_TABLE", Context.MODE_PRIVATE);
        String history = sp.getString("PREFERENCES_HISTORY_USER_IFNO", "");
        if (!TextUtils.isEmpty(history)) {
            List<MeltaZaUserHistoryBean> oldHistoryInfo = JsonUtils.fromJsonList(history, MeltaZaUserHistoryBean.class);
            if (oldHistoryInfo == null || oldHistoryInfo.isEmpty()) {
                return;
            }
            for (MeltaZaUserHistoryBean bean : oldHistoryInfo) {
                // Every matching entry is changed, not just the first.
                if (uid.equals(bean.getUid()) && platform.equals(bean.getPlatform())) {
                    bean.setPlatform("");
                }
            }
            //删除历史记录的操作
            SharedPreferences.Editor editor = sp.edit();
            if (!oldHistoryInfo.isEmpty()) {
                editor.putString("PREFERENCES_HISTORY_USER_IFNO", JsonUtils.toJson(oldHistoryInfo));
            } else {
                editor.remove("PREFERENCES_HISTORY_USER_IFNO");
            }
            editor.apply();

        }
    }

    /**
     * 更新本地的历史账号信息
     *
     * @param action 操作
     * @param index  操作的是历史信息中第几个账号
     * @param bean   补充账号信息数据
     */
    public static void updateAccountList(String action, String index, MeltaZaLoginSuccessBean bean) {
        // Both action and index are required. Actions other than switch, remove or update only
        // rewrite the list and notify listeners.
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(index)) {
            return;
        }
        SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_PERSISTENT_TABLE", Context.MODE_PRIVATE);

        //取出本地的历史账号信息
        String accountInfo = sp.getString("PREFERENCES_USER_IFNO", "");
        if (!TextUtils.isEmpty(accountInfo)) {
            List<MeltaZaLoginSuccessBean> oldList = JsonUtils.fromJsonList(accountInfo, MeltaZaLoginSuccessBean.class);
            // index goes through Integer.parseInt, so it must be a decimal integer or a
            // NumberFormatException escapes to the caller.
            int idx = Integer.parseInt(index);
            MeltaZaLoginSuccessBean topBean = null;
            MeltaZaLoginConnectBean accountConnectBean = null;
            //切换操作
            if ("switch".equals(action)) {
                accountConnectBean = new MeltaZaLoginConnectBean();
                // The chosen record moves to the front, e.g. index 2 in [A,B,C,D] gives [C,A,B,D].
                // Its token fields are then copied into a connect bean that is saved further down.
                topBean = oldList.remove(idx);
                oldList.add(0, topBean);
                accountConnectBean.setAccess_token(topBean.getAccess_token());
                accountConnectBean.setExpires_at(topBean.getExpires_at());
                accountConnectBean.setRefresh_expires_at(topBean.getRefresh_expires_at());
                accountConnectBean.setRefresh_time(topBean.getRefresh_time());
                accountConnectBean.setRefresh_token(topBean.getRefresh_token());
                accountConnectBean.setPlatform(topBean.getPlatform());
                accountConnectBean.setClient_id(String.valueOf(topBean.getClient_id()));
                accountConnectBean.setIs_register(topBean.getIs_register());

            } else if ("remove".equals(action)) {//移除操作

                if (oldList != null && oldList.size() > 0) {
                    // For remove, an index at or past the end of the list is ignored.
                    if (idx < oldList.size()) {
                        oldList.remove(idx);
                    }
                }

            } else if ("update".equals(action)) {//更新
                if (bean != null) {
                    for (int i = 0; i < oldList.size(); i++) {
                        // For update, the first record with the same uid is replaced by the
                        // supplied bean.
                        if (bean.getUid() == oldList.get(i).getUid()) {
                            oldList.set(i, bean);
                            break;
                        }
                    }
                }
            }
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("updateAccountList updateAccount:" + action);
            }
            // The list is written and listeners are notified before a switch updates the history
            // entry and the token.
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("PREFERENCES_USER_IFNO", JsonUtils.toJson(oldList));
            editor.apply();
            TokenStore.notifyUserListChanged();

            if ("switch".equals(action)) {
                if (topBean != null) {
                    MeltaZaUserHistoryBean userHistoryBean = new MeltaZaUserHistoryBean();
                    // The history entry is built from the switched record's uid and user data so
                    // that keepUserHistory can put it first.
                    userHistoryBean.setUid(topBean.getUid() + "");
                    if (topBean.getUser() != null) {
                        userHistoryBean.setAvatar(topBean.getUser().getAvatar());
                        userHistoryBean.setEmail(topBean.getUser().getEmail());
                        userHistoryBean.setPhone(topBean.getUser().getPhone());
                        userHistoryBean.setPhone_cc(topBean.getUser().getPhone_cc() + "");
                        userHistoryBean.setScreen_name(topBean.getUser().getScreen_name());
                        String access_token_platform = topBean.getPlatform();
                        boolean is_one_click_login = false;
                        // A platform equal to a mobile operator's name marks a one-click login. It
                        // goes into the one_click field and the platform field is left empty, so
                        // getLastHistoryPlatform yields an empty value for such a user.
                        for (MobileOperator operator : MobileOperator.values()) {
                            if (operator.getOperatorName().equals(access_token_platform)) {
                                is_one_click_login = true;
                                break;
                            }
                        }
                        if (is_one_click_login) {
                            userHistoryBean.setOne_click(access_token_platform);
                            userHistoryBean.setPlatform("");
                        } else {
                            userHistoryBean.setPlatform(access_token_platform);
                        }
                    }

                    // keepUserHistory applies the two-entry rule and the history-login policy
                    // check to this entry.
                    keepUserHistory(userHistoryBean);
                }
                // Tokens are saved for the current client id. Then the connect bean and the
                // switched record's JSON are handed to EventBus.getDefault().f, in that order.
                TokenStore.saveToken(accountConnectBean, MeltaZaManager.getClientId());
                EventBus.getDefault().post(new LoginConnectHolder(accountConnectBean));
                EventBus.getDefault().post(new StringOnlyParams(JsonUtils.toJson(topBean)));
            } else if ("update".equals(action) && bean != null) {
                // For update, TokenStore also receives the new record.
                TokenStore.refreshUserInfo(bean);
            }
        }
    }

    /**
     * 获取账号添加、更新的json数据，并调用更新历史账号信息
     *
     * @param type 操作
     * @param idx  操作的是历史信息中第几个账号
     * @param json 补充账号信息json数据
     */
    public static void updateAccountListFromJson(String type, String idx, String json) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(idx)) {
            // Only update parses the JSON into a bean. switch and remove pass null, and an update
            // with blank JSON also passes null, which makes updateAccountList skip the
            // replacement.
            updateAccountList(type, idx, ("update".equals(type) && !TextUtils.isEmpty(json)) ? JsonUtils.fromJson(json, MeltaZaLoginSuccessBean.class) : null);
        }
    }

    /** Hands the stored token of the current client id to the web pages' helper. */
    public static void refresh() {
        MeltaZaLoginConnectBean bean = TokenStore.getLoginData(MeltaZaManager.getClientId());
        // Nothing is handed on unless TokenStore.isValid accepts the stored token.
        if (TokenStore.isValid(bean)) {
            AccountManagerHelper.getInstance().updateToken(bean.getAccess_token(), bean.getExpires_at(), bean.getWebview_token());
        }
    }

    /** The platform of the stored login ("" when none). */
    public static String getPlatform() {
        MeltaZaLoginConnectBean bean = TokenStore.getLoginData(MeltaZaManager.getClientId());
        return bean.getPlatform() == null ? "" : bean.getPlatform();
    }

    /** The newest login record as JSON. */
    public static String getLoginData() {
        // Gives the same result as getLastLoginSuccessJson, including the uid copied from the user
        // id.
        return getLastLoginSuccessJson();
    }
}
