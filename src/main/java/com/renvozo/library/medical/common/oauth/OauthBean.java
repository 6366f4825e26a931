/*
 * A data holder for token values from an OAuth response, with plain getters and setters. The three
 * token strings start empty rather than null, and expires_at starts at 0 until it is set.
 */
package com.renvozo.library.medical.common.oauth;

import android.annotation.SuppressLint;

import com.renvozo.library.medical.common.bean.BaseBean;

@SuppressLint("UnnaturalSemanticCharacter")
public class OauthBean extends BaseBean {

    public String access_token = "";
    public long expires_at;
    public String initial_bind_token = "";
    public String initial_login_token = "";

    public String getInitial_login_token() {
        return initial_login_token;
    }

    public void setInitial_login_token(String initial_login_token) {
        this.initial_login_token = initial_login_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getExpires_at() {
        return expires_at;
    }

    public void setExpires_at(long expires_at) {
        this.expires_at = expires_at;
    }

    public String getInitial_bind_token() {
        return initial_bind_token;
    }

    public void setInitial_bind_token(String initial_bind_token) {
        this.initial_bind_token = initial_bind_token;
    }
}
