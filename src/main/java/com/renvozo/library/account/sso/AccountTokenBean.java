package com.renvozo.library.account.sso;

/**
 * The token that this app shares with the maker's other apps.
 */
public class AccountTokenBean {
    public String client_id;
    public String access_token;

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
}
