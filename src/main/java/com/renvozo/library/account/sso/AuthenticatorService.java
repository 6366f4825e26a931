/*
 * Bound Android service that builds an SsoAuthenticator in onCreate and returns that
 * authenticator's binder to every client that binds; Android runs onCreate before onBind, so the
 * field is set by then.
 */
package com.renvozo.library.account.sso;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.account.sso.SsoAuthenticator;

public final class AuthenticatorService extends Service {

    public SsoAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return this.authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        this.authenticator = new SsoAuthenticator(this);
    }
}
