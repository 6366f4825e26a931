/*
 * Serializable state for an account query screen that runs in one of two modes, login lookup (0)
 * or bind lookup (1). The mode is passed as an Intent extra under KEY. queryType is fixed at
 * construction and selects the string resource ids for the title, hint and buttons, plus the
 * verification source code. The account id, name, area code and phone are filled in as the user
 * proceeds.
 */
package com.renvozo.library.account.util.login;

import android.content.Intent;

import account.sdk.res.StringIds;

import java.io.Serializable;

public final class QuerySession implements Serializable {
    public static final Companion Companion = new Companion();
    public static final int TYPE_BIND_METHOD = 1;
    public static final int TYPE_LOGIN_METHOD = 0;
    public static final String KEY = "query_session";
    public String accountId;
    public String accountName;
    public String areaCode;
    public String phone;
    public int queryPageBtnTitle;
    public int queryPageHint;
    public int queryPageSwitchBtnTitle;
    public int queryPageTitle;
    public final int queryType;

    /**
     * Only the bind type presets the four page strings; for the login type they stay 0 until
     * setQueryPageTitle and setQueryPageBtnTitle are called, and there is no setter for the switch
     * title or the hint.
     */
    public QuerySession(int queryType) {
        this.queryType = queryType;
        if (getQueryType() == 1) {
            this.queryPageTitle = StringIds.meltaza_query_bind_method;
            this.queryPageHint = StringIds.meltaza_please_input_bind_account_id;
            this.queryPageBtnTitle = StringIds.meltaza_login_submit;
            this.queryPageSwitchBtnTitle = StringIds.meltaza_account_bind_by_name;
        }
    }

    /**
     * Returns null when the intent carries no KEY extra.
     */
    public static final QuerySession deSerialize(Intent intent) {
        return (QuerySession) intent.getSerializableExtra(KEY);
    }

    public final String getAccountId() {
        return this.accountId;
    }

    public final String getAccountName() {
        return this.accountName;
    }

    public final String getAreaCode() {
        return this.areaCode;
    }

    public final String getPhone() {
        return this.phone;
    }

    /**
     * Any type other than 0 gets the bind strings. Example: queryType 1 with byName false yields
     * meltaza_please_input_bind_account_id.
     */
    public final int getQueryHint(boolean byName) {
        if (!byName) {
            return this.queryType == 0 ? StringIds.meltaza_please_input_account_id : StringIds.meltaza_please_input_bind_account_id;
        }
        return this.queryType == 0 ? StringIds.meltaza_please_input_account_name : StringIds.meltaza_please_input_bind_account_name;
    }

    public final int getQueryPageBtnTitle() {
        return this.queryPageBtnTitle;
    }

    /**
     * The label names the mode that is not active: while searching by name it offers the by-id
     * switch, and the other way round.
     */
    public final int getQueryPageSwitchBtnTitle(boolean byName) {
        if (byName) {
            return this.queryType == 0 ? StringIds.meltaza_account_query_by_id : StringIds.meltaza_account_bind_by_id;
        }
        return this.queryType == 0 ? StringIds.meltaza_account_query_by_name : StringIds.meltaza_account_bind_by_name;
    }

    public final int getQueryPageTitle() {
        return this.queryPageTitle;
    }

    public final int getQueryType() {
        return this.queryType;
    }

    /**
     * Login queries map to 4 and every other type maps to 5.
     */
    public final int getVerifyFrom() {
        return this.queryType == 0 ? 4 : 5;
    }

    public final void serialize(Intent intent) {
        intent.putExtra(KEY, this);
    }

    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public final void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public final void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setQueryPageBtnTitle(int queryPageBtnTitle) {
        this.queryPageBtnTitle = queryPageBtnTitle;
    }

    public final void setQueryPageTitle(int queryPageTitle) {
        this.queryPageTitle = queryPageTitle;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
