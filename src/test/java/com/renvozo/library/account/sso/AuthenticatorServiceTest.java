package com.renvozo.library.account.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The account authenticator is declared for the system's authenticator intent and answers a bind. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatorServiceTest {

    @Test
    public void declaredAndAnswersBind() {
        Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(intent, 0);
        assertEquals(AuthenticatorService.class.getName(), services.get(0).serviceInfo.name);

        AuthenticatorService service = Robolectric.setupService(AuthenticatorService.class);
        assertNotNull(service.onBind(intent));
    }
}
