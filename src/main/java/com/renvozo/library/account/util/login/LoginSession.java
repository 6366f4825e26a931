/*
 * Serializable bundle of login-flow state that is passed between screens as an Intent extra under
 * KEY. It holds the LoginBuilder and its UI, which are fixed at construction, plus mutable values
 * such as email, the quick-login phone and the SSO and history switches. loadViewModel attaches
 * the session to the activity-scoped LoginViewModel.
 */
package com.renvozo.library.account.util.login;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.open.UI;

import app.account.login.viewmodel.LoginViewModel;

import java.io.Serializable;

public final class LoginSession implements Serializable {

    /**
     * Companion declares no members and holds no state.
     */
    public static final Companion Companion = new Companion();
    public static final String KEY = "login_session";
    public String email;
    public final LoginBuilder loginBuilder;
    public MeltaZaPhoneExtra phoneExtra;
    public String quickPhone;
    public final UI ui;
    public boolean isEnableSso = true;
    public boolean isEnableHistory = true;

    /**
     * phoneExtra is read before the null check, so a null builder leaves phoneExtra null while
     * loginBuilder and ui come from a fresh LoginBuilder.
     */
    public LoginSession(LoginBuilder loginBuilder) {
        this.phoneExtra = loginBuilder != null ? loginBuilder.getPhone() : null;
        if (loginBuilder == null) {
            loginBuilder = new LoginBuilder();
        }
        this.loginBuilder = loginBuilder;
        UI ui = this.loginBuilder.getUi();
        this.ui = ui;
    }

    /**
     * getSerializableExtra returns null when the intent has no KEY extra, so callers can receive
     * null here.
     */
    public static final LoginSession deSerialize(Intent intent) {
        return (LoginSession) intent.getSerializableExtra(KEY);
    }

    public final String getEmail() {
        return this.email;
    }

    public final LoginBuilder getLoginBuilder() {
        return this.loginBuilder;
    }

    public final MeltaZaPhoneExtra getPhoneExtra() {
        return this.phoneExtra;
    }

    public final String getQuickPhone() {
        return this.quickPhone;
    }

    public final UI getUi() {
        return this.ui;
    }

    public final boolean isEnableHistory() {
        return this.isEnableHistory;
    }

    public final boolean isEnableSso() {
        return this.isEnableSso;
    }

    /**
     * ViewModelProvider returns the same LoginViewModel for the same activity, so each call
     * overwrites its loginSession with this instance.
     */
    public final LoginViewModel loadViewModel(FragmentActivity fragmentActivity) {
        ViewModel viewModel = new ViewModelProvider(fragmentActivity).get(LoginViewModel.class);
        LoginViewModel loginViewModel = (LoginViewModel) viewModel;
        loginViewModel.loginSession = this;
        return loginViewModel;
    }

    /**
     * Java serialization writes every non-transient field, so the builder, UI and phone extra must
     * themselves be serializable for this extra to be written.
     */
    public final void serialize(Intent intent) {
        intent.putExtra(KEY, this);
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setEnableHistory(boolean enableHistory) {
        this.isEnableHistory = enableHistory;
    }

    public final void setEnableSso(boolean enableSso) {
        this.isEnableSso = enableSso;
    }

    public final void setPhoneExtra(MeltaZaPhoneExtra meltaZaPhoneExtra) {
        this.phoneExtra = meltaZaPhoneExtra;
    }

    public final void setQuickPhone(String quickPhone) {
        this.quickPhone = quickPhone;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
