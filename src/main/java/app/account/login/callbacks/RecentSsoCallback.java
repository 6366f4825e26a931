/*
 * Handles a click on an SSO entry in the recent login list. It requires non-null SSO data and
 * sends a full-screen statistics event. It then starts a half-screen SSO login request with that
 * data, but only when MeltaZaLoginUtil.checkAgreement, called with true, passes. If the agreement
 * check fails, no request is made.
 */
package app.account.login.callbacks;

import com.renvozo.library.account.activity.login.MeltaZaLoginRecentActivity;
import com.renvozo.library.account.common.enums.SceneType;

import app.account.login.viewmodel.RecentLoginViewModel;
import account.sdk.login.callback.StatisticsUtil;
import account.login.util.MeltaZaLoginUtil;
import account.login.util.LoginSsoUtil;

import kotlin.jvm.internal.Intrinsics;

public final class RecentSsoCallback implements RecentLoginViewModel.OnSsoItemClickListener {
    public final MeltaZaLoginRecentActivity activity;

    public RecentSsoCallback(MeltaZaLoginRecentActivity meltaZaLoginRecentActivity) {
        this.activity = meltaZaLoginRecentActivity;
    }

    @Override
    public void onItemClick(String ssoLoginData) {
        Intrinsics.checkNotNullParameter(ssoLoginData, "ssoLoginData");
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "14", "2", "C14A2L1S3");
        if (MeltaZaLoginUtil.checkAgreement(this.activity, true)) {
            LoginSsoUtil.requestSsoLogin(SceneType.HALF_SCREEN, "14", "C14A3L2", this.activity, ssoLoginData, true, null, null);
        }
    }
}
