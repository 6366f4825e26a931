/*
 * Holds three strings of a shared session (client id, access token and sig) as public fields with
 * plain getters and setters; nothing here checks or fills them.
 */
package com.renvozo.library.account.sso;

/**
 * A session that another app of the maker shares for single sign-on.
 */
public class AccountSSOBean {
    public String client_id;
    public String access_token;
    public String sig;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
