package com.renvozo.library.account.sso;

/**
 * An app to ask for a shared session: its package and the authority of its account provider.
 */
public class AccountSSOQuery {
    public String packageName;
    public String authority;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }
}
