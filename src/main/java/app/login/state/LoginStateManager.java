/*
 * Computes a cached logged-in flag and publishes changes through LiveData. refreshLoginState does
 * the work only once unless forced: policyCheck forces logged in, and otherwise a remembered last
 * user counts as logged in.
 */
package app.login.state;

import app.account.core.MeltaZaManager;
import app.account.policy.AccountPolicyConfig;
import app.account.ui.AccountStore;
import androidx.lifecycle.MutableLiveData;

public final class LoginStateManager {
    public static final MutableLiveData<Boolean> loginStateLiveData = new MutableLiveData<>();

    public static boolean stateInitialized;     // 状态是否被初始化过
    public static boolean lastLoginState;       // 上一次登录状态

    public static void refreshLoginState(boolean force) {
        if (stateInitialized && !force) {
            return;
        }
        boolean isLogin;
        if (AccountPolicyConfig.policyCheck) {
            // 如果开启了策略校验，则为已登录状态
            isLogin = true;
        } else {
            MeltaZaManager.isTestMode();
            // 否则：有历史登录用户即视为已登录
            isLogin = AccountStore.getLastUserHistory() != null;
        }

        // postValue fires only when the result differs from lastLoginState, which starts false, so
        // a first result of false is never published to observers.
        if (lastLoginState != isLogin) {
            lastLoginState = isLogin;
            // 通知更新
            loginStateLiveData.postValue(isLogin);
        }
        // Set even when nothing changed, so later calls without force return immediately.
        stateInitialized = true;
    }

}
