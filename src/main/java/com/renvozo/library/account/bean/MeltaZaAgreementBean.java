/*
 * Bundles the two default agreement entries with two colour values and a user-agent string. The
 * constructor puts terms of service in slot 0 and the personal information protection policy in
 * slot 1, taking each URL as given.
 */
package com.renvozo.library.account.bean;

import android.content.Context;

import account.sdk.res.StringIds;

public class MeltaZaAgreementBean extends MeltaZaBaseBean {
    public MeltaZaAgreementBean(Context context, String termsOfServiceUrl, String personalInfoProtectionPolicyUrl) {
        // The name is stored as a resource id and resolved later by getName(Context), while the
        // label is resolved now from the constructor's context.
        defaultAgreementPolicyBeans[0] = new AccountPolicyBean(StringIds.terms_of_service, termsOfServiceUrl,
                                                               context.getString(StringIds.terms_of_service_zh));
        defaultAgreementPolicyBeans[1] = new AccountPolicyBean(StringIds.personal_information_protection_policy,
                                                               personalInfoProtectionPolicyUrl,
                                                               context.getString(StringIds.personal_information_protection_policy_zh));
    }

    /**
     * Both colours start at 0 until their setters are called.
     */
    public int defaultAgreementColor = 0;

    public int quickLoginAgreementColor = 0;

    /**
     * The reference is final and the length is fixed at 2, but the getter hands out the array
     * itself, so callers can replace either entry.
     */
    public final AccountPolicyBean[] defaultAgreementPolicyBeans = new AccountPolicyBean[2];

    public String userAgent;

    public int getDefaultAgreementColor() {
        return defaultAgreementColor;
    }

    public AccountPolicyBean[] getDefaultAgreementPolicyBeans() {
        return defaultAgreementPolicyBeans;
    }

    public int getQuickLoginAgreementColor() {
        return quickLoginAgreementColor;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setDefaultAgreementColor(int defaultAgreementColor) {
        this.defaultAgreementColor = defaultAgreementColor;
    }

    public void setQuickLoginAgreementColor(int quickLoginAgreementColor) {
        this.quickLoginAgreementColor = quickLoginAgreementColor;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
