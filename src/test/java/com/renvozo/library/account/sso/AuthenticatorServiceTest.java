/*
 * Checks the account authenticator and single sign-on. The first test resolves the system
 * authenticator intent inside the app's own package and expects AuthenticatorService as the first
 * match; it then binds that service through Robolectric and expects a binder back. The second test
 * installs a package with a different signature that answers the sign-on action, adds an account
 * through SsoCache, and expects that package to be missing from SsoCache.ssoPackages.
 */
package com.renvozo.library.account.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.account.sso.SsoCache;

import java.util.List;

/** The account authenticator is declared for the system's authenticator intent and answers a bind; the account is shown only to sign-on apps of the same signer. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatorServiceTest {

    @Test
    public void declaredAndAnswersBind() {
        Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(intent, 0);
        // Only the first resolved service is checked; if nothing resolves, get(0) throws.
        assertEquals(AuthenticatorService.class.getName(), services.get(0).serviceInfo.name);

        AuthenticatorService service = Robolectric.setupService(AuthenticatorService.class);
        assertNotNull(service.onBind(intent));
    }

    @Test
    public void accountNotSharedWithSsoAppOfAnotherSigner() {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.sso";
        // A signature that differs from the test app's own.
        other.signatures = new Signature[] {new Signature("0badc0de")};
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(other);
        ResolveInfo sso = new ResolveInfo();
        sso.activityInfo = new ActivityInfo();
        sso.activityInfo.packageName = other.packageName;
        sso.activityInfo.name = "com.example.sso.SsoActivity";
        // This makes the foreign package resolvable for the sign-on action, so the only thing that
        // can leave it out of ssoPackages is its signature.
        pm.addResolveInfoForIntent(new Intent("meitu.action.ACCOUNT_SSO"), sso);

        AccountSSOBean bean = new AccountSSOBean();
        bean.setAccess_token("token");
        bean.setClient_id("client");
        SsoCache.addAccountToManager(bean);
        // The map is read right after the add with no looper idle, so the assertion reflects only
        // what addAccountToManager did synchronously.
        assertFalse(SsoCache.ssoPackages.containsKey(other.packageName));
    }
}
