/*
 * Account authenticator that only logs the calls it receives. Its addAccount and
 * confirmCredentials return null, and every other operation throws UnsupportedOperationException.
 * Accounts of this app are created elsewhere through AccountManager.addAccountExplicitly, which
 * stores the account directly without calling addAccount here. No auth tokens, labels, features or
 * credential updates are served, so a client asking the framework for any of these gets an error
 * from this class.
 */
package app.account.sso;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import com.renvozo.library.account.util.MeltaZaLog;

/**
 * 自定义 Authenticator
 */
public final class SsoAuthenticator extends AbstractAccountAuthenticator {

    /**
     * The context only goes to the framework base class; no field is kept here.
     */
    public SsoAuthenticator(Context context) {
        super(context);
    }


    @Override
    public Bundle addAccount(AccountAuthenticatorResponse r, String accountType, String authTokenType, String[] requiredFeatures, Bundle bundle) throws NetworkErrorException {
        MeltaZaLog.debug("addAccount accountType=" + accountType + " authTokenType=" + authTokenType);
        // A null Bundle tells the framework that the answer comes through r; r is not called in
        // this method.
        return null;
    }


    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse r, Account account, Bundle bundle) throws NetworkErrorException {
        MeltaZaLog.debug("confirmCredentials account=" + account);
        // Credentials are not checked; only the account is logged.
        return null;
    }


    @Override
    public Bundle editProperties(AccountAuthenticatorResponse r, String authTokenType) {
        MeltaZaLog.debug("editProperties authTokenType=" + authTokenType + " " + r);
        // Every method from here on throws after logging, so none of these operations succeed for
        // this account type.
        throw new UnsupportedOperationException();
    }


    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse r, Account account, String authTokenType, Bundle bundle) throws NetworkErrorException {
        MeltaZaLog.debug("getAuthToken account=" + account + " authTokenType=" + authTokenType);
        throw new UnsupportedOperationException();
    }


    @Override
    public String getAuthTokenLabel(String authTokenType) {
        MeltaZaLog.debug("getAuthTokenLabel authTokenType=" + authTokenType);
        throw new UnsupportedOperationException();
    }


    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse r, Account account, String[] strings) throws NetworkErrorException {
        MeltaZaLog.debug("hasFeatures account=" + account + " ");
        throw new UnsupportedOperationException();
    }


    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse r, Account account, String authorTokenType, Bundle bundle) throws NetworkErrorException {
        MeltaZaLog.debug("updateCredentials account=" + account + " authTokenType=" + authorTokenType);
        throw new UnsupportedOperationException();
    }


}
