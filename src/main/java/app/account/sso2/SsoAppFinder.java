/*
 * Finds other installed apps that declare an activity for the account SSO intent action and turns
 * each into an AccountSSOQuery. Each query carries the app's package name and a content authority
 * derived from it. The calling app's own package is skipped. When debug logging is on, every
 * resolved package is logged first. The result is null if the query returns null or nothing, and
 * an empty list when only this app answers.
 */
package app.account.sso2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.renvozo.library.account.sso.AccountSSOQuery;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class SsoAppFinder {

    public List<AccountSSOQuery> findSsoApps() {
        Context context = BaseApplication.getApplication();
        Intent intent = new Intent("meitu.action.ACCOUNT_SSO");
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);

        // The logging loop runs only when the debug level is not NONE.
        if (resolveInfos != null && MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("---- queryAccountApps --- ");
            for (ResolveInfo info : resolveInfos) {
                if (info != null) {
                    MeltaZaLog.debug("resolvePackageName:" + info.resolvePackageName);
                }
            }
        }

        Context appContext = BaseApplication.getApplication();
        List<AccountSSOQuery> ssoApps = null;
        if (resolveInfos != null && !resolveInfos.isEmpty()) {
            ssoApps = new ArrayList<>();
            for (ResolveInfo info : resolveInfos) {
                AccountSSOQuery query = new AccountSSOQuery();
                // The package comes from activityInfo.packageName, not from the resolvePackageName
                // logged above.
                String pkgName = info.activityInfo.packageName;
                // Skip this app itself
                if (pkgName.equals(appContext.getPackageName())) {
                    continue;
                }
                query.setPackageName(pkgName);
                // For package com.example.app the authority becomes com.example.app.accountsso.
                query.setAuthority(pkgName + ".accountsso");
                ssoApps.add(query);
            }
        }
        return ssoApps;
    }
}
